/*
 * Collects the player's name after a game and records the score in the local table of six. The new
 * entry replaces the last slot, the table is re-sorted and written out as one string, and the user
 * goes on to score submission or back to the menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class NameEntryForm extends Form implements CommandListener {
    Command okCommand;
    Command cancelCommand;
    ArmourGeddon_N60 app;

    String playerName;

    TextField nameField;

    NameEntryForm(ArmourGeddon_N60 game) {
        super("Enter Your Name");

        app = game;
        okCommand = new Command("OK", Command.SCREEN, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 1);

        nameField = new TextField("Your name:", "", 7, TextField.ANY);

        addCommand(okCommand);
        addCommand(cancelCommand);

        append(nameField);

        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            // An empty name does nothing and leaves the form up. The new score overwrites slot 5,
            // dropping what was there, and the sort then moves it to its rank.
            if (nameField.getString().length() != 0) {
                playerName = nameField.getString();
                app.menuScreen.scores[5] = app.gameScreen.currentScore;
                app.menuScreen.playerNames[5] = playerName;
                sortScores();
                // Each of the six name and score pairs gets its own separators. For example, names
                // A to F with scores 60, 50, 40, 30, 20, 10 give A@60/B*50~C^40(D)30!E#20%F&10.
                app.menuScreen.scoreRecord = app.menuScreen.playerNames[0] + "@" + app.menuScreen.scores[0] + "/" + app.menuScreen.playerNames[1] + "*" + app.menuScreen.scores[1] + "~"
                        + app.menuScreen.playerNames[2] + "^" + app.menuScreen.scores[2] + "(" + app.menuScreen.playerNames[3] + ")" + app.menuScreen.scores[3] + "!"
                        + app.menuScreen.playerNames[4] + "#" + app.menuScreen.scores[4] + "%" + app.menuScreen.playerNames[5] + "&" + app.menuScreen.scores[5];

                SaveStore.save(app.menuScreen.scoreRecord);
                System.out.println("store " + app.menuScreen.scoreRecord);
                if (app.menuScreen.showSubmitPanel) {
                    app.screenState = 11;
                    app.submitForm.showResult(app.gameScreen.currentScore, playerName);
                    app.display.setCurrent(app.submitForm);
                } else {
                    app.screenState = 2;
                    app.display.setCurrent(app.menuScreen);
                }

            }
        } else if (c == cancelCommand) {
            // Cancel leaves the table and the saved string untouched.
            app.screenState = 2;
            app.display.setCurrent(app.menuScreen);
        }
    }

    /**
     * Scratch values used by sortScores.
     */
    String swapName;
    int swapScore;
    int swapCount;

    /**
     * Bubble sort by score, highest first, with each name moving with its score. A pass with no
     * swaps ends the sort early, and equal scores keep their order. For example, 90,70,50,30,10,60
     * takes three passes to bring 60 up to index 2, and a fourth pass that finds nothing to swap.
     */
    public final void sortScores() {
        int i, n;
        for (n = 0; n < app.menuScreen.scores.length; n++) {
            swapCount = 0;
            for (i = 0; i < app.menuScreen.scores.length - n - 1; i++) {
                if (app.menuScreen.scores[i] < app.menuScreen.scores[i + 1]) {
                    //descending order
                    swapScore = app.menuScreen.scores[i];
                    swapName = app.menuScreen.playerNames[i];
                    app.menuScreen.scores[i] = app.menuScreen.scores[i + 1];
                    app.menuScreen.playerNames[i] = app.menuScreen.playerNames[i + 1];
                    app.menuScreen.scores[i + 1] = swapScore;
                    app.menuScreen.playerNames[i + 1] = swapName;
                    swapCount++;
                }
            }
            if (swapCount == 0)//nothing to sort
            {
                break;
            }
        }
    }
}
