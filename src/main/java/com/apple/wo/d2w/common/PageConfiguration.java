/*
 * Extends the component configuration with page settings: a list of actions, a title, two
 * static-page flags, a table background colour and a list of alternative pages. Encoding and
 * decoding each run the superclass step first and then add the page fields into the same archive
 * dictionary. Every key here must therefore differ from the superclass keys, or one value would
 * overwrite the other. The booleans travel as the strings true and false.
 */
package com.apple.wo.d2w.common;

import java.util.Vector;

public class PageConfiguration extends ComponentConfiguration implements D2WKeyValueArchiving {

    public void encodeWithD2WKeyValueArchiver (D2WKeyValueArchiver archiver) {
        super.encodeWithD2WKeyValueArchiver(archiver);
        
        // Superclass encoding happens first.
        archiver.encodeObjectForKey(_actions, actionsKey);
        archiver.encodeObjectForKey(_title, titleKey);
        // encodeBoolForKey stores String.valueOf, so false is written as "false" rather than being
        // skipped like a null object.
        archiver.encodeBoolForKey(_staticPage, staticPageKey);
        archiver.encodeBoolForKey(_staticPageAvailableInRuntime, staticPageAvailableInRuntimeKey);
        archiver.encodeObjectForKey(_backgroundColorForTable, backgroundColorForTableKey);
        archiver.encodeObjectForKey(_alternativePagesInFramework, alternativePagesInFrameworkKey);
    }

    public void decodeWithD2WKeyValueUnarchiver (D2WKeyValueUnarchiver unarchiver) {
        super.decodeWithD2WKeyValueUnarchiver(unarchiver);
        // Elements of the actions vector come back as whatever their interchange class names
        // resolve to; a missing key leaves _actions null.
        _actions = (Vector)unarchiver.decodeObjectForKey(actionsKey);
        _backgroundColorForTable = (String)unarchiver.decodeObjectForKey(backgroundColorForTableKey);
        _title = (String)unarchiver.decodeObjectForKey(titleKey);
        _alternativePagesInFramework = (Vector)unarchiver.decodeObjectForKey(alternativePagesInFrameworkKey);
        // decodeBoolForKey feeds the stored string to the Boolean constructor, which yields false
        // for a missing key or for any text other than true in any case.
        _staticPage = unarchiver.decodeBoolForKey(staticPageKey);
        _staticPageAvailableInRuntime = unarchiver.decodeBoolForKey(staticPageAvailableInRuntimeKey);
    }
    
    public boolean equals (Object object) {
        if (object == null || !(object instanceof PageConfiguration)) {
            return false;
        }
        PageConfiguration configuration = (PageConfiguration)object;

        // Checks the component name and formatter through the superclass before the page fields.
        if (!super.equals(object)) {
            return false;
        }
        
        // superclass equals taken care of, so...
        
        if (_actions==null && configuration._actions!=null) {
            return false;
        }
        // Vector.equals compares element by element in order, using each element's equals, so two
        // action lists holding the same items in a different order differ.
        if (_actions==configuration._actions) {
            // let's move onto the next one
        } else if (!_actions.equals(configuration._actions)) {
            return false;
        }
        if (_backgroundColorForTable==null && configuration._backgroundColorForTable!=null) {
            return false;
        }
        if (_backgroundColorForTable==configuration._backgroundColorForTable) {
            
        } else if (!_backgroundColorForTable.equals(configuration._backgroundColorForTable)) {
            return false;
        }
        
        // Title, alternative pages and staticPageAvailableInRuntime are not compared, so pages
        // differing only in those are equal.
        if (_staticPage != configuration._staticPage) {
            return false;
        }
        return true;
    }

    public boolean staticPageAvailableInRuntime () {
        return _staticPageAvailableInRuntime;
    }
        
    public void setStaticPageAvailableInRuntime (boolean value) {
        _staticPageAvailableInRuntime = value;
    }
        
    public boolean staticPage () {
        return _staticPage;
    }
        
    public void setStaticPage (boolean value) {
        _staticPage = value;
    }
        
    public Vector actions () {
        return _actions;
    }
        
    public void setActions (Vector value) {
        _actions = value;
    }
        
    public Vector alternativePagesInFramework () {
        return _alternativePagesInFramework;
    }
        
    public void setAlternativePagesInFramework (Vector value) {
        _alternativePagesInFramework = value;
    }
        
    public String backgroundColorForTable () {
        return _backgroundColorForTable;
    }
        
    public void setBackgroundColorForTable (String value) {
        _backgroundColorForTable = value;
    }
        
    public String title () {
        return _title;
    }
        
    public void setTitle (String value) {
        _title = value;
    }
        
        
    private Vector _actions;
    private boolean _staticPage;
    private Vector _alternativePagesInFramework;
    private String _backgroundColorForTable;
    private String _title;
    private boolean _staticPageAvailableInRuntime;
    
    /*
     * KEYS!
     */
    public static final String actionsKey = "actions";
    public static final String backgroundColorForTableKey = "backgroundColorForTable";
    public static final String staticPageKey = "staticPage";
    /**
     * The archive key differs from the field name; encode and decode both use this constant, so
     * they stay in step.
     */
    public static final String staticPageAvailableInRuntimeKey = "staticPageAvailable";
    public static final String alternativePagesInFrameworkKey = "alternativePagesInFramework";
    public static final String titleKey = "title";
}
