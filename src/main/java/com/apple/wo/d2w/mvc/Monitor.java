package com.apple.wo.d2w.mvc;

import java.util.Observable;
import java.util.Observer;

/**
 * This is the base Monitor class. It holds the switch that blocks or passes
 * updates for its subclasses.
 */
public abstract class Monitor implements Observer {
    
    // Instance fields
    private boolean _passUpdates=true;

    /**
     * Make a new Monitor with the given system in place.
     * @param updating an object which will hold the state that will affect the observer.
     * For example if you have a button that needs to be disabled/enabled, then the first
     * arg to this method would be a ObservableBoolean which has its boolean value set to
     * the boolean value which is intended to used to enable/disable a button. The
     * subclass could optionally use this object in its own methods or do things in
     * update to use this object. If you pass in null then the monitor is not
     * registered as an observer.
     */
    public Monitor(Observable updating) {
        // Subclasses rely on this registration unless they pass null.
        super();

        // When null is passed the monitor is not registered here; a subclass such as
        // BooleansBooleanMonitor registers itself elsewhere.
        if (updating != null)
            updating.addObserver(this);
    }

    /**
     * Call to block updates from occurring. This is really just a precaution method
     * so that antother object doesnt try to update while the Monitor object is
     * being tended to. You can answer whether updates actually get passed on.
     * You can call passUpdates() to allow updates to occur again. By default the
     * Monitor is set up so that updates can occur. If you do not call blockUpdates()
     * then you do not need to even use passUpdates().
     */
    public void blockUpdates() {
        // Only subclasses that check areUpdatesPassing honour this. Direct calls to their update
        // methods still go through.
        _passUpdates=false;
    }

    /**
     * Call to allow any updates to pass through. By default the Monitor is set up
     * so that during its creation it is set to passing updates.
     */
    public void passUpdates() {
        _passUpdates = true;
    }

    /**
     * Query the Monitor to see if it will pass the updating along.
     * @return true if updates will get passed along or false if
     * they are blocked.
     */
    public boolean areUpdatesPassing() {
        // Blocked notifications are not stored, so the caller must resync after passUpdates if the
        // source changed meanwhile.
        return _passUpdates;
    }

    /**
     * Defines the behavior for the monitor.
     */
    public abstract void update(Observable o, Object arg);
}
