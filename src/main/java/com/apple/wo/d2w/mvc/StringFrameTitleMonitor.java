package com.apple.wo.d2w.mvc;

import java.awt.Frame;
import java.util.Observable;
import java.util.Observer;

/**
 * Class will change the title of a frame whenever an ObservableString
 * that is being watched by it changes.
 */
public class StringFrameTitleMonitor implements Observer {
    private Frame _frame;

    /**
     * This is not a Monitor, so updates cannot be blocked. The title comes from toString, so any
     * Observable whose toString gives the title works.
     */
    public StringFrameTitleMonitor(Observable string , Frame aFrame) {
        super();
        
        _frame = aFrame;
        // Registers before setting the initial title.
        string.addObserver(this);

        // Initialize the title.  Use the string passed for default.
        aFrame.setTitle(string.toString());
    }

    public void update(Observable o, Object arg) {
        if (_frame != null)
            _frame.setTitle(o.toString());
        
    }
}
