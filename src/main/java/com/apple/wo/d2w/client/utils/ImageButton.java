package com.apple.wo.d2w.client.utils;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Shows an Image inside a raised border, which looks pressed while the mouse is down. A click
 * posts an ACTION_EVENT whose target is the button. The border takes the place of the label's
 * margin.
 */
public class ImageButton extends ImageLabel {

    private boolean _pressed = false;

    public ImageButton(Image image) {
        super(image);
        margin = 2;
    }

    /**
     * 0 draws no border.
     */
    public void setBorderWidth(int width) {
        margin = width;
        invalidate();
        repaint();
    }

    public void paint(Graphics g) {
        int shift = _pressed ? 1 : 0;
        g.translate(shift, shift);
        super.paint(g);
        g.translate(-shift, -shift);
        Dimension d = size();
        g.setColor(getBackground());
        for (int i = 0; i < margin; i++) {
            g.draw3DRect(i, i, d.width - 1 - 2 * i, d.height - 1 - 2 * i, !_pressed);
        }
    }

    public boolean mouseDown(Event event, int x, int y) {
        _pressed = true;
        repaint();
        return true;
    }

    public boolean mouseUp(Event event, int x, int y) {
        if (_pressed) {
            _pressed = false;
            repaint();
            if (inside(x, y)) {
                postEvent(new Event(this, Event.ACTION_EVENT, null));
            }
        }
        return true;
    }
}
