/*
 * Draws a gray rectangle inset by half the gap on each side and paints the children inside it.
 * When the label is set, it is cleared onto the background and written in bold over the frame's
 * top edge. The insets reserve the label's line height plus the gap at the top, so children sit
 * below the label.
 */
package com.apple.wo.d2w.client.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A Panel framed by a thin line, with its label written into the top left of the frame. Its
 * insets keep the children inside the frame.
 */
public class BorderPanel extends Panel {

    private static final int _gap = 6;
    private String _label = "";

    public void setLabel(String label) {
        // A null label becomes the empty string, which makes paint skip the label entirely.
        _label = (label == null) ? "" : label;
        repaint();
    }

    private FontMetrics labelMetrics() {
        return getFontMetrics(Services.boldListFont());
    }

    public Insets insets() {
        return new Insets(labelMetrics().getHeight() + _gap, _gap, _gap, _gap);
    }

    public Insets getInsets() {
        return insets();
    }

    public void paint(Graphics g) {
        FontMetrics metrics = labelMetrics();
        Dimension d = size();
        // The frame's top edge runs through the middle of the label's line height, so the label
        // straddles the line.
        int top = metrics.getHeight() / 2;
        g.setColor(Color.gray);
        g.drawRect(_gap / 2, top, d.width - _gap, d.height - top - _gap / 2);
        if (_label.length() > 0) {
            g.setColor(getBackground());
            // Blanks the frame line behind the label, 2 pixels wider than the text on each side;
            // with the gap of 6 the text starts at x = 12 and the blank at 10.
            g.fillRect(_gap * 2 - 2, 0, metrics.stringWidth(_label) + 4, metrics.getHeight());
            g.setColor(Color.black);
            g.setFont(Services.boldListFont());
            g.drawString(_label, _gap * 2, metrics.getAscent());
        }
        super.paint(g);
    }
}
