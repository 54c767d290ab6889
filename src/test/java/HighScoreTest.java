/*
 * Follows a finished game through the score screens: the game-over prompt, name entry, the local
 * score table, online submission and the server's top ten. Each test gets an app from
 * Phone.gameOver with a score, or from Phone.menu, then presses soft keys and FIRE and checks
 * screenState, what the display shows, and the table in SaveStore.savedData. Phone.server turns
 * the test server on or off; the online tests compare what it received through Phone.topScores,
 * and the hall-of-fame test checks what it sends back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Test;

public class HighScoreTest {
    /**
     * Six names with scores from 50 down to 0. The expected saved strings show that the separator
     * characters keep their places while names and scores shift down, and the lowest entry drops
     * off.
     */
    private static final String TABLE = "A@50/B*40~C^30(D)20!E#10%F&0";

    @After
    public void tearDown() throws Exception {
        Phone.stop();
        Phone.server(false);
    }

    /**
     * Joins the text of every item, each followed by '|'; every item must be a StringItem.
     */
    private static String text(Form form) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            all.append(((StringItem) form.get(i)).getText()).append('|');
        }
        return all.toString();
    }

    /**
     * Waits for the name form, then fills it in and presses its OK command.
     */
    private static void enterName(ArmourGeddon_N60 app, String name) throws Exception {
        Phone.waitFor("name entry", () -> app.display.getCurrent() == app.nameEntryForm);
        app.nameEntryForm.nameField.setString(name);
        app.nameEntryForm.commandAction(app.nameEntryForm.okCommand, app.nameEntryForm);
    }

    @Test
    public void noOnTheSubmitPromptGoesToTheMenuOrSavesWithoutSubmitting() throws Exception {
        // A score of 5 with the right soft key returns to the main menu in state 2. A score of 35
        // leads to name entry instead, and the saved table gains Zed in third place.
        ArmourGeddon_N60 app = Phone.gameOver("memory", 5);
        app.menuScreen.parseScores(TABLE);
        app.menuScreen.keyPressed(Phone.RIGHT_SOFT);
        assertEquals(2, ArmourGeddon_N60.screenState);
        Phone.waitFor("the menu", () -> app.display.getCurrent() == app.menuScreen);
        Phone.settle(app);
        assertNotNull(app.menuScreen.bgImg);

        ArmourGeddon_N60 next = Phone.gameOver("memory", 35);
        next.menuScreen.parseScores(TABLE);
        next.menuScreen.keyPressed(Phone.RIGHT_SOFT);
        enterName(next, "Zed");
        assertEquals(2, ArmourGeddon_N60.screenState);
        assertEquals("A@50/B*40~Zed^35(C)30!D#20%E&10", SaveStore.savedData);
        Phone.waitFor("the menu", () -> next.display.getCurrent() == next.menuScreen);
    }

    @Test
    public void nameEntryKeepsTheTableInDescendingOrder() throws Exception {
        ArmourGeddon_N60 app = Phone.gameOver("memory", 45);
        app.menuScreen.parseScores(TABLE);
        String saved = SaveStore.savedData;
        app.menuScreen.keyPressed(Phone.RIGHT_SOFT);
        // An empty name keeps state 13 and the name form on screen, and saves nothing.
        enterName(app, "");
        assertEquals(13, ArmourGeddon_N60.screenState);
        assertEquals(saved, SaveStore.savedData);
        assertEquals(app.nameEntryForm, app.display.getCurrent());

        enterName(app, "Amy");
        // Amy goes in at index 1, the table stays in descending order, and the 0 entry drops off.
        assertArrayEquals(new int[] {50, 45, 40, 30, 20, 10}, app.menuScreen.scores);
        assertEquals("Amy", app.menuScreen.playerNames[1]);
        assertEquals("A@50/Amy*45~B^40(C)30!D#20%E&10", SaveStore.savedData);

        // Cancel on name entry returns to the menu without saving.
        ArmourGeddon_N60 next = Phone.gameOver("memory", 45);
        next.menuScreen.keyPressed(Phone.RIGHT_SOFT);
        Phone.waitFor("name entry", () -> next.display.getCurrent() == next.nameEntryForm);
        next.nameEntryForm.commandAction(next.nameEntryForm.cancelCommand, next.nameEntryForm);
        assertEquals(2, ArmourGeddon_N60.screenState);
        Phone.waitFor("the menu", () -> next.display.getCurrent() == next.menuScreen);
    }

    @Test
    public void topScoreListsTheSavedTableAfterANewStart() throws Exception {
        // The table saved through the "file" store is read back by a new app. The fifth menu entry
        // gives state 6, and FIRE there returns to state 2.
        Phone.clearFiles();
        ArmourGeddon_N60 app = Phone.gameOver("file", 70);
        app.menuScreen.keyPressed(Phone.RIGHT_SOFT);
        enterName(app, "Kim");

        ArmourGeddon_N60 next = Phone.menu("file");
        assertEquals("Kim", next.menuScreen.playerNames[0]);
        assertEquals(70, next.menuScreen.scores[0]);
        for (int i = 0; i < 4; i++) {
            next.menuScreen.keyPressed(Phone.DOWN);
        }
        next.menuScreen.keyPressed(Phone.FIRE);
        assertEquals(6, ArmourGeddon_N60.screenState);
        next.menuScreen.keyPressed(Phone.FIRE);
        assertEquals(2, ArmourGeddon_N60.screenState);
    }

    @Test
    public void yesSubmitsTheScoreOnlineAndTryAgainResendsIt() throws Exception {
        // With the server up, the submit form in state 11 shows the name and score. OK returns to
        // state 2, empties the form and closes the connection, and the server records the space in
        // the name as an underscore.
        Phone.server(true);
        ArmourGeddon_N60 app = Phone.gameOver("memory", 120);
        app.menuScreen.keyPressed(Phone.FIRE);
        enterName(app, "Zo\u00eb J");
        assertEquals(11, ArmourGeddon_N60.screenState);
        ScoreSubmitForm form = app.submitForm;
        Phone.waitFor("the submit form", () -> app.display.getCurrent() == form);
        assertEquals("Name Zo\u00eb J\nScore 120\n|", text(form));
        form.commandAction(form.okCommand, form);
        assertEquals(2, ArmourGeddon_N60.screenState);
        assertEquals("", text(form));
        assertNull("closed", form.connection.getURL());
        assertEquals("Zo\u00eb_J~~120", Phone.topScores());

        // With the server down, OK shows "Connection Failed" and stays in state 11; retry after
        // the server is back submits and returns to state 2.
        Phone.server(false);
        ArmourGeddon_N60 next = Phone.gameOver("memory", 90);
        next.menuScreen.keyPressed(Phone.LEFT_SOFT);
        enterName(next, "Max");
        ScoreSubmitForm failing = next.submitForm;
        failing.commandAction(failing.okCommand, failing);
        assertEquals(11, ArmourGeddon_N60.screenState);
        assertEquals("Connection Failed\n|", text(failing));
        Phone.server(true);
        failing.commandAction(failing.retryCommand, failing);
        assertEquals(2, ArmourGeddon_N60.screenState);
        assertEquals("", text(failing));
        assertEquals("Max~~90", Phone.topScores());

        // Cancel on the submit form skips sending, so the server's list is unchanged.
        ArmourGeddon_N60 last = Phone.gameOver("memory", 10);
        last.menuScreen.keyPressed(Phone.FIRE);
        enterName(last, "Ned");
        last.submitForm.commandAction(last.submitForm.cancelCommand, last.submitForm);
        assertEquals(2, ArmourGeddon_N60.screenState);
        assertEquals("Max~~90", Phone.topScores());
    }

    @Test
    public void hallOfFameShowsTheServersTopTen() throws Exception {
        // Option 5 opens state 7, and the right soft key returns to the menu. A second FIRE in
        // state 7 loads the list in state 12, which falls back to state 2 with an empty form while
        // the server is down.
        ArmourGeddon_N60 app = Phone.menu();
        app.menuScreen.selectedOption = 5;
        app.menuScreen.keyPressed(Phone.FIRE);
        assertEquals(7, ArmourGeddon_N60.screenState);
        app.menuScreen.keyPressed(Phone.RIGHT_SOFT);
        assertEquals(2, ArmourGeddon_N60.screenState);
        Phone.settle(app);
        assertSame(app.menuScreen, app.display.getCurrent());
        assertNotNull(app.menuScreen.bgImg);

        app.menuScreen.keyPressed(Phone.FIRE);
        assertEquals(7, ArmourGeddon_N60.screenState);
        app.menuScreen.keyPressed(Phone.FIRE);
        assertEquals(12, ArmourGeddon_N60.screenState);
        HighScoreForm form = app.hallOfFameForm;
        Phone.waitFor("server down", () -> ArmourGeddon_N60.screenState == 2);
        assertEquals(0, form.size());

        Phone.server(true);
        // Sends twelve scores straight to the server, so the list must show P12 with 120 first
        // down to P3 with 30, leaving out P2 and P1.
        for (int i = 1; i <= 12; i++) {
            new java.net.URL("http://" + Phone.SERVER + "/wapsite/SubmitScore.asp?game=Armourgeddon&name=P" + i + "&score=" + i * 10 + "&series=60").openStream().close();
        }
        app.menuScreen.selectedOption = 5;
        app.menuScreen.keyPressed(Phone.FIRE);
        app.menuScreen.keyPressed(Phone.FIRE);
        Phone.waitFor("wait text", () -> text(form).startsWith("Please wait"));
        Phone.waitFor("scores", () -> text(form).startsWith("Top 10") && text(form).contains("10. "));
        String shown = text(form);
        assertTrue(shown, shown.contains("1. P12 - 120\n") && shown.contains("10. P3 - 30\n") && !shown.contains("P2 "));
        // backCommand is private, so reflection reads it; pressing it returns to state 2 and
        // empties the form.
        Field back = HighScoreForm.class.getDeclaredField("backCommand");
        back.setAccessible(true);
        form.commandAction((Command) back.get(form), form);
        assertEquals(2, ArmourGeddon_N60.screenState);
        assertEquals(0, form.size());
    }
}
