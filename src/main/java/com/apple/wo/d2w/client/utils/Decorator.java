/*
 * Places windows on the screen, either centered or cascaded from one of three anchor points. Each
 * cascade mode keeps its own counter of windows already placed, which sets the offset for the next
 * one. The counter resets to zero once a window lands outside a bounds check. Callers reaching the
 * decorator through defaultDecorator share one instance and so continue the same cascades.
 */
package com.apple.wo.d2w.client.utils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

public class Decorator {

    private int xOffset = 15;
    private int yOffset = 50;
    private int alreadyDispatchedFromCenter = 0;
    private int alreadyDispatchedTopLeftCorner = 0;
    private int alreadyDispatchedBottomRightCorner = 0;


    public void center(Window window) {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // The window's middle is aligned with the screen's middle. Example: on a 1000x800 screen a
        // 200x100 window is moved to (500-100, 400-50) = (400, 350).
        Point p = new Point(50 * d.width / 100, 50 * d.height / 100);
        p.translate(-window.bounds().width / 2, -window.bounds().height / 2);
        window.move(p.x, p.y);
    }


    public void dispatchFromCenter(Window window) {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Point p = new Point(25 * d.width / 100, 25 * d.height / 100);
        // The n-th window in the cascade is shifted 15n pixels right and 50n down. Example: on a
        // 1000x800 screen with the counter at 2, the window goes to (250+30, 200+100) = (280,
        // 300).
        p.translate(alreadyDispatchedFromCenter * xOffset, alreadyDispatchedFromCenter * yOffset);
        window.move(p.x, p.y);

        Dimension w = window.size();
        // The window has already been moved. The counter advances only if its top-left corner lies
        // within 65% of the screen and its bottom-right corner within 90%; otherwise the next
        // window restarts at the anchor.
        if ((p.x <= 65 * d.width / 100) && (p.y <= 65 * d.height / 100)
            && (p.x + w.width <= 90 * d.width / 100)
            && (p.y + w.height <= 90 * d.height / 100))
            alreadyDispatchedFromCenter++;
        else
            alreadyDispatchedFromCenter = 0;
    }


    public void dispatchFromTopLeftCorner(Window window) {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Point p = new Point(5 * d.width / 100, 5 * d.height / 100);
        p.translate(alreadyDispatchedTopLeftCorner * xOffset, alreadyDispatchedTopLeftCorner * yOffset);
        window.move(p.x, p.y);

        Dimension w = window.size();
        if ((p.x <= 65 * d.width / 100) && (p.y <= 65 * d.height / 100)
            && (p.x + w.width <= 90 * d.width / 100)
            && (p.y + w.height <= 90 * d.height / 100))
            alreadyDispatchedTopLeftCorner++;
        else
            alreadyDispatchedTopLeftCorner = 0;
    }


    public void dispatchFromBottomRightCorner(Window window) {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // The anchor sits at 98% of the screen and steps up and left per window. The window is
        // then shifted by its own size so that its bottom-right corner lands on the anchor. The
        // counter resets once the top-left corner goes negative.
        Point p = new Point(98 * d.width / 100, 98 * d.height / 100);
        p.translate(-alreadyDispatchedBottomRightCorner * xOffset, -alreadyDispatchedBottomRightCorner * yOffset);
        Dimension w = window.size();
        p.translate(-w.width, -w.height);
        window.move(p.x, p.y);

        if ((p.x >= 0) && (p.y >= 0))
            alreadyDispatchedBottomRightCorner++;
        else
            alreadyDispatchedBottomRightCorner = 0;
    }


    /**
     * The instance is created lazily on first use and reused afterwards.
     */
    public static Decorator defaultDecorator() {
        if (theDefaultDecorator == null)
            theDefaultDecorator = new Decorator();
        return theDefaultDecorator;
    }


    private static Decorator theDecorator;
    private static Decorator theDefaultDecorator = null;
}
