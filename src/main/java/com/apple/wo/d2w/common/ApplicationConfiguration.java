/*
 * Carries the task and entity an application starts with, archived under two key constants and
 * compared field by field, with two nulls counting as equal.
 */
package com.apple.wo.d2w.common;

public class ApplicationConfiguration implements D2WKeyValueArchiving {

    public void encodeWithD2WKeyValueArchiver (D2WKeyValueArchiver archiver) {
        archiver.encodeObjectForKey(startupTask, startupTaskKey);
        archiver.encodeObjectForKey(startupEntity, startupEntityKey);
    }

    /**
     * A key missing from the archive, as when encode skipped a null field, decodes to null.
     */
    public void decodeWithD2WKeyValueUnarchiver (D2WKeyValueUnarchiver unarchiver) {
        startupTask = (String)unarchiver.decodeObjectForKey(startupTaskKey);
        startupEntity = (String)unarchiver.decodeObjectForKey(startupEntityKey);
    }
    
    public boolean equals (Object object) {
        if (object==null || !(object instanceof ApplicationConfiguration)) {
            return false;
        }
        ApplicationConfiguration configuration = (ApplicationConfiguration)object;
        // A null task only equals a null task; when this task is non-null, the equals call below
        // returns false for a null other value.
        if (startupTask==null && configuration.startupTask!=null) {
            return false;
        }
        if (startupTask==configuration.startupTask) {
            // next one
        } else if (!startupTask.equals(configuration.startupTask)) {
            return false;
        }
        if (startupEntity==null && configuration.startupEntity!=null) {
            return false;
        }
        if (startupEntity==configuration.startupEntity) {
            // go on
        } else if (!startupEntity.equals(configuration.startupEntity)) {
            return false;
        }
        return true;
    }

    // Keys for the archiver
    public static final String startupTaskKey = "startupTask";
    /**
     * Archiver and unarchiver both read this constant, so changing its value stops archives
     * written with the current value from yielding startupEntity.
     */
    public static final String startupEntityKey = "startupEntityKey";
    
    /*
     * <P>The task to start with.</P>
     */
    public String startupTask;

    /*
     * <P>The entity to start with.</P>
     */
    public String startupEntity;    
}
