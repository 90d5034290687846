/*
 * Holds a labelled pairing of a task and an entity as three public strings, and round-trips them
 * through the key-value archiver. Encode writes each non-null field under its key constant, and
 * decode reads it back with a String cast, so an absent key leaves the field null. Equality
 * compares the fields one by one, with a null matching only a null.
 */
package com.apple.wo.d2w.common;

public class Action implements D2WKeyValueArchiving {

    /**
     * The unarchiver builds objects with Class.newInstance, so this no-argument constructor must
     * stay public for an Action to be decodable.
     */
    public Action () {
    }

    public Action (String label, String task, String entity) {
        this.label = label;
        this.task = task;
        this.entity = entity;
    }

    public void encodeWithD2WKeyValueArchiver (D2WKeyValueArchiver archiver) {
        archiver.encodeObjectForKey(entity,entityKey);
        archiver.encodeObjectForKey(task,taskKey);
        archiver.encodeObjectForKey(label,labelKey);
    }

    public void decodeWithD2WKeyValueUnarchiver (D2WKeyValueUnarchiver unarchiver) {
        entity = (String)unarchiver.decodeObjectForKey(entityKey);
        task = (String)unarchiver.decodeObjectForKey(taskKey);
        label = (String)unarchiver.decodeObjectForKey(labelKey);
    }

    public boolean equals (Object object) {
        if (object==null || !(object instanceof Action)) {
            return false;
        }
        Action action = (Action) object;

        // Compare label, then task, then entity
        if (label==null && action.label!=null) {
            return false;
        }
        // Both null, or the same instance, counts as a match; a non-null label against a null one
        // fails through equals(null).
        if (label==action.label) {
            // ok, check the next one
        } else if (!label.equals(action.label)) {
            return false;
        }

        if (task==null && action.task!=null) {
            return false;
        }
        if (task==action.task) {
            // ok, check the next one
        } else if (!task.equals(action.task)) {
            return false;
        }

        if (entity==null && action.entity!=null) {
            return false;
        }
        if (entity==action.entity) {
            // ok, check the next one
        } else if (!entity.equals(action.entity)) {
            return false;
        }
        
        return true;
    }
    
    public String toString () {
        // Null fields print as "null"; for example label Edit, task edit and entity Movie give
        // Edit > (edit,Movie).
        return ""+label+" > ("+task+","+entity+")";
    }

    public String task;
    public String entity;
    public String label;

    public static final String labelKey = "label";
    public static final String taskKey = "task";
    public static final String entityKey = "entity";
}
