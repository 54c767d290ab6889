/*
 * A tank shell fired at one of seven angles, coded -2 to 4. The constructor places it at the
 * turret plus a barrel offset for that angle, which it also writes into the game screen, and fixes
 * the launch point. animate then draws a three-frame muzzle flash there, while move steps and
 * draws the shell on each call.
 */
import javax.microedition.lcdui.Graphics;

public final class Shell {
    int x;
    int y;
    int dx;
    int dy;
    boolean visible;
    int kind;
    int baseX;
    int baseY;
    int phase;
    private final GameScreen game;

    /**
     * Direction 1 goes straight up, 2 to 4 go left and 0 to -2 go right. For example, direction 3
     * sets barrelOffset 1, so x is turretX + 1 and the flash sits 8 px left of and 9 px above (x,
     * 163). Any other value leaves barrelOffset unchanged and y, dx and dy at 0.
     */
    Shell(GameScreen screen, int direction) {
        this.game = screen;

        visible = false;
        if (direction == 1) {
            game.barrelOffset = 11;
            y = 163;
            dx = 1;
            dy = 16;
        } else
            if (direction == 2) {
            game.barrelOffset = 5;
            y = 163;
            dx = -6;
            dy = 14;
        } else
            if (direction == 3) {
            game.barrelOffset = 1;
            y = 163;
            dx = -8;
            dy = 9;
        } else
            if (direction == 4) {
            game.barrelOffset = 10;
            y = 171;
            dx = -22;
            dy = 11;
        } else
            if (direction == 0) {
            game.barrelOffset = 17;
            y = 163;
            dx = 8;
            dy = 15;
        } else
                if (direction == -1) {
            game.barrelOffset = 21;
            y = 163;
            dx = 12;
            dy = 8;
        } else
                    if (direction == -2) {
            game.barrelOffset = 17;
            y = 169;
            dx = 18;
            dy = 10;
        }
        // dx and dy only place the flash; move has its own step for each kind. baseX and baseY
        // keep the launch point fixed while x and y travel.
        x = game.turretX + game.barrelOffset;
        baseX = x;
        baseY = y;
        visible = true;
        kind = direction;
    }

    // three flash frames at the launch point, then done
    final void animate(Graphics g) {
        if (phase == 0) {
            // Setting phase to 10 below stops any further flash drawing.
            g.drawImage(game.flashFrame1, baseX + dx, baseY - dy, Graphics.HCENTER | Graphics.VCENTER);
            phase++;
        } else
            if (phase == 1) {
            g.drawImage(game.flashFrame2, baseX + dx, baseY - dy, Graphics.HCENTER | Graphics.VCENTER);
            phase++;
        } else
                    if (phase == 2) {
            g.drawImage(game.flashFrame3, baseX + dx, baseY - dy, Graphics.HCENTER | Graphics.VCENTER);
            phase = 10;
        }
    }

    /**
     * Steps by a fixed amount for each kind; kind 4, for example, moves 18 px left and 10 px up
     * per call. Nothing in this class clears visible, so the shell keeps moving until the caller
     * stops calling.
     */
    public final void move(Graphics g) {
        if (visible) {
            if (kind == 1)
                y -= 17;
            else
                if (kind == 2) {
                x -= 6;
                y -= 12;
            } else
                        if (kind == 3) {
                x -= 8;
                y -= 10;
            } else
                            if (kind == 4) {
                x -= 18;
                y -= 10;
            } else
                                if (kind == 0) {
                x += 6;
                y -= 12;
            } else
                                    if (kind == -1) {
                x += 8;
                y -= 10;
            } else
                                        if (kind == -2) {
                x += 18;
                y -= 10;
            }
            g.drawImage(game.shellImage, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
