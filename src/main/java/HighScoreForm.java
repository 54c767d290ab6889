/*
 * Shows the online top ten in a form. Timer ticks count up to a delayed fetch, and the fetch reads
 * the whole HTTP response into one string. The parser then splits that string into name and score
 * pairs and lists them with a Back command. Any fetch error sends the user back to the menu with
 * the form emptied.
 */
import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class HighScoreForm extends Form implements CommandListener {
    private Command backCommand;

    ArmourGeddon_N60 app;
    /**
     * Counts up to 11 and then stops. At 1 the wait message is shown and at 10 the fetch runs, so
     * from 0 the fetch starts on the eleventh tick, about 660 ms later.
     */
    int refreshCounter;

    HttpConnection connection;
    private String rawData;
    private String scores[][];

    HighScoreForm(ArmourGeddon_N60 game) {
        super("Hall of fame");
        app = game;
        backCommand = new Command("Back", Command.BACK, 1);
        setCommandListener(this);
    }

    public final void tick() {
        if (refreshCounter == 1) {
            append("Please wait while retrieving online scores...");
        }
        if (refreshCounter == 10) {
            // The fetch runs synchronously on the timer thread, so no screen gets ticks until it
            // returns.
            fetchScores();
        }
        if (refreshCounter <= 10) {
            refreshCounter++;
        }
    }

    public final void fetchScores() {
        try {
            scores = null;
            // There are eleven rows, not ten, so a trailing separator after the tenth score still
            // has a row to open.
            scores = new String[11][2];
            rawData = "";

            connection = (HttpConnection) Connector.open("http://" + app.getAppProperty("Score-Server") + "/wapsite/ShowScore.asp?game=Armourgeddon&series=60&top=10");


            DataInputStream instream = connection.openDataInputStream();
            int len = (int) connection.getLength();
            // With a known length the whole body is read at once, otherwise byte by byte to end of
            // stream. Each byte becomes one char, so only single-byte characters come through
            // intact.
            if (len > 0) {
                byte[] data = new byte[len];
                instream.readFully(data);
                for (int i = 0; i < data.length; i++) {
                    rawData += (char) data[i];
                }
            } else {
                int j;
                while ((j = instream.read()) != -1) {
                    rawData += (char) j;
                }
            }
            instream.close();

            parseScores();
        } catch (Exception e) {
            // On failure the parser is never reached, so no Back command is added; the user goes
            // to the menu instead.
            app.screenState = 2;
            app.display.setCurrent(app.menuScreen);
            while (size() > 0) {
                delete(size() - 1);
            }
            System.out.println("Jamie");
            e.printStackTrace();
        } finally {
            try {
                connection.close();
                connection = null;
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // entries are separated by "~~", alternating name and score
    private void parseScores() {
        try {
            int contentIndex = 0;
            int scoreIndex = 0;
            // Item 0 is the wait message appended by tick. The first name slot starts empty so
            // characters can be concatenated onto it.
            delete(0);
            scores[0][0] = "";

            for (int i = 0; i < rawData.length(); i++) {
                // Each double tilde moves from a name to its score, or from a score to the next
                // row's name, and starts that slot empty. For example, "Ann~~50~~Bob~~40" gives
                // rows [Ann, 50] and [Bob, 40]. A single tilde is kept as text.
                if (rawData.charAt(i) == '~' && i + 1 < rawData.length() && rawData.charAt(i + 1) == '~') {
                    if (scoreIndex == 1) {
                        contentIndex++;
                        scoreIndex = 0;
                    } else {
                        scoreIndex++;
                    }
                    scores[contentIndex][scoreIndex] = "";
                    i++;
                } else {
                    scores[contentIndex][scoreIndex] += rawData.charAt(i);
                }
            }

            while (size() > 0) {
                delete(size() - 1);
            }
            append("Top 10 scores\n");
            for (int i = 0; i < 10; i++) {
                // A row whose name is missing, empty or the text "null" is skipped but keeps its
                // rank number, so the printed ranks can have gaps.
                if (scores[i][0] != null && scores[i][0].length() != 0 && !scores[i][0].equals("null")) {
                    append("" + (i + 1) + ". " + scores[i][0] + " - " + scores[i][1] + "\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so Back is offered even when parsing threw.
        addCommand(backCommand);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            try {
                // Any error from closing is printed and ignored. The form is then emptied and Back
                // removed, so the next visit starts bare.
                app.hallOfFameForm.connection.close();
                app.hallOfFameForm.connection = null;
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            app.screenState = 2;
            app.display.setCurrent(app.menuScreen);
            while (size() > 0) {
                delete(size() - 1);
            }
            removeCommand(backCommand);
        }
    }
}
