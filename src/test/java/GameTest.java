/*
 * Drives the game screen by hand. Each test opens the game from the menu through Phone, calls
 * Phone.stop once the game is shown, and then calls app.gameTimer.run itself for every tick. After
 * each tick, aircraft slots 1 and above are cleared, so a still aircraft placed in slot 0 is the
 * only target. The tests press keys on the game and the menu and check the turret, scores,
 * supplies, counter-measures, the stored level, timeouts and the pause menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

public class GameTest {
    private ArmourGeddon_N60 app;
    private GameScreen game;

    @After
    public void tearDown() {
        Phone.stop();
    }

    /** Opens the game from the menu's first entry; the test then ticks it itself. */
    private void startGame(String rms) throws Exception {
        app = Phone.menu(rms);
        game = app.gameScreen;
        app.menuScreen.keyPressed(Phone.FIRE);
        assertEquals(20, ArmourGeddon_N60.screenState);
        Phone.waitFor("the game shown", () -> app.display.getCurrent() == game);
        Phone.stop();
        ticks(1);
    }

    /** Timer ticks; aircraft that come in by themselves are sent away, so the test's own stay alone. */
    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            app.gameTimer.run();
            // Starts at 1 so that slot 0, used by placePlane, survives.
            for (int p = 1; p < GameScreen.MAX_PLANES; p++) {
                game.planeActive[p] = false;
            }
        }
    }

    private void tickUntil(String what, BooleanSupplier condition) {
        // Gives up after 300 ticks, so a condition that never comes true fails instead of hanging.
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            ticks(1);
        }
        fail("never " + what);
    }

    /** An aircraft that hangs still at x, y and has already launched its missile. */
    private void placePlane(int x, int y) {
        game.planeX[0] = x;
        game.planeY[0] = y;
        // Speed 0 keeps the aircraft in place, and planeFired stops it launching a missile at the
        // turret.
        game.planeSpeed[0] = 0;
        game.planeFired[0] = true;
        game.planeActive[0] = true;
    }

    @Test
    public void movingAimingAndShootingDownAnAircraft() throws Exception {
        startGame("memory");
        int x = game.turretX;
        game.keyPressed(Phone.RIGHT);
        assertEquals(x + GameScreen.TURRET_STEP, game.turretX);
        game.keyPressed(Canvas.KEY_NUM4);
        assertEquals(x, game.turretX);
        // The expected directions after each up press, starting from 1. The loop alternates key 2
        // and the UP action, so both mappings are checked.
        int[] directions = {0, -1, -2, 4, 3, 2, 1};
        for (int i = 0; i < directions.length; i++) {
            game.keyPressed(i % 2 == 0 ? Canvas.KEY_NUM2 : Phone.UP);
            assertEquals(directions[i], game.direction);
        }

        // A straight-up shell rises from y 163 and reaches an aircraft at y 84 above the turret.
        placePlane(game.turretX, 84);
        game.keyPressed(Phone.FIRE);
        assertEquals(1, game.shellsFired);
        tickUntil("hit", () -> game.hits == 1);
        assertFalse(game.planeActive[0]);
        assertEquals(1, game.destroyed);
        assertEquals(10, game.currentScore);
        assertEquals(100, game.accuracy());

        // The second shell has no target and leaves the top, so accuracy drops to 1 of 2, which is
        // 50.
        game.keyPressed(Canvas.KEY_NUM5);
        tickUntil("shell gone", () -> game.shells.isEmpty());
        assertEquals(1, game.hits);
        assertEquals(50, game.accuracy());
    }

    @Test
    public void turretMovesOnlyWithinTheScreen() throws Exception {
        startGame("memory");
        // 40 steps of 8 px is more than any screen, so both clamps are reached. The right limit
        // assumes a 176-pixel-wide screen.
        for (int i = 0; i < 40; i++) {
            game.keyPressed(Phone.LEFT);
        }
        assertEquals(0, game.turretX);
        for (int i = 0; i < 40; i++) {
            game.keyPressed(Canvas.KEY_NUM6);
        }
        assertEquals(176 - game.turretImage.getWidth(), game.turretX);
    }

    @Test
    public void suppliesSlideAwayUntouchedAndGiveTheirBonusOnceWhenTouched() throws Exception {
        startGame("memory");
        // The hit raises destroyed from 2 to 3, which drops a supply.
        game.destroyed = 2;
        placePlane(game.turretX, 60);
        game.keyPressed(Phone.FIRE);
        tickUntil("supply", () -> game.spriteActive);
        // Moving the turret 32 px aside lets the supply land without touching it, so the score
        // must not change.
        for (int i = 0; i < 4; i++) {
            game.keyPressed(Phone.RIGHT);
        }
        int score = game.currentScore;
        tickUntil("landed", () -> game.landed);
        // The supply lands only once it has fallen to y 184, where Sprite.step sets landed.
        assertTrue(game.supply.y >= 184);
        int landedAt = game.supply.x;
        ticks(1);
        assertTrue("slides sideways", game.supply.x != landedAt);
        tickUntil("gone", () -> !game.spriteActive);
        assertEquals(score, game.currentScore);

        // This time the turret stays under the aircraft, so the falling supply reaches it and the
        // bonus is added once, even after ten more ticks.
        game.destroyed = 2;
        placePlane(game.turretX, 60);
        game.keyPressed(Phone.FIRE);
        tickUntil("supply", () -> game.spriteActive);
        score = game.currentScore;
        tickUntil("collected", () -> !game.spriteActive);
        ticks(10);
        assertEquals(score + GameScreen.SUPPLY_BONUS, game.currentScore);
    }

    @Test
    public void counterMeasuresDestroyMissilesUntilNoneAreLeft() throws Exception {
        startGame("memory");
        // Missiles count as active even without positions, so a single press must clear both.
        game.missileActive[0] = true;
        game.missileActive[1] = true;
        game.keyPressed(Phone.DOWN);
        assertFalse(game.missileActive[0] || game.missileActive[1]);
        assertTrue(game.particlesMoving);
        assertEquals(GameScreen.COUNTER_MEASURES - 1, game.counterMeasures);
        // Key 8 and DOWN each spend one more counter-measure, leaving none.
        game.keyPressed(Canvas.KEY_NUM8);
        game.keyPressed(Phone.DOWN);
        assertEquals(0, game.counterMeasures);

        // A missile above the turret now survives the press, falls onto the turret and ends the
        // game in state 10.
        game.missileX[0] = game.turretX + 10;
        game.missileY[0] = 100;
        game.missileActive[0] = true;
        game.keyPressed(Phone.DOWN);
        assertTrue(game.missileActive[0]);
        assertEquals(0, game.counterMeasures);
        tickUntil("game over", () -> ArmourGeddon_N60.screenState == 10);
        Phone.waitFor("the menu shown", () -> app.display.getCurrent() == app.menuScreen);
    }

    @Test
    public void meetingTheObjectiveStartsTheNextLevelAndKeepsIt() throws Exception {
        Phone.clearFiles();
        // The level goes through the "file" store, so the second startGame below reads level 2
        // back.
        startGame("file");
        // One aircraft short of the objective with 50 ticks left; reaching level 2 must restore
        // timeLeft to well above 50.
        game.destroyed = game.objective - 1;
        game.timeLeft = 50;
        placePlane(game.turretX, 84);
        game.keyPressed(Phone.FIRE);
        tickUntil("next level", () -> game.currentLevel == 2);
        assertEquals("level2", game.levelRecords[0]);
        assertEquals(0, game.destroyed);
        assertEquals(8, game.objective);
        assertEquals(GameScreen.COUNTER_MEASURES, game.counterMeasures);
        assertTrue(game.timeLeft > 50);
        assertEquals(20, ArmourGeddon_N60.screenState);

        startGame("file");
        assertEquals(2, game.currentLevel);
        assertEquals(8, game.objective);

        // At level 9, meeting the objective keeps level 9 and writes "level9" again.
        game.currentLevel = 9;
        game.destroyed = game.objective;
        tickUntil("the level met", () -> game.destroyed == 0);
        assertEquals(9, game.currentLevel);
        assertEquals("level9", game.levelRecords[0]);
    }

    @Test
    public void runningOutOfTimeEndsTheGame() throws Exception {
        startGame("memory");
        // Three ticks left end the game; FIRE on the game-over menu then moves to state 13.
        game.timeLeft = 3;
        tickUntil("game over", () -> ArmourGeddon_N60.screenState == 10);
        assertEquals(1, game.currentLevel);
        app.menuScreen.keyPressed(Phone.FIRE);
        assertEquals(13, ArmourGeddon_N60.screenState);
    }

    @Test
    public void pauseMenuResumesOrStartsAfresh() throws Exception {
        startGame("memory");
        MenuCanvas menu = app.menuScreen;
        // The five ticks while paused must not use up time: after resuming, a single tick costs
        // exactly one.
        game.currentScore = 70;
        int time = game.timeLeft;
        game.keyPressed(Phone.RIGHT_SOFT);
        assertEquals(15, ArmourGeddon_N60.screenState);
        Phone.waitFor("the menu shown", () -> app.display.getCurrent() == menu);
        assertEquals(0, menu.selectedOption);
        ticks(5);
        menu.keyPressed(Phone.FIRE);
        assertEquals(20, ArmourGeddon_N60.screenState);
        ticks(1);
        assertEquals(70, game.currentScore);
        assertEquals(time - 1, game.timeLeft);

        // The menu's second option starts afresh, with score 0 and a full level timer less one
        // tick.
        game.keyPressed(Phone.RIGHT_SOFT);
        menu.keyPressed(Phone.DOWN);
        menu.keyPressed(Phone.FIRE);
        ticks(1);
        assertEquals(0, game.currentScore);
        assertEquals(GameScreen.LEVEL_TICKS - 1, game.timeLeft);

        // The third option goes to the main menu in state 2, which must then offer continuing with
        // the pause images; two up presses reach it and resume the score of 40.
        game.currentScore = 40;
        game.keyPressed(Phone.RIGHT_SOFT);
        Phone.settle(app);
        menu.keyPressed(Phone.DOWN);
        menu.keyPressed(Phone.DOWN);
        menu.keyPressed(Phone.FIRE);
        assertEquals(2, ArmourGeddon_N60.screenState);
        Phone.settle(app);
        ticks(1);
        Phone.waitFor("the menu drawn", () -> "Continue2play".equals(menu.opt_Str[0]));
        assertSame(menu.mImgPause[0], menu.mImg[0]);
        menu.keyPressed(Phone.UP);
        menu.keyPressed(Phone.UP);
        menu.keyPressed(Phone.FIRE);
        assertEquals(20, ArmourGeddon_N60.screenState);
        ticks(1);
        assertEquals(40, game.currentScore);
    }
}
