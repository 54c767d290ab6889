/*
 * Runs a turret shooter in which each tick moves aircraft, their missiles, the player's shells, a
 * falling supply and counter-measure flares, and draws them all into an offscreen buffer that
 * paint then copies to the display. Key presses only change fields such as turretX, direction,
 * shells and the missile flags, and the next tick acts on them. Shell and Sprite read and write
 * fields of this screen, such as turretX, barrelOffset, frameCount, flipped and landed, so any
 * change to those fields must suit all three classes. Each level raises the number and speed of
 * aircraft and the objective, and the level reached is written to record 1 of a record store.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The game screen. Each tick draws the next frame into an offscreen buffer, which moves the
 * sprites, then checks what met what; paint only shows the buffer.
 */
final class GameScreen extends FullCanvas {
    static final int MAX_PLANES = 4;
    static final int MAX_MISSILES = 4;
    /**
     * Top edge of the turret image; touchesTurret tests against the turret image placed here.
     */
    static final int TURRET_Y = 165;
    /**
     * Splits the sky fill from the ground fill; missiles that fall past it are dropped, and the
     * bottom status line is drawn just under it.
     */
    static final int GROUND_Y = 185;
    static final int TURRET_STEP = 8;
    /** About 60 seconds of 60 ms ticks. */
    static final int LEVEL_TICKS = 1000;
    /**
     * Restored by every startLevel, so unused counter-measures are not carried over.
     */
    static final int COUNTER_MEASURES = 3;
    static final int SUPPLY_BONUS = 50;

    ArmourGeddon_N60 app;

    /** Store "AG" keeps levelRecords; the last character of record 1 is the level to start at. */
    RecordStore levelStore;
    /**
     * nextLevel swaps only the last character for the level digit, and it never raises
     * currentLevel past 9, so "level1" becomes "level2" and so on.
     */
    String[] levelRecords = {"level1"};
    int currentLevel = 1;

    /**
     * When set, the next tick calls startGame, which clears it again.
     */
    boolean newGame;
    /** True while a game is under way, so the next tick goes on with it. */
    boolean continued;
    int currentScore;
    /**
     * hits counts over the whole game and feeds accuracy, while destroyed is reset at each level
     * and is compared with objective.
     */
    int hits;
    int shellsFired;
    int destroyed;
    int objective;
    int timeLeft;
    int counterMeasures;

    // Read and written by Sprite and Shell.
    boolean flipped;
    /**
     * The flares move and are drawn while this is set; tick clears it once the right flare's age
     * goes below 0.
     */
    boolean particlesMoving;
    boolean landed;
    /**
     * Only one supply can be in play: moveShells drops a new one only while this is false.
     */
    boolean spriteActive;
    /**
     * Increased once per tick; launchPlane and the sprite's frame and age changes key off its
     * value.
     */
    int frameCount;
    int offsetX;
    int groundY;
    int spriteFrame;
    /**
     * Every Shell constructor writes this, so the barrel line follows whichever Shell was built
     * last.
     */
    int barrelOffset;
    int turretX;
    DirectGraphics directGraphics;
    Image fallFrame1, fallFrame2;
    Image flashFrame1, flashFrame2, flashFrame3;
    Image shellImage;

    Image turretImage, planeImage, missileImage, flareImage, trailImage;
    /**
     * Every frame is drawn here first, so paint never shows a frame that is half drawn.
     */
    Image buffer;
    Graphics bufferGraphics;
    Random random = new Random();

    /** Barrel direction: 4, 3, 2 lean left, 1 is straight up, 0, -1, -2 lean right. */
    int direction;
    /**
     * Built only to get the barrel tip offsets dx and dy for drawing. It is never added to shells,
     * so it never moves.
     */
    Shell barrel;
    /**
     * Shells in flight; moveShells removes any that leave the screen or hit an aircraft.
     */
    Vector shells = new Vector();
    Sprite supply;
    Sprite leftFlare, rightFlare;

    /**
     * Parallel per-slot arrays: index i in each plane array describes the same aircraft.
     */
    boolean[] planeActive = new boolean[MAX_PLANES];
    /**
     * Once set, the aircraft in that slot launches no more missiles.
     */
    boolean[] planeFired = new boolean[MAX_PLANES];
    int[] planeX = new int[MAX_PLANES];
    int[] planeY = new int[MAX_PLANES];
    /** Pixels a tick; negative flies left. */
    int[] planeSpeed = new int[MAX_PLANES];

    boolean[] missileActive = new boolean[MAX_MISSILES];
    int[] missileX = new int[MAX_MISSILES];
    int[] missileY = new int[MAX_MISSILES];

    /**
     * If any image load throws, that image and every image after it in the list stay null, and the
     * exception is only printed.
     */
    GameScreen(ArmourGeddon_N60 game) {
        app = game;
        try {
            turretImage = Image.createImage("/turret.png");
            planeImage = Image.createImage("/plane.png");
            missileImage = Image.createImage("/missile.png");
            shellImage = Image.createImage("/shell.png");
            flashFrame1 = Image.createImage("/flash1.png");
            flashFrame2 = Image.createImage("/flash2.png");
            flashFrame3 = Image.createImage("/flash3.png");
            fallFrame1 = Image.createImage("/supply1.png");
            fallFrame2 = Image.createImage("/supply2.png");
            flareImage = Image.createImage("/flare.png");
            trailImage = Image.createImage("/trail.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        buffer = Image.createImage(app.screenWidth, app.screenHeight);
        bufferGraphics = buffer.getGraphics();
        // Wraps the buffer's Graphics, so mirrored drawing also lands in the buffer.
        directGraphics = DirectUtils.getDirectGraphics(bufferGraphics);
        // Sound 0 is played when a shell is fired and sound 1 when an aircraft is hit.
        app.menuScreen.loadSound(0);
        app.menuScreen.loadSound(1);
    }

    /** A fresh game at currentLevel with score 0. */
    final void startGame() {
        newGame = false;
        // Setting continued stops the next tick from calling startGame again.
        continued = true;
        currentScore = 0;
        hits = 0;
        shellsFired = 0;
        // Centres the turret; for example, with a 176-pixel screen and a 24-pixel turret, turretX
        // is 76.
        turretX = (app.screenWidth - turretImage.getWidth()) / 2;
        direction = 1;
        // Also sets barrelOffset to 11 for the straight-up barrel.
        barrel = new Shell(this, direction);
        // Score, hits and shellsFired are reset only here, and startLevel resets the rest.
        startLevel();
    }

    final void startLevel() {
        destroyed = 0;
        // Level 1 needs 6 aircraft and level 2 needs 8.
        objective = 4 + 2 * currentLevel;
        timeLeft = LEVEL_TICKS;
        counterMeasures = COUNTER_MEASURES;
        // Clears shells, aircraft, missiles, the supply and the flares, so nothing carries over
        // into the new level.
        shells.removeAllElements();
        for (int i = 0; i < MAX_PLANES; i++) {
            planeActive[i] = false;
        }
        for (int i = 0; i < MAX_MISSILES; i++) {
            missileActive[i] = false;
        }
        spriteActive = false;
        landed = false;
        particlesMoving = false;
    }

    /** The next level, kept in record 1 of store "AG" for the next start. */
    final void nextLevel() {
        if (currentLevel < 9) {
            currentLevel++;
        }
        // Still runs at level 9, where it writes "level9" again.
        levelRecords[0] = levelRecords[0].substring(0, levelRecords[0].length() - 1) + currentLevel;
        try {
            // setRecord needs record 1 to exist already. Any failure is only printed, and the
            // level still advances in memory.
            levelStore = RecordStore.openRecordStore("AG", true);
            byte[] raw = levelRecords[0].getBytes();
            levelStore.setRecord(1, raw, 0, raw.length);
            levelStore.closeRecordStore();
        } catch (Exception e) {
            System.out.println("level not saved " + e);
        }
        startLevel();
    }

    final void gameOver() {
        // With continued false, the next tick starts a new game.
        continued = false;
        app.screenState = 10;
        app.display.setCurrent(app.menuScreen);
    }

    public final void tick() {
        // Starts a game when one is asked for or none is under way.
        if (newGame || !continued) {
            startGame();
        }
        frameCount++;
        Graphics g = bufferGraphics;
        g.setColor(90, 150, 220);
        g.fillRect(0, 0, app.screenWidth, GROUND_Y);
        g.setColor(110, 90, 50);
        g.fillRect(0, GROUND_Y, app.screenWidth, app.screenHeight - GROUND_Y);

        // Order matters: aircraft may launch missiles, missiles may end the game, shell hits may
        // drop a supply, and the turret and status are drawn last so they appear on top.
        launchPlane();
        movePlanes(g);
        moveMissiles(g);
        moveShells(g);
        if (spriteActive) {
            supply.step(g);
            // spriteActive is checked again because step clears it once a landed supply slides off
            // the screen.
            if (spriteActive && touchesTurret(supply.x, supply.y, fallFrame1)) {
                currentScore += SUPPLY_BONUS;
                spriteActive = false;
                landed = false;
            }
        }
        if (particlesMoving) {
            // Only drawWithTrail lowers age, so the right flare alone decides when both flares
            // stop, about 22 ticks after they start.
            rightFlare.drawWithTrail(g, directGraphics, flareImage, trailImage);
            leftFlare.drawMirrored(g, directGraphics, flareImage, trailImage);
            if (rightFlare.age < 0) {
                particlesMoving = false;
            }
        }

        g.drawImage(turretImage, turretX, TURRET_Y, Graphics.TOP | Graphics.LEFT);
        g.setColor(40, 40, 40);
        // The line runs from the turret's top centre to the barrel tip; for direction 1 with
        // turretX 80, the tip is at 80 + 11 + 1 = 92, 163 - 16 = 147.
        g.drawLine(turretX + turretImage.getWidth() / 2, TURRET_Y + 4,
                turretX + barrelOffset + barrel.dx, barrel.baseY - barrel.dy);
        drawStatus(g);
        repaint();

        // The objective and timeout checks below run only in state 20, so they are skipped once a
        // missile has called gameOver in this tick.
        timeLeft--;
        if (app.screenState != 20) {
            return;
        }
        // The objective is checked before time, so meeting it on the last tick still advances the
        // level.
        if (destroyed >= objective) {
            nextLevel();
        } else if (timeLeft <= 0) {
            gameOver();
        }
    }

    private void drawStatus(Graphics g) {
        g.setFont(app.plainSmallFont);
        g.setColor(255, 255, 255);
        int lineHeight = app.plainSmallFont.getHeight();
        g.drawString("Score " + currentScore + "  Level " + currentLevel, 2, 0, Graphics.TOP | Graphics.LEFT);
        // Turns 60 ms ticks into seconds with integer division: 1000 ticks shows 60 and 999 shows
        // 59.
        g.drawString("Time " + timeLeft * 60 / 1000 + "  Aircraft " + destroyed + "/" + objective, 2, lineHeight, Graphics.TOP | Graphics.LEFT);
        g.drawString("Accuracy " + accuracy() + "%  Counter " + counterMeasures, 2, GROUND_Y + 2, Graphics.TOP | Graphics.LEFT);
    }

    /** Shells on target / shells fired, as a percentage. */
    final int accuracy() {
        // Integer percentage: 1 hit from 2 shells gives 50, and no shells gives 0.
        return shellsFired == 0 ? 0 : hits * 100 / shellsFired;
    }

    private int randomBelow(int n) {
        // The unsigned shift clears the sign bit, so the result is in 0..n-1; n must be positive.
        return (random.nextInt() >>> 1) % n;
    }

    /** More and faster aircraft as the level rises, from either side. */
    private void launchPlane() {
        // A launch is tried every 37 ticks at level 1 and every 13 ticks at level 9.
        int interval = 40 - 3 * currentLevel;
        if (frameCount % interval != 0) {
            return;
        }
        int flying = 0;
        int free = -1;
        for (int i = 0; i < MAX_PLANES; i++) {
            if (planeActive[i]) {
                flying++;
            } else {
                // Ends up holding the highest free slot, or -1 if every slot is busy.
                free = i;
            }
        }
        // At most 1 aircraft flies at levels 1-2, 2 at levels 3-5, 3 at levels 6-8 and 4 at level
        // 9.
        if (free < 0 || flying >= 1 + currentLevel / 3) {
            return;
        }
        // Level 1 gives a speed of 1 or 2 px a tick, and level 9 gives 4 or 5.
        int speed = 1 + currentLevel / 3 + randomBelow(2);
        if (randomBelow(2) == 0) {
            // Starts just off the left edge flying right, or at the right edge flying left.
            planeX[free] = -planeImage.getWidth();
            planeSpeed[free] = speed;
        } else {
            planeX[free] = app.screenWidth;
            planeSpeed[free] = -speed;
        }
        // Flight height is picked from 40 to 99.
        planeY[free] = 40 + randomBelow(60);
        planeFired[free] = false;
        planeActive[free] = true;
    }

    /** An aircraft launches its missile as it passes over the turret. */
    private void movePlanes(Graphics g) {
        // Worked out once per tick from the turret's position at that moment.
        int turretCentre = turretX + turretImage.getWidth() / 2;
        for (int i = 0; i < MAX_PLANES; i++) {
            if (!planeActive[i]) {
                continue;
            }
            planeX[i] += planeSpeed[i];
            if (planeSpeed[i] < 0) {
                directGraphics.drawImage(planeImage, planeX[i], planeY[i], Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
            } else {
                g.drawImage(planeImage, planeX[i], planeY[i], Graphics.TOP | Graphics.LEFT);
            }
            int centre = planeX[i] + planeImage.getWidth() / 2;
            // Fires once, when the aircraft's centre reaches or passes the turret centre in its
            // direction of travel. If every missile slot is busy, no missile is launched but
            // planeFired is still set.
            if (!planeFired[i] && (planeSpeed[i] < 0 ? centre <= turretCentre : centre >= turretCentre)) {
                planeFired[i] = true;
                for (int m = 0; m < MAX_MISSILES; m++) {
                    if (!missileActive[m]) {
                        missileX[m] = centre;
                        missileY[m] = planeY[i] + planeImage.getHeight();
                        missileActive[m] = true;
                        break;
                    }
                }
            }
            // An aircraft is freed only once it is wholly past an edge.
            if (planeX[i] < -planeImage.getWidth() || planeX[i] > app.screenWidth) {
                planeActive[i] = false;
            }
        }
    }

    /** A missile that reaches the turret ends the game. */
    private void moveMissiles(Graphics g) {
        for (int m = 0; m < MAX_MISSILES; m++) {
            if (!missileActive[m]) {
                continue;
            }
            // Falls 2 px a tick at levels 1-2 and 5 px at level 9.
            missileY[m] += 2 + currentLevel / 3;
            g.drawImage(missileImage, missileX[m], missileY[m], Graphics.TOP | Graphics.LEFT);
            if (touchesTurret(missileX[m], missileY[m], missileImage)) {
                missileActive[m] = false;
                gameOver();
            } else if (missileY[m] > GROUND_Y) {
                missileActive[m] = false;
            }
        }
    }

    /** A shell that meets an aircraft destroys both; some aircraft drop a supply. */
    private void moveShells(Graphics g) {
        // Walks backwards, so removeElementAt(s) does not skip the next shell.
        for (int s = shells.size() - 1; s >= 0; s--) {
            Shell shell = (Shell) shells.elementAt(s);
            int fromX = shell.x;
            int fromY = shell.y;
            shell.animate(g);
            shell.move(g);
            // A shell moves up to 18 px a step, so it hits what lies anywhere along that step.
            int left = Math.min(fromX, shell.x);
            // This is the box the shell swept. For example, a straight-up shell that moves from y
            // 163 to 146 covers 17 px plus its own height, with shell.y as its top.
            int width = Math.abs(shell.x - fromX) + shellImage.getWidth();
            int height = fromY - shell.y + shellImage.getHeight();
            // A shot only ever goes up or sideways, so only the top and side edges are checked. It
            // is removed before any hit test.
            if (shell.y < -shellImage.getHeight() || shell.x < -shellImage.getWidth() || shell.x > app.screenWidth) {
                shells.removeElementAt(s);
                continue;
            }
            for (int i = 0; i < MAX_PLANES; i++) {
                if (planeActive[i] && overlap(left, shell.y, width, height, planeX[i], planeY[i], planeImage.getWidth(), planeImage.getHeight())) {
                    // The break below keeps a removed shell from being tested against further
                    // aircraft.
                    shells.removeElementAt(s);
                    planeActive[i] = false;
                    hits++;
                    destroyed++;
                    // Each aircraft is worth 10 points times the level.
                    currentScore += 10 * currentLevel;
                    app.menuScreen.startSound(1);
                    // Drops a supply on every third aircraft destroyed (3, 6, 9...) when no supply
                    // is already in play.
                    if (destroyed % 3 == 0 && !spriteActive) {
                        supply = new Sprite(this, planeX[i], planeY[i], false);
                        // A supply from a right-flying aircraft is drawn mirrored and slides right
                        // after landing.
                        flipped = planeSpeed[i] > 0;
                        spriteFrame = 0;
                        landed = false;
                        spriteActive = true;
                    }
                    break;
                }
            }
        }
    }

    private boolean touchesTurret(int x, int y, Image img) {
        return overlap(x, y, img.getWidth(), img.getHeight(), turretX, TURRET_Y, turretImage.getWidth(), turretImage.getHeight());
    }

    private static boolean overlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // The tests are strict, so boxes that only share an edge do not count as touching: a box
        // at x 0 with width 10 misses one at x 10.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    public final void paint(Graphics g) {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /** A digit and its game action both count, since not every phone maps the digits. */
    public final void keyPressed(int keyCode) {
        // Key -7 goes to the menu in state 15 with continueGame set. continued stays true, so
        // resuming carries on with the same game.
        if (keyCode == -7) {
            ArmourGeddon_N60.screenState = 15;
            app.menuScreen.selectedOption = 0;
            app.menuScreen.continueGame = 1;
            app.menuScreen.gameOverFlag = 0;
            app.display.setCurrent(app.menuScreen);
            return;
        }
        int action = getGameAction(keyCode);
        if (keyCode == KEY_NUM4 || action == LEFT) {
            turretX = Math.max(0, turretX - TURRET_STEP);
        } else if (keyCode == KEY_NUM6 || action == RIGHT) {
            turretX = Math.min(app.screenWidth - turretImage.getWidth(), turretX + TURRET_STEP);
        } else if (keyCode == KEY_NUM2 || action == UP) {
            // Each up press cycles 1, 0, -1, -2, 4, 3, 2 and back to 1, and the barrel is rebuilt
            // to match.
            direction = direction == -2 ? 4 : direction - 1;
            barrel = new Shell(this, direction);
        } else if (keyCode == KEY_NUM5 || action == FIRE) {
            // The new shot also rewrites barrelOffset, to the same value the barrel set for this
            // direction.
            shells.addElement(new Shell(this, direction));
            shellsFired++;
            app.menuScreen.startSound(0);
        } else if (keyCode == KEY_NUM8 || action == DOWN) {
            // Each counter-measure clears every missile in flight at once and launches flares from
            // the turret's right and left edges. With none left, the key does nothing.
            if (counterMeasures > 0) {
                counterMeasures--;
                for (int m = 0; m < MAX_MISSILES; m++) {
                    missileActive[m] = false;
                }
                rightFlare = new Sprite(this, turretX + turretImage.getWidth() - flareImage.getWidth(), TURRET_Y, false);
                leftFlare = new Sprite(this, turretX, TURRET_Y, true);
                particlesMoving = true;
            }
        }
    }
}
