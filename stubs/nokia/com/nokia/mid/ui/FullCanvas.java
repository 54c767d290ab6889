/*
 * Stand-in for the phone's Nokia UI API class of this name (no registry serves it): a Canvas
 * that fills the whole display, so that the soft keys reach keyPressed as -6 and -7.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
