package com.apple.wo.d2w.mvc;

import java.util.Observable;

/**
 * This is a generic object wrapper which allows you to implicity update the reference pointed to.
 * All observers of this object (via the Observable/Observer mechanism) will be notified when
 * the reference is updated. Obviously you must call setReference() in order to take advantage
 * of this. The value of this object is simple - Store a reference to an object someplace and 
 * have other objects know that it has changed! This is similar to KVO of Cocoa.
 */
public class ObservableReference extends Observable {
    // Instance field
    private Object _reference;

    /** Make one with a referenced of null. */
    public ObservableReference() {
        _reference=null;
    }
    
    /** Make one with the given reference. */
    public ObservableReference(Object anObject) {
        _reference = anObject;
    }

    /**
     * Set the reference and notify the observers.
     *
     * @param anObject the reference to set to.
     */
    public void setReference(Object anObject) {
        // Stored before notifying so observers calling reference() see the new object.
        _reference = anObject;
        // Needed for notifyObservers to reach observers; it fires even if the same object is set
        // again.
        setChanged();
        // The new reference, possibly null, is passed to observers as arg.
        notifyObservers(anObject);
    }

    /**
     * Answer the reference.
     */
    public Object reference() {
        return _reference;
    }

    // @see Object#toString
    public String toString() {
        // Requires a non-null reference; a null reference throws NullPointerException here.
        return _reference.toString();
    }

}
