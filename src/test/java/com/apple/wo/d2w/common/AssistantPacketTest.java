/*
 * Tests the wire format of AssistantPacket by writing packets into a byte array and reading them
 * back through the two helpers below. Both helpers pass null as the second argument of the stream
 * calls. One test sends a packet whose error text alone is 20000 characters, checks the four-byte
 * length prefix and compares each field of the copy. The other test checks that truncated input
 * and a negative length are refused with IOExceptions.
 */
package com.apple.wo.d2w.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class AssistantPacketTest {

    static byte[] send(AssistantPacket packet) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // DataOutputStream and ByteArrayOutputStream both write through without buffering, so
        // toByteArray on the next line already holds every byte the packet wrote.
        packet.sendToOutputStream(new DataOutputStream(bytes), null);
        return bytes.toByteArray();
    }

    static AssistantPacket read(byte[] bytes) throws IOException {
        return AssistantPacket.readFromInputStream(new DataInputStream(new ByteArrayInputStream(bytes)), null);
    }

    @Test
    void packetsLargerThanOneChunkReadBack() throws IOException {
        AssistantPacket packet = new AssistantPacket();
        packet.action = AssistantPacket.newSettingsActionId;
        packet.sessionId = "session1";
        packet.settings = ArchivingTest.movieSettings();
        char[] longText = new char[20000];
        Arrays.fill(longText, 'x');
        // Twenty thousand 'x' characters make the encoded packet longer than 20000 bytes, as the
        // next assertion requires.
        packet.error = new String(longText);

        byte[] bytes = send(packet);
        assertTrue(bytes.length > 20000);
        // The first four bytes, read as a big-endian int, count the bytes after them: a packet of
        // n bytes starts with n - 4.
        assertEquals(bytes.length - 4, new DataInputStream(new ByteArrayInputStream(bytes)).readInt());
        AssistantPacket copy = read(bytes);
        // The newSettingsActionId constant reads back as the text newSettings.
        assertEquals("newSettings", copy.action);
        assertEquals("session1", copy.sessionId);
        assertEquals(packet.error, copy.error);
        // A field that was never set reads back as null, not as an empty string.
        assertNull(copy.url);
        assertEquals(packet.settings, copy.settings);
    }

    @Test
    void refusesCutShortAndNegativeLengths() throws IOException {
        AssistantPacket packet = new AssistantPacket();
        packet.action = AssistantPacket.refreshId;
        byte[] bytes = send(packet);
        // Dropping the last byte leaves the prefix promising one byte more than follows, which
        // must end in EOFException.
        assertThrows(EOFException.class, () -> read(Arrays.copyOf(bytes, bytes.length - 1)));
        // Two bytes cannot even hold the four-byte length.
        assertThrows(EOFException.class, () -> read(new byte[2]));
        // These bytes read as the signed int -16, and the error message must name that length.
        IOException e = assertThrows(IOException.class, () -> read(new byte[] {(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xf0}));
        assertTrue(e.getMessage().contains("-16"));
    }
}
