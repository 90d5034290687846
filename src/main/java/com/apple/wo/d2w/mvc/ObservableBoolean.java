package com.apple.wo.d2w.mvc;

import java.util.Observable;

/**
 * This is a java boolean wrapper which allows you to implicity update the boolean. All
 * observers of this object (via the Observable/Observer mechanism) will be notified when
 * the boolean is updated. Obviously you must call newBoolean in order to take advantage
 * of this. The value of this object is simple - Store a boolean someplace and have others
 * know that it has changed! This is similar to KVO of Cocoa.
 */
public class ObservableBoolean extends Observable {
    // Instance field
    private boolean _boolean;

    /** Make one with a false value. */
    public ObservableBoolean() {
        _boolean=false;
    }

    /** Make one with the given boolean. */
    public ObservableBoolean(boolean aBool) {
        _boolean = aBool;
    }

    /**
     * Set the boolean and notify the observers.
     *
     * @param aBool the boolean to set to.
     */
    public void newBoolean(boolean aBool) {
        // The value is stored before notifying, so observers reading theBoolean see the new value.
        _boolean = aBool;
        // Observable only notifies after setChanged, so observers are notified even when the value
        // is the same.
        setChanged();
        // Observers receive the new value as a Boolean in arg.
        notifyObservers(new Boolean(aBool));
    }

    /**
     * Answer the boolean.
     */
    public boolean theBoolean() {
        return _boolean;
    }

    // Compares against a Boolean; any other object is equal only to itself.
    public boolean equals(Object bool) {
        if (!(bool instanceof Boolean))
            return this == bool;
        if (_boolean != ((Boolean)bool).booleanValue())
            return false;

        return true;
    }

    // @see Object#toString
    public String toString() {
        return String.valueOf(_boolean);
    }
}
