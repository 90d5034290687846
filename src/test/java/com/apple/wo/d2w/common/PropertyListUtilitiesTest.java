/*
 * Tests the text form that PropertyListUtilities gives to Vectors and Hashtables. Writing a nested
 * structure and parsing it back must give an equal structure, and unquoted words must parse as
 * plain strings. Malformed text must raise an IllegalArgumentException whose message mentions an
 * offset. The round-trip data mixes an empty string, spaces, quotes, a backslash, a newline and
 * the format's own punctuation, so the writer has to quote or escape each one.
 */
package com.apple.wo.d2w.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class PropertyListUtilitiesTest {

    @Test
    void writtenTextReadsBackEqual() {
        Vector list = new Vector();
        list.addElement("");
        list.addElement("two words");
        list.addElement("a \"quoted\" back\\slash");
        list.addElement("line\nbreak; {x = (y)}");
        list.addElement(new Vector());
        Hashtable dictionary = new Hashtable();
        dictionary.put("list", list);
        dictionary.put("empty", new Hashtable());
        // For the dictionary to come back equal, the '=' in this key must not be read as the
        // separator.
        dictionary.put("key with = sign", "*all*");

        String text = PropertyListUtilities.stringFromPropertyList(dictionary);
        // Hashtable equality compares entries and Vector equality compares elements in order, so
        // this one check covers the whole nested structure.
        assertEquals(dictionary, PropertyListUtilities.propertyListFromString(text));
    }

    @Test
    void readsUnquotedWordsAsAPageWritesThem() {
        // Letters, digits, underscore and / : . - + $ stay inside one unquoted word, while '*'
        // needs quotes.
        Vector entities = (Vector) PropertyListUtilities.propertyListFromString(" (Movie, Studio_2, \"*all*\", a/b:c.d-e+$)\n");
        assertEquals(4, entities.size());
        assertEquals("Studio_2", entities.elementAt(1));
        assertEquals("*all*", entities.elementAt(2));
        assertEquals("a/b:c.d-e+$", entities.elementAt(3));
        // Keys may be quoted or bare, and each entry ends with a semicolon.
        Hashtable dictionary = (Hashtable) PropertyListUtilities.propertyListFromString("{task = edit; \"entity\" = Movie;}");
        assertEquals("Movie", dictionary.get("entity"));
    }

    @Test
    void refusesMalformedText() {
        // Each case breaks one rule: an open quote, an unclosed list, a missing comma, a missing
        // closing brace, a missing semicolon, a missing '=', trailing text, empty input, a
        // trailing comma, a list as a key, and an unquoted '*'.
        String[] malformed = {"\"unclosed", "(a, b", "(a b)", "{a = b;", "{a = b}", "{a b;}", "(a) b", "", "(a, )", "{(a) = b;}", "*all*"};
        for (String text : malformed) {
            IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                    () -> PropertyListUtilities.propertyListFromString(text), text);
            // Every refusal must say where in the text it failed.
            assertTrue(e.getMessage().contains("offset"), e.getMessage());
        }
        // The writer refuses an Integer instead of writing it as a number.
        assertThrows(IllegalArgumentException.class, () -> PropertyListUtilities.stringFromPropertyList(new Integer(1)));
    }
}
