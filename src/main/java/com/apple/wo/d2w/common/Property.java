/*
 * Describes one property shown on a page: the key of its value, a display name, a visibility flag,
 * whether it is an attribute or a relationship, its value type, the component configuration that
 * renders it and a Vector of other components that could edit it. Values are set through the
 * constructor, setters or decodeWithD2WKeyValueUnarchiver, and written out with
 * encodeWithD2WKeyValueArchiver under the key constants declared here. Settings keeps these
 * objects in order and compares them one by one through equals.
 */
package com.apple.wo.d2w.common;

import java.util.Vector;

/**
* Property is a property in a particular view. It holds the default
* display name (can be changed in the properties table for a particular
* task), whether it is visible or not
* and what component should be used.
*/
public class Property implements D2WKeyValueArchiving {

    /**
     * These codes are the only values the type field is meant to hold; a Property made with the
     * no-argument constructor and never decoded has type 0, which is ATTRIBUTE.
     */
    public final static int ATTRIBUTE = 0;
    public final static int TO_ONE_RELATIONSHIP = 1;
    public final static int TO_MANY_RELATIONSHIP = 2;

    /**
     * Each key is used both to encode and to decode its field, so changing a value means archives
     * written under the old key no longer fill that field.
     */
    public final static String propertyNameKey = "propertyName";
    public final static String displayNameKey = "displayName";

    public final static String typeKey = "type";
    public final static String visibleKey= "visible";
    public final static String valueTypeKey = "valueType";
    public final static String componentConfigurationKey = "componentConfigurationKey";
    public final static String alternativeComponentsInFrameworkKey = "alternativeComponentsInFramework";

    private String              _propertyName;                  //  key to the value
    private ComponentConfiguration       _componentConfiguration;        //  configuration of the component
    private String              _displayName;                   //  unvalued display name for a property
    private boolean             _visible;                       //  is this property visible
    private int                 _type;                          //  is this attribute or a relationship?
    private String              _valueType;                     //  type of the value
    private Vector              _alternativeComponentsInFramework = new Vector();   //  other components in the framework which can edit this value.


    /**
     * Leaves the strings and the component configuration null, visibility false and type 0, with
     * an empty alternatives Vector.
     */
    public Property() {
    }

    /**
     * The Vector is stored by reference, so later changes the caller makes to it show through
     * alternativeComponentsInFramework().
     */
    public Property(String name, String dispName, boolean vis, int type, String vType, ComponentConfiguration theCCfg, Vector anotherCC) {
        this._propertyName = name;
        this._displayName = dispName;
        this._visible = vis;
        this._type = type;
        this._valueType= vType;
        this._componentConfiguration = theCCfg;
        this._alternativeComponentsInFramework = anotherCC;
    }

    public String propertyName() {
        return _propertyName;
    }

    public void setPropertyName(String value) {
        _propertyName = value;
    }

    public ComponentConfiguration componentConfiguration() {
        return _componentConfiguration;
    }

    public void setComponentConfiguration(ComponentConfiguration value){
        _componentConfiguration = value;
    }

    public String displayName() {
        return _displayName;
    }

    public void setDisplayName(String value) {
        _displayName = value;
    }

    public boolean visibility() {
        return _visible;
    }

    public void setVisibility(boolean value) {
        _visible = value;
    }

    public int type() {
        return _type;
    }

    /**
     * Hands out the stored Vector itself, so adding to the result changes this Property.
     */
    public Vector alternativeComponentsInFramework() {
        return _alternativeComponentsInFramework;
    }

    public void setAlternativeComponentsInFramework(Vector value) {
        _alternativeComponentsInFramework = value;
    }

    public String valueType() {
        return _valueType;
    }

    public void encodeWithD2WKeyValueArchiver(D2WKeyValueArchiver coder) {
        coder.encodeObjectForKey(_propertyName,propertyNameKey);

        coder.encodeObjectForKey(_displayName,displayNameKey);

        coder.encodeBoolForKey(_visible,visibleKey);

        coder.encodeObjectForKey(_valueType,valueTypeKey);

        coder.encodeObjectForKey(_componentConfiguration,componentConfigurationKey);

        coder.encodeIntForKey(_type,typeKey);

        coder.encodeObjectForKey(_alternativeComponentsInFramework,alternativeComponentsInFrameworkKey);
    }

    /**
     * Each field is read back under the same key it was written with, so the reading order need
     * not match the writing order; a value of another class under a key fails its cast with
     * ClassCastException.
     */
    public void decodeWithD2WKeyValueUnarchiver(D2WKeyValueUnarchiver decoder) {
        this._propertyName = (String)decoder.decodeObjectForKey(propertyNameKey);
        this._displayName = (String)decoder.decodeObjectForKey(displayNameKey);
        this._visible = decoder.decodeBoolForKey(visibleKey);
        this._type = decoder.decodeIntForKey(typeKey);
        this._valueType = (String)decoder.decodeObjectForKey(valueTypeKey);
        this._componentConfiguration = (ComponentConfiguration)decoder.decodeObjectForKey(componentConfigurationKey);
        this._alternativeComponentsInFramework = (Vector)decoder.decodeObjectForKey(alternativeComponentsInFrameworkKey);
    }

    /**
     * Settings.toString prints its property Vector, which shows each element through this, so only
     * names appear there.
     */
    public String toString() {
        return _propertyName;
    }

    /**
     * Compares the name, display name, visibility, type, value type and component configuration,
     * but not the alternative components.
     */
    public boolean equals(Object anObject) {
        if ((anObject == null) || (anObject instanceof Property)== false)
            return false;

        Property       prop = (Property)anObject;

        // For each nullable field, a null here matches only a null there; when both are null the
        // reference test below is false and no equals call is made.
        if (this._propertyName == null && prop._propertyName != null)
            return false;

        // When this name is non-null and the other is null, String.equals returns false, so that
        // case also fails.
        if (this._propertyName != prop._propertyName && !this._propertyName.equals(prop._propertyName))
            return false;

        if (this._displayName == null && prop._displayName != null)
            return false;

        if (this._displayName != prop._displayName && !this._displayName.equals(prop._displayName))
            return false;

        if (this._visible != prop._visible)
            return false;

        if (this._type != prop._type)
            return false;

        if (this._valueType == null && prop._valueType != null)
            return false;

        if (this._valueType != prop._valueType && !this._valueType.equals(prop._valueType))
            return false;

        if (this._componentConfiguration == null && prop._componentConfiguration != null)
            return false;

        if (this._componentConfiguration != prop._componentConfiguration && !this._componentConfiguration.equals(prop._componentConfiguration))
            return false;

        return true;
    }

}
