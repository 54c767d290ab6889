/*
 * Tests that drive the game MIDlet through the emulator by pressing keys on its menu canvas and
 * then checking its static screen state and canvas fields. Phone.start rewrites the JAD, resets
 * the statics and launches the MIDlet. Phone.menu also waits out the intro and opens the menu.
 * Phone.settle and Phone.waitFor make a test wait on the display thread and the background timer.
 * The teardown cancels each test's timer, so the next test begins with none running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.After;
import org.microemu.MIDletBridge;
import org.junit.Test;

public class MenuTest {
    @After
    public void tearDown() {
        // Cancels the running MIDlet's game timer, so its ticks can't reach into the next test;
        // Phone.start also calls this first.
        Phone.stop();
    }

    @Test
    public void startShowsLoadingThenIntroThenMenu() throws Exception {
        ArmourGeddon_N60 app = Phone.start();
        assertEquals(0, ArmourGeddon_N60.screenState);
        assertEquals(176, app.screenWidth);
        assertEquals(208, app.screenHeight);
        assertEquals(2, app.layoutType);
        assertEquals(1, app.gameScreen.currentLevel);
        assertEquals("the default table", "A@0/B*0~C^0(D)0!E#0%F&0>1", app.saveData);
        // waitFor polls every 5 ms and fails the test after 20 seconds.
        Phone.waitFor("intro", () -> ArmourGeddon_N60.screenState == 1);

        // A call hides the intro and pauses the game; the resume starts it again.
        app.display.setCurrent(app.nameEntryForm);
        // settle queues a callSerially that queues another, so it returns only after the pending
        // events and the events they queue have run.
        Phone.settle(app);
        app.pauseApp();
        app.startApp();
        Phone.settle(app);
        assertSame(app.menuScreen, app.display.getCurrent());
        app.menuScreen.paint(Image.createImage(176, 208).getGraphics());
        // FIRE is key code -5; on the intro (state 1) it opens the menu (state 2).
        app.menuScreen.keyPressed(Phone.FIRE);
        assertEquals(2, ArmourGeddon_N60.screenState);
    }

    @Test
    public void nameSuffixPicksScreenSizeAndLayout() throws Exception {
        String[] names = {"ArmourGeddon_SE1", "ArmourGeddon_M2", "ArmourGeddon_X9"};
        // Each row holds width, height and layoutType: SE1 gives 128×128 with layout 1, M2 gives
        // 176×208 with layout 3, and X9 matches the default N60 start checked above.
        int[][] expected = {{128, 128, 1}, {176, 208, 3}, {176, 208, 2}};
        for (int i = 0; i < names.length; i++) {
            // Each pass is a fresh start, because Phone.start writes a JAD with this name in place
            // of ArmourGeddon_N60 and resets the statics.
            ArmourGeddon_N60 app = Phone.start(names[i], "memory");
            assertEquals(names[i], expected[i][0], app.screenWidth);
            assertEquals(names[i], expected[i][1], app.screenHeight);
            assertEquals(names[i], expected[i][2], app.layoutType);
        }
    }

    /**
     * Masks off the alpha byte, so the result compares directly with 0xRRGGBB constants.
     */
    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void menuSelectionWrapsAndIsDrawnWithCursorFigureAndStar() throws Exception {
        ArmourGeddon_N60 app = Phone.menu();
        MenuCanvas menu = app.menuScreen;
        // Selection wraps around: UP from entry 0 gives 7, the last of eight entries, and DOWN
        // from 7 returns to 0.
        menu.keyPressed(Phone.UP);
        assertEquals(7, menu.selectedOption);
        menu.keyPressed(Phone.DOWN);
        assertEquals(0, menu.selectedOption);
        menu.keyPressed(Phone.DOWN);
        menu.keyPressed(Phone.DOWN);
        assertEquals(2, menu.selectedOption);

        // Cancelling the timer first means no background tick runs between fixing animFrame and
        // offsets[2] and the paint below.
        Phone.stop();
        MenuRenderer.animFrame = 0;
        int starX = 60;
        MenuRenderer.offsets[2] = starX;
        Image screen = Image.createImage(176, 208);
        menu.paint(screen.getGraphics());
        // For entry 2, x = 58 - 15 = 43 and y = 30 + 40 = 70, so the probes sit at (4, 65), (38,
        // 68) and (60, 72).
        int x = 176 / 3 - 15;
        int y = 30 + 2 * 20;
        assertEquals("cursor", 0xFF0000, pixel(screen, x - 39, y - 5));
        assertEquals("figure", 0x00FF00, pixel(screen, x - 5, y - 2));
        assertEquals("star", 0xFFFF00, pixel(screen, starX, y + 2));
        // Entry 0's row at y 30 shows only the background colour where the cursor would be.
        assertEquals("other entries have no cursor", 0x1E3C1E, pixel(screen, x - 39, 30 - 5));
    }

    @Test
    public void textScreensScrollWithinTheirTextAndFireReturns() throws Exception {
        ArmourGeddon_N60 app = Phone.menu();
        MenuCanvas menu = app.menuScreen;
        // Entries 1, 2 and 6 open states 3, 4 and 8, that is, the entry plus 2.
        int[] entries = {1, 2, 6};
        int[] lengths = {menu.battleBriefing.length, menu.howToPlayText.length, menu.aboutText.length};
        for (int e = 0; e < entries.length; e++) {
            menu.selectedOption = (byte) entries[e];
            menu.keyPressed(Phone.FIRE);
            assertEquals(entries[e] + 2, ArmourGeddon_N60.screenState);
            // Forty presses pass the end of each text, so scrollRow stops at length - 5; for
            // example, a 12-line text stops at 7.
            for (int i = 0; i < 40; i++) {
                menu.keyPressed(Phone.DOWN);
            }
            assertEquals(lengths[e] - 5, menu.scrollRow);
            menu.keyPressed(Phone.UP);
            assertEquals(lengths[e] - 6, menu.scrollRow);
            for (int i = 0; i < 40; i++) {
                menu.keyPressed(Phone.UP);
            }
            assertEquals(0, menu.scrollRow);
            menu.keyPressed(Phone.FIRE);
            assertEquals(2, ArmourGeddon_N60.screenState);
            // Lets the return to the menu finish before the background image is checked.
            Phone.settle(app);
            assertNotNull("the menu background", menu.bgImg);
        }
    }

    @Test
    public void soundEntrySwitchesSoundAndItsIcon() throws Exception {
        ArmourGeddon_N60 app = Phone.menu();
        MenuCanvas menu = app.menuScreen;
        // players is private and static, so it is read by reflection with a null instance.
        Field field = MenuCanvas.class.getDeclaredField("players");
        field.setAccessible(true);
        assertNotNull("the shot sound loads", ((Player[]) field.get(null))[0]);
        // MicroEmulator's player always reports CLOSED; a phone's reports PREFETCHED once loaded.
        final int[] starts = new int[1];
        ((Player[]) field.get(null))[0] = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("start")) {
                        starts[0]++;
                    }
                    // The proxy counts start calls and answers PREFETCHED to getState; every other
                    // method returns null.
                    return method.getName().equals("getState") ? Integer.valueOf(Player.PREFETCHED) : null;
                });

        // Entry 3 toggles sound and stays on the menu; soundOn 1 shows the off icon and makes
        // startSound do nothing.
        menu.selectedOption = 3;
        menu.keyPressed(Phone.FIRE);
        assertEquals(2, ArmourGeddon_N60.screenState);
        assertEquals(1, menu.soundOn);
        assertSame(menu.soundoff_Img, menu.mImg[3]);
        menu.startSound(0);
        assertEquals(0, starts[0]);

        // A second FIRE sets soundOn back to 0, so the next startSound starts the player exactly
        // once.
        menu.keyPressed(Phone.FIRE);
        assertEquals(0, menu.soundOn);
        assertSame(menu.soundon_Img, menu.mImg[3]);
        menu.startSound(0);
        assertEquals(1, starts[0]);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        ArmourGeddon_N60 app = Phone.menu();
        // UP from entry 0 selects entry 7, and FIRE on it ends this MIDlet, after which the
        // emulator reports a different, non-null current MIDlet.
        app.menuScreen.keyPressed(Phone.UP);
        app.menuScreen.keyPressed(Phone.FIRE);
        assertNotSame(app, MIDletBridge.getCurrentMIDlet());
        assertTrue(MIDletBridge.getCurrentMIDlet() != null);
    }
}
