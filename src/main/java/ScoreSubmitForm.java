/*
 * Lets the player send a finished score to the online score server. showResult fills the form and
 * offers OK; OK or Try Again then sends one blocking HTTP request. On success the user returns to
 * the menu; on failure OK is swapped for Try Again and an error line is shown. submitAttempts
 * gates each press, so a request is sent only when the count moves from 0 to 1.
 */
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class ScoreSubmitForm extends Form implements CommandListener {
    Command okCommand, retryCommand, cancelCommand;
    /**
     * Reset to 0 by showResult, by a failed request and by Cancel, but not by success. After a
     * success, further OK presses send nothing until the next showResult.
     */
    int submitAttempts;
    /**
     * Counts timer ticks once a submission has set it to 1; at 0, tick leaves it alone.
     */
    int waitTicks;
    int score;

    HttpConnection connection = null;
    String playerName;

    ArmourGeddon_N60 app;

    ScoreSubmitForm(ArmourGeddon_N60 game) {
        super("Submit Points");

        app = game;
        okCommand = new Command("OK", Command.SCREEN, 1);
        retryCommand = new Command("Try Again", Command.SCREEN, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 1);

        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void tick() {
        if (waitTicks > 0) {
            waitTicks++;
        }
    }

    public final void submitScore() {
        try {
            // Spaces become underscores before encoding, so "Al B" is sent as Al_B.
            String name = encodeParam(playerName.replace(' ', '_'));
            String url = "http://" + app.getAppProperty("Score-Server") + "/wapsite/SubmitScore.asp?game=Armourgeddon&name=" + name + "&score=" + score + "&series=60";
            connection = (HttpConnection) Connector.open(url);

            // getResponseCode moves the connection out of setup state, which sends the request,
            // and throws when the server cannot be reached. A status other than 200 fails the
            // same way. The response body is never read.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }

            while (size() > 0) {
                delete(size() - 1);
            }
            removeCommand(okCommand);
            removeCommand(retryCommand);

            app.screenState = 2;
            app.display.setCurrent(app.menuScreen);
        } catch (Exception e) {
            e.printStackTrace();

            removeCommand(okCommand);
            addCommand(retryCommand);

            // On failure the name and score line is removed as well, leaving only the error text,
            // which Try Again then keeps.
            while (size() >= 1) {
                delete(size() - 1);
            }
            submitAttempts = 0;
            append("Connection Failed\n");
        } finally {
            // The connection is closed after every attempt. Errors on close are ignored.
            try {
                connection.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Percent-encodes the UTF-8 bytes, keeping only letters, digits and - _ . ~ as they are.
     * Masking with 0xFF keeps each byte in 0..255, so both hex lookups stay in range. For example,
     * '&' is 0x26: b >> 4 is 2 and b & 0x0F is 6, giving %26.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        String hex = "0123456789ABCDEF";
        byte[] bytes = value.getBytes("UTF-8");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '~') {
                sb.append((char) b);
            } else {
                sb.append('%');
                sb.append(hex.charAt(b >> 4));
                sb.append(hex.charAt(b & 0x0F));
            }
        }
        return sb.toString();
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == cancelCommand) {
            while (size() > 0) {
                delete(size() - 1);
            }
            removeCommand(okCommand);
            removeCommand(retryCommand);

            // The form's connection is closed if set, ignoring errors, before the user returns to
            // the menu.
            if (app.submitForm.connection != null) {
                try {
                    app.submitForm.connection.close();
                } catch (Exception e) {
                }
            }
            app.screenState = 2;
            app.display.setCurrent(app.menuScreen);
            submitAttempts = 0;

        } else if (c == okCommand) {
            // submitScore finishes before this handler returns.
            submitAttempts++;
            if (submitAttempts == 1) {
                waitTicks = 1;
                append("Submiting your score please wait...");
                submitScore();
            }
        } else if (c == retryCommand) {
            submitAttempts++;
            if (submitAttempts == 1) {
                waitTicks = 1;
                // Keeps the first item and removes the rest, then sends the score again as OK does.
                while (size() > 1) {
                    delete(size() - 1);
                }
                append("Submiting your score please wait...");
                submitScore();
            }
        }
    }

    public final void showResult(int points, String name) {
        score = points;
        waitTicks = 0;
        submitAttempts = 0;
        // Copies the name for the later request.
        playerName = new String(name);
        append("Name " + name + "\n" + "Score " + points + "\n");
        addCommand(okCommand);
    }
}
