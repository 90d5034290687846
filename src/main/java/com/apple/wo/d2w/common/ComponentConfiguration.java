/*
 * Describes how a component is configured: a formatter, a component name, a list of choices and a
 * display key used for relationships, all archived under key constants. PageConfiguration extends
 * it, and its encode and decode call into these methods first. Equality looks only at the
 * component name and the formatter.
 */
package com.apple.wo.d2w.common;

import java.util.Vector;

public class ComponentConfiguration implements D2WKeyValueArchiving {

    public void encodeWithD2WKeyValueArchiver (D2WKeyValueArchiver archiver) {
        archiver.encodeObjectForKey(_formatter, formatterKey);
        archiver.encodeObjectForKey(_componentName, componentNameKey);
        // Each choice must be a String, Vector or D2WKeyValueArchiving object, or encoding throws
        // IllegalArgumentException; a null vector is skipped entirely.
        archiver.encodeObjectForKey(_choices, choicesKey);
        archiver.encodeObjectForKey(_displayKeyWhenRelationship, displayKeyWhenRelationshipKey);
    }

    public void decodeWithD2WKeyValueUnarchiver (D2WKeyValueUnarchiver unarchiver) {
        _formatter = (String)unarchiver.decodeObjectForKey(formatterKey);
        _componentName = (String)unarchiver.decodeObjectForKey(componentNameKey);
        // A missing choices key decodes to null, replacing the empty Vector created by the field
        // initializer.
        _choices = (Vector)unarchiver.decodeObjectForKey(choicesKey);
        _displayKeyWhenRelationship = (String)unarchiver.decodeObjectForKey(displayKeyWhenRelationshipKey);
    }
        
    /**
     * Compares the component name, then the formatter, and two nulls match.
     * displayKeyWhenRelationship plays no part, so configurations differing only there are equal.
     */
    public boolean equals (Object object) {
        if (object == null || !(object instanceof ComponentConfiguration)) {
            return false;
        }
        ComponentConfiguration configuration = (ComponentConfiguration)object;
        if (_componentName==null && configuration._componentName!=null) {
            return false;
        }
        if (_componentName==configuration._componentName) {
            // ok, let's try the next one
        } else if (!_componentName.equals(configuration._componentName)) {
            return false;
        }
        if (_formatter==null && configuration._formatter!=null) {
            return false;
        }
        if (_formatter==configuration._formatter) {
            // keep going
        } else if (!_formatter.equals(configuration._formatter)) {
            return false;
        }

        // Choices are not compared
        return true;
    }

    public String formatter () {
        return _formatter;
    }
        
    public void setFormatter (String value) {
        _formatter = value;
    }
        
    public String componentName () {
        return _componentName;
    }
        
    public void setComponentName (String value) {
        _componentName = value;
    }
        
    public String displayKeyWhenRelationship () {
        return _displayKeyWhenRelationship;
    }
        
    public void setDisplayKeyWhenRelationship (String value) {
        _displayKeyWhenRelationship = value;
    }
        
    public Vector choices () {
        return _choices;
    }
        
    public void setChoices (Vector value) {
        _choices = value;
    }
    
    /**
     * Appends to the current vector, so it throws NullPointerException if setChoices(null) or
     * decoding left _choices null.
     */
    public void addChoice (Object object) {
        _choices.addElement(object);
    }
        
    private String _formatter;
    private String _componentName;
    /**
     * Starts as an empty Vector so addChoice works on a freshly constructed configuration.
     */
    private Vector _choices = new Vector();
    private String _displayKeyWhenRelationship;

    // Keys for the archiver
    public static final String componentNameKey = "componentName";
    public static final String formatterKey = "formatter";
    public static final String choicesKey = "choices";
    public static final String displayKeyWhenRelationshipKey = "displayKeyWhenRelationship";    
}
