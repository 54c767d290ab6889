/*
 * Sets up the game MIDlet: it picks a screen size and layout from the application properties,
 * builds every screen and the timer task once, and on start loads saved high scores and level
 * progress before showing the menu. All screens get this object and reach each other through its
 * fields. The static screenState tells the timer task which screen gets each 60 ms tick. Level
 * progress comes from its own record store into the game screen, apart from the high score string
 * kept by SaveStore.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class ArmourGeddon_N60 extends MIDlet {
    Display display;
    MenuCanvas menuScreen;
    GameScreen gameScreen;
    NameEntryForm nameEntryForm;
    HighScoreForm hallOfFameForm;
    ScoreSubmitForm submitForm;
    GameTimerTask gameTimer;
    Timer timer;

    /**
     * The timer task sends 20 to the game, 11 to score submission and 12 to the hall of fame. The
     * forms set 2 to return to the menu, and NameEntryForm sets 11. Being static, one value serves
     * every instance.
     */
    public static int screenState;

    /**
     * These stay 0 when the vendor or profile check fails, since in this class they are only
     * assigned inside that check.
     */
    public int screenWidth, screenHeight;
    public int layoutType;
    String saveData;
    String appName, appVendor, appProfile;

    Font plainSmallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    Font boldSmallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    Font plainMediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    Font boldMediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    Font plainLargeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    Font boldLargeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

    public ArmourGeddon_N60() {
        appName = getAppProperty("MIDlet-Name");
        appVendor = getAppProperty("MIDlet-Vendor");
        appProfile = getAppProperty("MicroEdition-Profile");
        // A device is chosen only when both properties end with the expected suffixes, and then by
        // the last letters of the MIDlet name. For example, a name ending in N60 gives 176 x 208
        // with layout 2. An unmatched name falls back to 176 x 208 and layout 2 and prints a
        // warning.
        if (appVendor.endsWith("Acme") && appProfile.endsWith("1.0")) {
            if (appName.endsWith("SE1"))
            {
                screenWidth = 128;
                screenHeight = 128;
                layoutType = 1;
            } else if (appName.endsWith("N40"))
            {
                screenWidth = 128;
                screenHeight = 128;
                layoutType = 1;
            } else if (appName.endsWith("S1"))
            {
                screenWidth = 128;
                screenHeight = 128;
                layoutType = 1;
            } else if (appName.endsWith("S2"))
            {
                screenWidth = 128;
                screenHeight = 128;
                layoutType = 1;
            } else if (appName.endsWith("N60"))
            {
                screenWidth = 176;
                screenHeight = 208;
                layoutType = 2;
            } else if (appName.endsWith("SE2"))
            {
                screenWidth = 176;
                screenHeight = 208;
                layoutType = 2;
            } else if (appName.endsWith("M2"))
            {
                screenWidth = 176;
                screenHeight = 208;
                layoutType = 3;
            } else {
                screenWidth = 176;
                screenHeight = 208;
                layoutType = 2;
                System.out.println("Check Parameters::Wrong");
            }
        }

        // Each screen is given this MIDlet so it can switch the display and reach the other
        // screens. gameTimer is built here but only scheduled in startApp.
        display = Display.getDisplay(this);
        menuScreen = new MenuCanvas(this);
        gameScreen = new GameScreen(this);
        nameEntryForm = new NameEntryForm(this);
        hallOfFameForm = new HighScoreForm(this);
        submitForm = new ScoreSubmitForm(this);
        gameTimer = new GameTimerTask(this);
    }

    protected final void startApp() {
        // Saved high scores are parsed before the menu is shown. The timer then fires every 60 ms
        // starting at once. It is scheduled on the first start only, since a resume calls startApp
        // again and the task can be scheduled once.
        saveData = SaveStore.getSavedData();
        menuScreen.parseScores(saveData);
        if (timer == null) {
            timer = new Timer();
            timer.schedule(gameTimer, 0, 60);
        }
        // Repeats the constructor's device selection on every start and gives the same values,
        // since the properties were read once in the constructor.
        if (appVendor.endsWith("Acme") && appProfile.endsWith("1.0")) {
            if (appName.endsWith("SE1"))
            {
                screenWidth = 128;
                screenHeight = 128;
                layoutType = 1;
            } else if (appName.endsWith("N40"))
            {
                screenWidth = 128;
                screenHeight = 128;
                layoutType = 1;
            } else if (appName.endsWith("S1"))
            {
                screenWidth = 128;
                screenHeight = 128;
                layoutType = 1;
            } else if (appName.endsWith("S2"))
            {
                screenWidth = 128;
                screenHeight = 128;
                layoutType = 1;
            } else if (appName.endsWith("N60"))
            {
                screenWidth = 176;
                screenHeight = 208;
                layoutType = 2;
            } else if (appName.endsWith("SE2"))
            {
                screenWidth = 176;
                screenHeight = 208;
                layoutType = 2;
            } else if (appName.endsWith("M2"))
            {
                screenWidth = 176;
                screenHeight = 208;
                layoutType = 3;
            } else {
                screenWidth = 176;
                screenHeight = 208;
                layoutType = 2;
                System.out.println("Check Parameters::Wrong");
            }
        }

        try {
            // Opens or creates the level store. On an empty store each levelRecords entry is added
            // in order, so record n holds entry n-1. Otherwise each record is read back into the
            // entry at its ID minus one, which relies on IDs running from 1 with no gaps.
            gameScreen.levelStore = RecordStore.openRecordStore("AG", true);
            if (gameScreen.levelStore.getNumRecords() == 0) {
                //create records
                for (int i = 0; i < gameScreen.levelRecords.length; i++) {
                    byte[] raw = gameScreen.levelRecords[i].getBytes();
                    gameScreen.levelStore.addRecord(raw, 0, raw.length);
                }

            } else {
                // One buffer is reused for all records and only grows. A record shorter than an
                // earlier one is therefore bounded by the returned length, not by the array size.
                byte[] raw = new byte[1];
                for (int length = 0, id = 1; id <= gameScreen.levelStore.getNumRecords(); id++) {
                    if (gameScreen.levelStore.getRecordSize(id) > raw.length) {
                        //if byte array too small, expand as needed
                        raw = new byte[gameScreen.levelStore.getRecordSize(id)];
                    }
                    length = gameScreen.levelStore.getRecord(id, raw, 0);
                    gameScreen.levelRecords[id - 1] = new String(raw, 0, length);
                }
            }
            gameScreen.levelStore.closeRecordStore();
            System.out.println("obj.strMPH[0]\t=" + gameScreen.levelRecords[0]);
            // The current level is the last character of the first record, read as a number; a
            // record ending in "3" gives level 3. A non-digit there throws and is caught below
            // like any store error.
            if (gameScreen.levelRecords[0] != null) {
                //update variables from DB
                gameScreen.currentLevel = Integer.parseInt(gameScreen.levelRecords[0].substring(gameScreen.levelRecords[0].length() - 1));
            } else {
                gameScreen.currentLevel = 1;
            }
            System.out.println("initial currlevel\t=" + gameScreen.currentLevel);
        } catch (Exception rex) {
            System.out.println("yeah + " + rex);
        }

        // The menu is shown even when the level store work failed, because the catch above only
        // prints the error.
        display.setCurrent(menuScreen);
    }

    protected final void pauseApp() {

    }

    protected final void destroyApp(boolean unconditional) {

    }

    /**
     * notifyDestroyed ends the MIDlet without the platform calling destroyApp.
     */
    public final void quit() {
        notifyDestroyed();
    }
}
