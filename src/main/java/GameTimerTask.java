/*
 * Runs on the timer thread every 60 ms and hands each tick to the screen chosen by screenState: 20
 * the game, 11 submission, 12 the hall of fame, and any other value the menu.
 */
import java.util.TimerTask;

final class GameTimerTask extends TimerTask {
    ArmourGeddon_N60 app;

    GameTimerTask(ArmourGeddon_N60 game) {
        app = game;
    }

    public final void run() {
        if (app.screenState == 20) {
            app.gameScreen.tick();
        } else if (app.screenState == 11) {
            app.submitForm.tick();
        } else if (app.screenState == 12) {
            app.hallOfFameForm.tick();
        } else {
            app.menuScreen.advance();
        }
    }
}
