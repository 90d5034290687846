/*
 * A Canvas that paints an Image offset by margin pixels and reports the image size plus the margin
 * on both sides as both its preferred and minimum size.
 */
package com.apple.wo.d2w.client.utils;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Shows an Image with margin pixels of room on every side.
 */
public class ImageLabel extends Canvas {

    public int margin = 0;
    private Image _image;

    public ImageLabel(Image image) {
        _image = image;
    }

    public void paint(Graphics g) {
        if (_image != null) {
            g.drawImage(_image, margin, margin, this);
        }
    }

    public Dimension preferredSize() {
        // getWidth answers -1 while the image size is not yet known, and the max turns that into
        // 0. A 20-pixel image with margin 2 gives 24.
        int width = (_image == null) ? 0 : Math.max(_image.getWidth(this), 0);
        int height = (_image == null) ? 0 : Math.max(_image.getHeight(this), 0);
        return new Dimension(width + 2 * margin, height + 2 * margin);
    }

    public Dimension getPreferredSize() {
        return preferredSize();
    }

    public Dimension minimumSize() {
        return preferredSize();
    }

    public Dimension getMinimumSize() {
        return preferredSize();
    }
}
