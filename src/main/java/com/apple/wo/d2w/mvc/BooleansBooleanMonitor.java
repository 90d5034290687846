package com.apple.wo.d2w.mvc;

import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

/**
 * Monitors several  ObservableBoolean objects and combines them into another ObservableBoolean.
 * This is very useful when using the BooleanButtonMonitor or BooleanMenuItemMonitor as its more
 * likely that more than one value can have an effect on the state of a button.
 */
public class BooleansBooleanMonitor extends Monitor {
    /**
     * If you pass this in as the fourth arg, then the result ObservableBoolean
     * will be true when the combined value is true and false if
     * its false. This should be used in conjunction with a BooleanButton- or MenuItemMonitor.
     */
    public static final boolean ENABLED_IF_TRUE=true;

    /**
     * If you pass this in as the fourth arg, then the result ObservableBoolean will be true
     * when the combined value is false. It will be false if true.
     * This should be used in conjection with a BooleanButton- or MenuItemMonitor.
     */
    public static final boolean ENABLED_IF_FALSE=false;

    /**
     * If you pass this in as the third arg, then any one of the passed
     * in ObservableBoolean objects' change to a true value will cause
     * the result ObservableBoolean to be a true value. If all values are false
     * then the outcoming ObservableBoolean will be false.
     */
    public static final boolean OR_OPERATOR=true;

    /**
     * If you pass this in as the third arg, then all of the passed in
     * ObservableBoolean objects must be a true before the result ObservableBoolean
     * will be set to true. If any value is false then the outcoming ObservableBoolean will be false.
     */
    public static final boolean AND_OPERATOR=false;

    // Our fields.
    private Vector _booleans;
    /**
     * Written on every recompute; its own observers are notified each time.
     */
    private ObservableBoolean _resultBoolean;
    private boolean _enabledIfTrue=ENABLED_IF_FALSE;
    private boolean _operator=AND_OPERATOR;

    /**
     * Make a new BooleansBooleanMonitor with the given intializing props.
     * @param booleans a Vector containing ObservableBoolean objects.
     * @param resultBoolean a the ObservableBoolean which will have its state set by the boolean values
     * of the values in the vector.
     * @param operator OR_OPERATOR or AND_OPERATOR, how the values are combined.
     * @param enabledIfTrue true if the result boolean takes the combined value,
     * false if it takes its inverse.
     */
    public BooleansBooleanMonitor(Vector booleans, ObservableBoolean resultBoolean, boolean operator, boolean enabledIfTrue) {
        // Passing null skips the base registration, because this monitor observes every element of
        // the vector instead.
        super(null);

        _booleans = booleans;
        _enabledIfTrue = enabledIfTrue;
        _operator = operator;
        _resultBoolean = resultBoolean;

        // Each element must be an Observable to register here, and an ObservableBoolean to survive
        // the cast in update.
        Enumeration oEnumerator = _booleans.elements();

        while (oEnumerator.hasMoreElements()) {
            Observable ob = (Observable)oEnumerator.nextElement();
            ob.addObserver(this);
        }

        // Computes the initial result so resultBoolean is correct before any input changes.
        update();
    }

    /**
     * Recomputes the result boolean from the watched booleans.
     */
    public void update() {
        // Starts at the identity for the operator: true for AND, false for OR. An empty vector
        // therefore yields true for AND and false for OR, before any inversion.
        boolean outcome;

        // Set outcome initially.
        if (_operator == AND_OPERATOR)
            outcome = true;
        else
            outcome = false;

        Enumeration oEnumerator = _booleans.elements();

        while (oEnumerator.hasMoreElements()) {
            ObservableBoolean ob = (ObservableBoolean)oEnumerator.nextElement();

            // With inputs [false, true], OR gives true and AND gives false.
            if (_operator == OR_OPERATOR) {
                outcome = (outcome || ob.theBoolean());
            }
            else if (_operator == AND_OPERATOR)
                outcome = (outcome && ob.theBoolean());
        }

        // Now check to see if we need to invert this bit.
        if (_enabledIfTrue == ENABLED_IF_FALSE) 
            outcome = !outcome;

        // Notifies the result's observers even when the outcome did not change.
        _resultBoolean.newBoolean(outcome);
    }

    /**
     * This is called from the observable object tracked by the receiver.
     * @param o the Observable instance.
     * @param arg unused.
     */
    public void update(Observable o, Object arg) {
        // Any input's change triggers a full recompute over all inputs; the observable and arg are
        // not used.
        if (areUpdatesPassing()==true)
            update();
    }
}
