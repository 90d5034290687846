package com.apple.wo.d2w.mvc;

import java.util.Observable;

/**
 * Monitors an observable string and then will set an ObservableBoolean to
 * true whenever there is a change. Its function is for the rare occasion
 * that you keep a foo_required version of your
 * ObservableString. In such a case you might wish to enable a Button and you
 * could use a foo_required ObservableBoolean which we would set to true here.
 */
public class StringBooleanMonitor extends Monitor {
    private ObservableBoolean _boolean;

    public StringBooleanMonitor(ObservableString string, ObservableBoolean aBool) {
        super(string);

        _boolean = aBool;
    }

    public void update(Observable o, Object arg) {
        // Sets true on every notification whatever the string holds. This class never sets it back
        // to false, and a null boolean is ignored.
        if ((areUpdatesPassing()==true) && (_boolean != null)) {
            // Simple
            _boolean.newBoolean(true);
        }
    }
}
