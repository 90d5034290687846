package com.apple.wo.d2w.common;

/*
 * <p>
 * D2WKeyValueArchiving is designed to archive and unarchive nested
 * Java objects into a property list format that can be passed back
 * and forth over the wire.  Each object implementing this interface
 * writes its state into the archiver and reads it back from the
 * unarchiver.
 * </p>
 */
public interface D2WKeyValueArchiving {
    /*
     * <p>Implement this in your class so that it can be saved in a property list format.</p>
     */
    public void encodeWithD2WKeyValueArchiver (D2WKeyValueArchiver archiver);

    /*
     * <p>Implement this in your class so that it can be unarchived from a property list format.</p>
     */
    public void decodeWithD2WKeyValueUnarchiver (D2WKeyValueUnarchiver unarchiver);
}
