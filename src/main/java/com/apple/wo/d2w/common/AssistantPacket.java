/*
 * Defines the message exchanged with the assistant: settings, an action string, a URL, a session
 * id and an error text, archived as one property-list string. sendToOutputStream archives the
 * packet through a D2WKeyValueArchiver and writes it with a four-byte length prefix.
 * readFromInputStream reads exactly that many bytes back and unarchives them. Both ends must pass
 * delegates that map interchange class names consistently, or the root object may not decode as an
 * AssistantPacket.
 */
package com.apple.wo.d2w.common;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

public class AssistantPacket implements D2WKeyValueArchiving {

    /**
     * Throws IOException for a negative length and EOFException if the stream ends before all
     * announced bytes arrive. It throws ClassCastException if the archive root is not an
     * AssistantPacket.
     */
    public static AssistantPacket readFromInputStream(DataInputStream inputStream, D2WKeyValueArchivingDelegate delegate) throws IOException {
        int length = inputStream.readInt();
        if (length < 0) {
            throw new IOException("Invalid packet length "+length);
        }
        // Read as the data arrives rather than allocating the announced length up front
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, 8192));
        byte chunk[] = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            // read may return fewer bytes than asked, so the loop runs until remaining reaches
            // zero; a 20000-byte packet takes at least three reads, of up to 8192, 8192 and 3616
            // bytes.
            int count = inputStream.read(chunk, 0, Math.min(chunk.length, remaining));
            if (count < 0) {
                throw new EOFException();
            }
            buffer.write(chunk, 0, count);
            remaining -= count;
        }
        byte bytes[] = buffer.toByteArray();
        D2WKeyValueUnarchiver unarchiver = new D2WKeyValueUnarchiver(bytes, delegate);
        return (AssistantPacket)unarchiver.decodeObject();
    }

    public void sendToOutputStream(DataOutputStream outputStream, D2WKeyValueArchivingDelegate delegate) throws IOException {
        D2WKeyValueArchiver archiver = new D2WKeyValueArchiver(delegate);
        archiver.encodeObject(this);
        String plistString = archiver.persistentString();
        
        // Length prefix, then one byte per character
        outputStream.writeInt(plistString.length());
        // writeBytes keeps only the low byte of each char, so the prefix taken from length()
        // matches the number of bytes written.
        outputStream.writeBytes(plistString);    
    }        

    public void encodeWithD2WKeyValueArchiver (D2WKeyValueArchiver archiver) {
        archiver.encodeObjectForKey(settings, settingsKey);
        archiver.encodeObjectForKey(sessionId, sessionIdKey);
        archiver.encodeObjectForKey(action, actionKey);
        archiver.encodeObjectForKey(url, urlKey);
        archiver.encodeObjectForKey(error, errorKey);
    }
    
    public void decodeWithD2WKeyValueUnarchiver (D2WKeyValueUnarchiver unarchiver) {
        settings = (Settings)unarchiver.decodeObjectForKey(settingsKey);
        action = (String)unarchiver.decodeObjectForKey(actionKey);
        url = (String)unarchiver.decodeObjectForKey(urlKey);
        sessionId = (String)unarchiver.decodeObjectForKey(sessionIdKey);
        error = (String)unarchiver.decodeObjectForKey(errorKey);        
    }
    
    public static final int assistantPort = 12000;
    
    public static final String actionKey = "action";
    public static final String sessionIdKey = "sessionId";
    public static final String settingsKey = "settings";
    public static final String urlKey = "url";
    public static final String errorKey = "error";
    
    public static final String refreshId = "refresh";
    public static final String refreshTargetId = "refreshTarget";
    public static final String getSettingsActionId = "getSettings";
    public static final String newSettingsActionId = "newSettings";
    
    public static final String saveSettingsActionId = "saveSettings";
    public static final String revertSettingsActionId = "revertSettings";
    public static final String removeCustomSettingsActionId = "removeCustomSettings";
    
    public static final String errorId = "error";
    public static final String generateId = "generate";
    
    /**
     * Decoded as a nested archived object whose class is resolved from its interchange class name.
     */
    public Settings settings;
    public String action;
    public String url;
    public String sessionId;
    public String error;
}
