package com.apple.wo.d2w.mvc;

import java.util.Observable;

/**
 * This is a java String wrapper which allows you to implicity update the String. All
 * observers of this object (via the Observable/Observer mechanism) will be notified when
 * the String is updated. Obviously you must call setString in order to take advantage
 * of this. The value of this object is simple - Store a String someplace and have others
 * know that it has changed! This is similar to KVO of Cocoa.
 */
public class ObservableString extends Observable {
    // Instance field
    private String _string;

    /** Make one with an empty string. */
    public ObservableString() {
        // Starts as an empty string, not null, so getString, equals and toString work before any
        // set.
        _string = new String();
    }

    /** Make one with the given String. */
    public ObservableString(String aString) {
        _string = aString;
    }

    /**
     * Set the String and notify the observers.
     *
     * @param aString the String to set to.
     */
    public void setString(String aString) {
        // Stores through setStringNoModify and then notifies; callers that must not trigger
        // observers use setStringNoModify directly.
        setStringNoModify(aString);
        
        // Observers are notified even when the new string equals the old one.
        setChanged();
        notifyObservers(aString);
    }

    /**
     * Changes the value of the ObservableString without
     * notifying its dependents.
     * @param aString the string to set to.
     */
    public void setStringNoModify(String aString) {
        _string = aString;
    }

    /**
     * Answer the String.
     */
    public String getString() {
        return _string;
    }

    /**
     * @see Object#equals
     * This goes directly against the String it wraps.
     */
    public boolean equals(Object string) {
        // Delegates to String.equals, so this matches a plain String with the same text but not
        // another ObservableString. Throws NullPointerException if the wrapped string is null.
        return _string.equals(string);
    }

    // @see Object#toString
    public String toString() {
        return _string;
    }
}
