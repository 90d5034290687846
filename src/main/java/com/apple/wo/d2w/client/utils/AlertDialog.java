/*
 * An "Alert" dialog that shows an exclamation image to the left of the message. The dialog is
 * packed to fit its content and then centered on the screen by the shared decorator.
 */
package com.apple.wo.d2w.client.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.TextArea;

public class AlertDialog extends OkCancelDialog {


    public AlertDialog(Frame frame, String message) {
        this(frame, message, false);
    }


    public AlertDialog(Frame frame, String message, boolean modal) {
        super(frame, "Alert", false, modal);

        ImageLabel label = new ImageLabel(Services.resourceManager().imageNamed("exclamation.gif"));
        Services.addToGridBag(dialogPanel(), label, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0., 0., 5, 5, 5, 5);

        Component c;
        // Messages under 75 characters become a label padded with four spaces on each side. Longer
        // ones go into a read-only, white, 5-row by 76-column text area. A null message throws
        // here.
        if (message.length() < 75) {
            c = Services.newLabel("    " + message + "    ");
        }
        else {
            c = new TextArea(message, 5, 76);
            c.setBackground(Color.white);
            ((TextArea)c).setEditable(false);
        }
        Services.addToGridBag(dialogPanel(), c, 2, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1., 1., 5, 5, 5, 5);

        pack();

        Decorator.defaultDecorator().center(this);
    }
}
