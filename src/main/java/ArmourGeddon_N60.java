import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * MIDlet entry point. It builds every screen once and reuses it, and one timer hands each tick to
 * whichever screen screenState selects.
 */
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
     * GameTimerTask reads this on every tick: 20 ticks the game, 11 the submit form, 12 the hall
     * of fame, and any other value animates the menu.
     */
    public static int screenState;

    public int screenWidth, screenHeight;
    public int layoutType;
    String saveData;
    String appName, appVendor, appProfile;

    /**
     * In MIDP, face 0 is FACE_SYSTEM and style 0 is STYLE_PLAIN. Sizes 8, 0 and 16 are SIZE_SMALL,
     * SIZE_MEDIUM and SIZE_LARGE.
     */
    Font plainSmallFont = Font.getFont(0, 0, 8);
    Font boldSmallFont = Font.getFont(0, Font.STYLE_BOLD, 8);
    Font plainMediumFont = Font.getFont(0, 0, 0);
    Font boldMediumFont = Font.getFont(0, Font.STYLE_BOLD, 0);
    Font plainLargeFont = Font.getFont(0, 0, 16);
    Font boldLargeFont = Font.getFont(0, Font.STYLE_BOLD, 16);

    public ArmourGeddon_N60() {
        appName = new String();
        appVendor = new String();
        appProfile = new String();
        appName = getAppProperty("MIDlet-Name");
        appVendor = getAppProperty("MIDlet-Vendor");
        appProfile = getAppProperty("MicroEdition-Profile");
        // Screen size and layout come from the suffix of MIDlet-Name, but only when both the
        // vendor and profile suffixes match. Otherwise all three stay 0. An unknown suffix falls
        // back to 176x208 with layout 2 and logs a message.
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

        // The screens are created here after the size fields are set. The timer task is created
        // here but scheduled only in startApp.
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
        // This is the same device selection as in the constructor, run again on every start.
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

        // On first run store "AG" is filled from levelRecords in order, so record ID n matches
        // index n-1. Later runs read records back into the same indexes, so the store must not
        // hold more records than levelRecords has slots.
        try {
            gameScreen.levelStore = RecordStore.openRecordStore("AG", true);
            if (gameScreen.levelStore.getNumRecords() == 0) {
                //create records
                for (int i = 0; i < gameScreen.levelRecords.length; i++) {
                    String sr2 = gameScreen.levelRecords[i];
                    byte[] raw2 = sr2.getBytes();
                    gameScreen.levelStore.addRecord(raw2, 0, raw2.length);
                }

            } else {
                // The buffer grows only when a record is larger than it. The byte count from
                // getRecord limits the string, so a larger buffer left over from an earlier record
                // is not read past the record's end.
                byte[] raw2 = new byte[1];
                for (int i2 = 0, ir1 = 1; ir1 <= gameScreen.levelStore.getNumRecords(); ir1++) {
                    if (gameScreen.levelStore.getRecordSize(ir1) > raw2.length) {
                        //if byte array too small, expand as needed
                        raw2 = new byte[gameScreen.levelStore.getRecordSize(ir1)];
                    }
                    i2 = gameScreen.levelStore.getRecord(ir1, raw2, 0);
                    gameScreen.levelRecords[ir1 - 1] = new String(raw2, 0, i2);
                }
            }
            gameScreen.levelStore.closeRecordStore();
            System.out.println("obj.strMPH[0]\t=" + gameScreen.levelRecords[0]);
            // The level is the last character of the first record, so it must be a single digit.
            // For example, a record ending in "3" gives level 3. A null first record means level
            // 1.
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

        display.setCurrent(menuScreen);
    }

    protected final void pauseApp() {

    }

    protected final void destroyApp(boolean unconditional) {

    }

    /**
     * This ends the MIDlet through the platform. destroyApp does no cleanup of its own.
     */
    public final void quit() {
        notifyDestroyed();
    }
}
