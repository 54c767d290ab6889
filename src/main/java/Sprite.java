/*
 * Position and drawing for small moving pieces of the game screen. A piece can be drawn plain or
 * mirrored, drift diagonally with a shrinking trail, or fall and then slide away. The flags it
 * reads and writes (landed, spriteFrame, spriteActive) belong to the game screen, so all pieces on
 * that screen share them.
 */
import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {
    int x;
    int y;
    boolean movingLeft;
    int age;
    private final GameScreen game;

    Sprite(GameScreen screen, int startX, int startY, boolean leftward) {
        this.game = screen;

        x = startX;
        y = startY;
        movingLeft = leftward;
        // The trail starts 10 px right of and below the image, and drawWithTrail lowers this
        // value.
        age = 10;
    }

    public final void drawSprite(Graphics g, DirectGraphics dg, Image image) {
        if (!game.flipped)
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        else
            dg.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
    }

    public final void drawWithTrail(Graphics g, DirectGraphics dg, Image image, Image trail) {
        // Age drops on even frame counts, so the trail closes in 1 px each time. After eleven
        // drops it is below 0 and the trail is no longer drawn.
        if (game.frameCount % 2 == 0)
            age--;
        if (!movingLeft) {
            if (game.particlesMoving) {
                x += 2;
                y--;
            }
            if (age >= 0) g.drawImage(trail, game.offsetX + x + age, y + age,
                    Graphics.TOP | Graphics.LEFT);
            g.drawImage(image, game.offsetX + x, y, Graphics.TOP | Graphics.LEFT);
            return;
        } else {
            if (game.particlesMoving) {
                x -= 2;
                y--;
            }
            if (age >= 0) dg.drawImage(trail, game.offsetX + x + age, y + age,
                    Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
            dg.drawImage(image, game.offsetX + x, y, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
            return;
        }
    }

    /**
     * Drifts the same way as drawWithTrail but mirrors the image the other way. It does not age
     * the trail, so the trail only shrinks through drawWithTrail.
     */
    public final void drawMirrored(Graphics g, DirectGraphics dg, Image image, Image trail) {
        if (!movingLeft) {
            if (game.particlesMoving) {
                x += 2;
                y--;
            }
            if (age >= 0) g.drawImage(trail, game.offsetX + x + age, y + age,
                    Graphics.TOP | Graphics.LEFT);
            dg.drawImage(image, game.offsetX + x, y, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
            return;
        } else {
            if (game.particlesMoving) {
                x -= 2;
                y--;
            }
            if (age >= 0) dg.drawImage(trail, game.offsetX + x + age, y + age,
                    Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
            g.drawImage(image, game.offsetX + x, y, Graphics.TOP | Graphics.LEFT);
            return;
        }
    }

    public final void step(Graphics g) {
        // Falls 3 px per call until y reaches groundY + 184, then sets the shared landed flag.
        // With groundY 0, a piece starting at y 100 reaches 184 after 28 calls and is marked
        // landed on the next.
        if (y < game.groundY + 119 + 50 + 10 + 5)
            y += 3;
        else
            game.landed = true;
        // The two fall frames switch on each call made on an even frame count.
        if (game.spriteFrame == 0) {
            drawSprite(g, game.directGraphics, game.fallFrame1);
            if (game.frameCount % 2 == 0)
                game.spriteFrame++;
        } else if (game.spriteFrame == 1) {
            drawSprite(g, game.directGraphics, game.fallFrame2);
            if (game.frameCount % 2 == 0)
                game.spriteFrame = 0;
        }
        // once landed, slide off sideways until off screen
        if (game.landed) {
            if (game.flipped)
                x += 7;
            else
                x -= 7;
            // Slides 7 px per call toward the side given by flipped. Once past x 176 or -20 it
            // deactivates and clears landed for the next piece.
            if (x > 176 || x < -20) {
                game.spriteActive = false;
                game.landed = false;
            }
        }
    }
}
