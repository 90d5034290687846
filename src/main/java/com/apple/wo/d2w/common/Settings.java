/*
 * Holds the settings of one page, keyed by task and entity, with its ordered Property list, page
 * and application configurations, components in the application wrapper, data types, a dirty flag
 * and the startup task and entity. The encode and decode methods move all of these through the key
 * constants, and equals decides whether two settings describe the same page by comparing only part
 * of that state. The "*all*" marker in task or entity means the settings apply to every task or
 * entity.
 */
package com.apple.wo.d2w.common;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An Object which composes the settings of a page: task, entity, properties
 * and the page and application configurations.
 */
public class Settings implements D2WKeyValueArchiving {

    public static final String entityKey="entity";
    public static final String taskKey="task";
    public static final String propertiesKey="properties";
    public static final String pageConfigurationKey="pageConfiguration";
    public static final String applicationConfigurationKey="applicationConfiguration";
    public static final String componentsInApplicationWrapperKey="componentsInApplicationWrapper";
    /**
     * forAllTasks and forAllEntities test for this exact text, case included.
     */
    public static final String allMarker="*all*";
    public static final String noneMarker="*none*";
    public static final String serverDirtyKey="serverDirty";
    public static final String startupTaskKey="startupTask";
    public static final String startupEntityKey="startupEntity";
    public static final String dataTypesKey="dataTypes";


    public String entity;
    public String task;

    /**
     * Each list starts empty, so addProperty works on a new instance; decoding replaces the list
     * with whatever the archive holds under its key.
     */
    protected Vector _properties=new Vector();
    protected Vector _componentsInApplicationWrapper=new Vector();
    protected Vector _dataTypes=new Vector();

    public PageConfiguration pageConfiguration;
    public ApplicationConfiguration applicationConfiguration;

    /**
     * This flag is archived but takes no part in equals.
     */
    public boolean serverDirty=false;

    public String startupTask;
    public String startupEntity;

    public void encodeWithD2WKeyValueArchiver(D2WKeyValueArchiver coder) {
        coder.encodeObjectForKey(entity,entityKey);
        coder.encodeObjectForKey(task,taskKey);
        coder.encodeObjectForKey(_properties,propertiesKey);
        coder.encodeObjectForKey(_componentsInApplicationWrapper,componentsInApplicationWrapperKey);
        coder.encodeBoolForKey(serverDirty,serverDirtyKey);
        coder.encodeObjectForKey(pageConfiguration,pageConfigurationKey);
        coder.encodeObjectForKey(applicationConfiguration,applicationConfigurationKey);
        coder.encodeObjectForKey(startupTask,startupTaskKey);
        coder.encodeObjectForKey(startupEntity,startupEntityKey);
        coder.encodeObjectForKey(_dataTypes,dataTypesKey);
    }

    /**
     * Reads every field back under the key it was written with, including the three Vectors, which
     * are replaced rather than merged.
     */
    public void decodeWithD2WKeyValueUnarchiver(D2WKeyValueUnarchiver decoder) {
        entity = (String)decoder.decodeObjectForKey(entityKey);
        task = (String)decoder.decodeObjectForKey(taskKey);
        _properties = (Vector)decoder.decodeObjectForKey(propertiesKey);
        _componentsInApplicationWrapper = (Vector)decoder.decodeObjectForKey(componentsInApplicationWrapperKey);
        serverDirty = decoder.decodeBoolForKey(serverDirtyKey);
        pageConfiguration = (PageConfiguration)decoder.decodeObjectForKey(pageConfigurationKey);
        applicationConfiguration = (ApplicationConfiguration)decoder.decodeObjectForKey(applicationConfigurationKey);
        startupTask = (String)decoder.decodeObjectForKey(startupTaskKey);
        startupEntity = (String)decoder.decodeObjectForKey(startupEntityKey);
        _dataTypes = (Vector)decoder.decodeObjectForKey(dataTypesKey);
    }

    public Vector  properties() {
        return _properties;
    }

    /**
     * Appends at the end; the order counts because equals compares properties position by
     * position.
     */
    public void addProperty(Property prop) {
        _properties.addElement(prop);
    }

    public Vector dataTypes() {
        return _dataTypes;
    }

    public void setDataTypes(Vector value) {
        _dataTypes = value;
    }

    public Vector  componentsInApplicationWrapper() {
        return _componentsInApplicationWrapper;
    }

    public void setComponentsInApplicationWrapper(Vector value) {
        _componentsInApplicationWrapper = value;
    }

    /**
     * A null task gives false rather than failing; otherwise only a task exactly equal to the
     * all-marker gives true.
     */
    public boolean forAllTasks() {
        if (task == null)
            return false;

        return allMarker.equals(task)?true:false;
    }

    public boolean forAllEntities() {
        if (entity == null)
            return false;

        return allMarker.equals(entity)?true:false;
    }

    /**
     * Compares task, entity, page configuration, the property list and the startup task and
     * entity; the application configuration, wrapper components, data types and dirty flag are
     * ignored.
     */
    public boolean equals(Object anObject) {
        if (!(anObject instanceof Settings))
            return false;

        Settings settings = (Settings) anObject;

        if (this.task == null && settings.task != null)
            return false;
        
        if (this.task != settings.task && !this.task.equals(settings.task))
            return false;

        if (this.entity == null && settings.entity != null)
            return false;
        
        if (this.entity != settings.entity && !this.entity.equals(settings.entity))
            return false;

        if (this.pageConfiguration == null && settings.pageConfiguration != null)
            return false;

        if (this.pageConfiguration != settings.pageConfiguration && !this.pageConfiguration.equals(settings.pageConfiguration))
            return false;

        Enumeration myProps = this._properties.elements();
        Enumeration props = settings._properties.elements();

        // Walks both lists in step; with [a, b] here and [a, b, c] there, the loop stops after two
        // matches and the check below finds c left over, so the result is false.
        while (myProps.hasMoreElements() && props.hasMoreElements()) {
            Property property = (Property) myProps.nextElement();
            
            Property otherProperty = (Property) props.nextElement();
            
            if (!property.equals(otherProperty))
                return false;
        }

        if (props.hasMoreElements() || myProps.hasMoreElements())
            return false;

        if (this.startupTask == null && settings.startupTask != null)
            return false;
        
        if (this.startupTask != settings.startupTask && !this.startupTask.equals(settings.startupTask))
            return false;

        if (this.startupEntity == null && settings.startupEntity != null)
            return false;
        
        if (this.startupEntity != settings.startupEntity && !this.startupEntity.equals(settings.startupEntity))
            return false;

        return true;
    }

    /**
     * With task "edit" and entity "Movie" this gives "Edit Page for Movie"; a null task throws
     * NullPointerException and an empty one throws StringIndexOutOfBoundsException at charAt(0).
     */
    public String toShortString() {
        StringBuffer buf = new StringBuffer(task);
        buf.setCharAt(0, Character.toUpperCase(buf.charAt(0)));
        buf.append(" Page for ");
        buf.append(entity);
        return buf.toString();
    }

    /**
     * Prints only task, entity and properties, one per line; the properties show as names through
     * Property.toString.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("task="+task+"\n");
        buf.append("entity="+entity+"\n");
        buf.append("Properties="+_properties+"\n");

        return buf.toString();
    }

}
