/*
 * Draws the main menu: item images stacked 20 px apart, with the selected one nudged 2 px up and
 * left and a cursor and an animated figure beside it. A star slides right along any row whose flag
 * is set. Both animations keep their state in static fields, so it carries over between calls.
 */
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MenuRenderer {
    /**
     * Holds each row's star x position. It starts at 50 and moves 10 px right on each call while
     * that row's flag is set; there are entries for eight rows.
     */
    static int[] offsets = {50, 50, 50, 50, 50, 50, 50, 50};
    static int animFrame = 0;

    public static final void drawMenu(Graphics g, Image[] items, int startX, int startY, byte currentItem, Image cursor, Image[] man, int anim, Image star, boolean[] showStar) {
        DirectUtils.getDirectGraphics(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

        for (int i = 0; i < items.length; i++) {
            if (i == currentItem) {
                g.drawImage(items[i], startX - 2, startY + i * 20 - 2, Graphics.TOP | Graphics.LEFT);
                g.drawImage(cursor, startX - 30 - 4 - 5, startY + i * 20 - 5, Graphics.TOP | Graphics.LEFT);
                // The figure frame advances on calls where anim is a multiple of 3. After frame 2
                // it becomes 3, no branch matches, and nothing in this method sets it back.
                if (animFrame == 0) {
                    g.drawImage(man[animFrame], startX - 2 - 3, startY + i * 20 - 2, Graphics.TOP | Graphics.LEFT);
                    if (anim % 3 == 0) {
                        animFrame++;
                    }
                } else if (animFrame == 1) {
                    g.drawImage(man[animFrame], startX - 2 - 3, startY + i * 20 - 2, Graphics.TOP | Graphics.LEFT);
                    if (anim % 3 == 0) {
                        animFrame++;
                    }
                } else if (animFrame == 2) {
                    g.drawImage(man[animFrame], startX - 2 - 3, startY + i * 20 - 2, Graphics.TOP | Graphics.LEFT);
                    if (anim % 3 == 0) {
                        animFrame++;
                    }
                }
            } else {
                g.drawImage(items[i], startX, startY + i * 20, Graphics.TOP | Graphics.LEFT);
            }
            if (showStar[i]) {
                g.drawImage(star, offsets[i], startY + i * 20 + 2, Graphics.TOP | Graphics.LEFT);
                offsets[i] += 10;
            }
        }
    }
}
