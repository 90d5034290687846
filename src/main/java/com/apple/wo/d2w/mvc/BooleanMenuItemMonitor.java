package com.apple.wo.d2w.mvc;

import java.awt.MenuItem;
import java.util.Observable;

/**
 * Monitors an ObservableBoolean object and enables and disables a MenuItem.
 */
public class BooleanMenuItemMonitor extends Monitor
{
    /**
     * If you pass this in as the third arg, then the item will be enabled when the
     * boolean parameter is true. It will be disabled if false.
     */
    public static final boolean ENABLED_IF_TRUE=true;

    /**
     * If you pass this in as the third arg, then the item will be enabled when the
     * boolean parameter is false. It will be disabled if true.
     */
    public static final boolean ENABLED_IF_FALSE=false;

    // Our fields.
    private MenuItem _menuItem;
    /**
     * Only a default; the constructor always overwrites it.
     */
    private boolean _enabledIfTrue = ENABLED_IF_FALSE;

    /**
     * Make a new BooleanMenuItemMonitor with the given intializing props.
     * @param ob the ObservableBoolean this object will watch.
     * @param menuItem the MenuItem which will have its enabled state.
     * @param EIT true if the item should be enabled when the boolean
     * of ob is true and false otherwise.
     */
    public BooleanMenuItemMonitor(ObservableBoolean ob, MenuItem menuItem, boolean EIT)
    {
        // Registers this monitor as an observer of ob.
        super(ob);

        _menuItem = menuItem;
        _enabledIfTrue = EIT;
        // Sets the item from ob's current value now instead of waiting for the first change.
        update(ob.theBoolean());
    }

    /**
     * Call to update the state of the item manually. You should be sure that the
     * relationship between the item and ob are kept consistant externally.
     * @param aBool the boolean to use to determine the enabled property of the item.
     */
    public void update(boolean aBool)
    {
        // First flip bit if need be.
        if (_enabledIfTrue == ENABLED_IF_FALSE)
            aBool = !aBool;
            
        // With EIT false and ob false, aBool was flipped to true above, so the item is enabled.
        if (aBool)
            _menuItem.enable();
        else
            _menuItem.disable();
    }

    /**
     * This is called from the observable object tracked by the receiver. We dont care
     * about the object passed in. We just muck with the item using its boolean.
     * @param o the observed ObservableBoolean.
     * @param arg unused.
     */
    public void update(Observable o, Object arg)
    {
        // While updates are blocked, notifications are dropped, not replayed later.
        if (areUpdatesPassing()==true)
            update(((ObservableBoolean)o).theBoolean());
    }
}
