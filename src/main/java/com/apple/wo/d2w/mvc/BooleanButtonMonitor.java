package com.apple.wo.d2w.mvc;

import java.awt.Button;
import java.util.Observable;

/**
 * Monitors an ObservableBoolean object and enables and disables a Button.
 */
public class BooleanButtonMonitor extends Monitor {
    /**
     * If you pass this in as the third arg, then the button will be enabled when the
     * boolean parameter is true. It will be disabled if false.
     */
    public static final boolean ENABLED_IF_TRUE=true;

    /**
     * If you pass this in as the third arg, then the button will be enabled when the
     * boolean parameter is false. It will be disabled if true.
     */
    public static final boolean ENABLED_IF_FALSE=false;

    // Our fields.
    private Button _button;
    /**
     * Only a default; the constructor always overwrites it.
     */
    private boolean _enabledIfTrue=ENABLED_IF_FALSE;
    
    /**
     * Make a new BooleanButtonMonitor with the given intializing props.
     * @param ob the ObservableBoolean this object will watch.
     * @param aButton the Button which will have its enabled state.
     * @param EIT true if the button should be enabled when the boolean
     * of ob is true and false otherwise.
     */
    public BooleanButtonMonitor(ObservableBoolean ob, Button aButton, boolean EIT) {
        // Registers this monitor as an observer of ob.
        super(ob);

        _button = aButton;
        _enabledIfTrue = EIT;
        // Sets the button from ob's current value now, so it is right before any change is
        // signalled.
        update(ob.theBoolean());
    }
    
    /**
     * Call to update the state of the button. You should be sure that the
     * relationship between the button and ob are kept consistant externally.
     * @param aBool the boolean to use to determine the enabled property of the button.
     */
    public void update(boolean aBool) {
        // First flip bit if need be.
        if (_enabledIfTrue == ENABLED_IF_FALSE)
            aBool = !aBool;
            
        // With EIT false and ob true, aBool was flipped to false above, so the button is disabled.
        if (aBool)
            _button.enable();
        else
            _button.disable();
    }

    /**
     * This is called from the observable object tracked by the receiver. We dont care
     * about the object passed in. We just muck with the button using its boolean.
     * @param o the observed ObservableBoolean.
     * @param arg unused.
     */
    public void update(Observable o, Object arg) {
        // While updates are blocked, changes are dropped rather than queued; the button stays
        // stale until the next notification after passUpdates.
        if (areUpdatesPassing()==true)
            update(((ObservableBoolean)o).theBoolean());
    }
}
