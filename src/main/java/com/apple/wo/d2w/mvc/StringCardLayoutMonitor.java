package com.apple.wo.d2w.mvc;

import java.awt.CardLayout;
import java.awt.Container;
import java.util.Observable;

/**
 * Monitors an observable string and then will flip to that card in the CardLayout
 * when there is a change. Its function hold a tag for the card to flip to in a panel
 * and then have this change the card in the layout when there is a change.
 */
public class StringCardLayoutMonitor extends Monitor {
    private CardLayout _cardLayout;
    private Container _parent;

    /**
     * The setup method. Pass in the layout we're going to affect and what contains it.
     * @param string the string the layout will be set to when it changes.
     * @param aLayout the card layout object we're setting the card on.
     * @param aParent the contaier holding the aLayout object (such as Panel or Frame with the layout)
     */
    public StringCardLayoutMonitor(ObservableString string, CardLayout aLayout, Container aParent) {
        super(string);

        _parent=aParent;
        _cardLayout = aLayout;
        // Shows the card named by the string's current value at construction.
        update(string);
    }

    // The worker method.
    private void update(ObservableString string) {
        // The string's value is the card name given to CardLayout.show; a null layout or string is
        // skipped.
        if ((_cardLayout != null) && (string != null))
            _cardLayout.show(_parent, string.getString());
    }

    /**
     * The one and only time for updates.  
     */
    public void update(Observable o, Object arg) {
        // The observed object must be an ObservableString or the cast throws.
        if (areUpdatesPassing()==true)
            update((ObservableString)o);
    }
}
