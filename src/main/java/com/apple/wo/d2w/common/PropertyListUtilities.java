/*
 * Converts between property-list text and nested String, Vector and Hashtable values. Writing
 * recurses through appendPropertyList into one shared StringBuffer. Reading builds a private
 * instance holding the text and a cursor, _index, and readValue dispatches on the next character
 * to the dictionary, list, quoted-string or word reader. Each reader advances the shared cursor
 * past what it consumed. Malformed input ends in fail, which throws with the current offset.
 */
package com.apple.wo.d2w.common;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Writes and reads property lists as text: strings, lists of values in parentheses
 * <code>( a, b )</code> and dictionaries in braces <code>{ key = value; }</code>. Strings are
 * written quoted, with <code>"</code> and <code>\</code> escaped by a backslash; the reader also
 * takes unquoted words made of letters, digits and <code>_ $ + / : . -</code>.
 */
public class PropertyListUtilities {

    /**
     * The plist must be a String, a Vector or a Hashtable whose keys are Strings, nested to any
     * depth; anything else raises IllegalArgumentException.
     */
    public static String stringFromPropertyList(Object plist) {
        StringBuffer buffer = new StringBuffer();
        appendPropertyList(plist, buffer);
        return buffer.toString();
    }

    /**
     * Answers a String, a Vector or a Hashtable. Malformed text raises IllegalArgumentException
     * naming the offset where reading stopped.
     */
    public static Object propertyListFromString(String string) {
        PropertyListUtilities reader = new PropertyListUtilities(string);
        Object plist = reader.readValue();
        reader.skipWhitespace();
        // Trailing whitespace is allowed but nothing else is. For "a b", the reader takes a, skips
        // the space, and fails at offset 2.
        if (reader._index < string.length()) {
            reader.fail("unexpected characters after the property list");
        }
        return plist;
    }

    private static void appendPropertyList(Object plist, StringBuffer buffer) {
        if (plist instanceof String) {
            String string = (String)plist;
            buffer.append('"');
            for (int i = 0; i < string.length(); i++) {
                char c = string.charAt(i);
                // Only the quote and the backslash are escaped; every other character, newlines
                // included, is written as is. readQuotedString reverses this by taking whatever
                // follows a backslash literally.
                if (c == '"' || c == '\\') {
                    buffer.append('\\');
                }
                buffer.append(c);
            }
            buffer.append('"');
        } else if (plist instanceof Vector) {
            buffer.append('(');
            Enumeration e = ((Vector)plist).elements();
            while (e.hasMoreElements()) {
                appendPropertyList(e.nextElement(), buffer);
                // The separator goes only between elements, so an empty Vector writes () and a
                // one-element Vector writes ("a").
                if (e.hasMoreElements()) {
                    buffer.append(", ");
                }
            }
            buffer.append(')');
        } else if (plist instanceof Hashtable) {
            Hashtable dictionary = (Hashtable)plist;
            buffer.append('{');
            // Entries follow the Hashtable's enumeration order. Every entry ends with "; ", the
            // last included, so one entry k to v writes {"k" = "v"; }.
            Enumeration keys = dictionary.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                // The reader accepts only string keys, so a dictionary with any other key could
                // not be read back.
                if (!(key instanceof String)) {
                    throw new IllegalArgumentException("Property list dictionary key is not a String: "+key);
                }
                appendPropertyList(key, buffer);
                buffer.append(" = ");
                appendPropertyList(dictionary.get(key), buffer);
                buffer.append("; ");
            }
            buffer.append('}');
        } else {
            throw new IllegalArgumentException("Found object of illegal type in property list: "+(plist==null?"null":plist.getClass().getName()));
        }
    }

    private PropertyListUtilities(String string) {
        _string = string;
    }

    private Object readValue() {
        skipWhitespace();
        // Empty or all-whitespace input stops here, so reading "" fails at offset 0.
        if (_index >= _string.length()) {
            fail("missing value");
        }
        char c = _string.charAt(_index);
        if (c == '{') {
            // Each opening delimiter is consumed before its reader is called, so every reader
            // starts just inside it.
            _index++;
            return readDictionary();
        } else if (c == '(') {
            _index++;
            return readList();
        } else if (c == '"') {
            _index++;
            return readQuotedString();
        } else {
            // Any other character must begin a word; if it cannot, readWord fails.
            return readWord();
        }
    }

    private Hashtable readDictionary() {
        Hashtable dictionary = new Hashtable();
        while (true) {
            skipWhitespace();
            if (_index >= _string.length()) {
                fail("unclosed dictionary");
            }
            if (_string.charAt(_index) == '}') {
                _index++;
                return dictionary;
            }
            // Keys go through readValue, so a quoted or unquoted string is accepted, while a
            // nested list or dictionary is refused by the check below.
            Object key = readValue();
            if (!(key instanceof String)) {
                fail("dictionary key is not a string");
            }
            expect('=');
            // A repeated key replaces the earlier value, because Hashtable.put overwrites. Every
            // entry needs its ';', the last included: {a = b} fails with expected ';'.
            dictionary.put(key, readValue());
            expect(';');
        }
    }

    private Vector readList() {
        Vector list = new Vector();
        skipWhitespace();
        // The empty list is handled before the loop, because readValue at ')' would fail in
        // readWord. A trailing comma, as in (a,), is refused the same way.
        if (_index < _string.length() && _string.charAt(_index) == ')') {
            _index++;
            return list;
        }
        while (true) {
            list.addElement(readValue());
            skipWhitespace();
            if (_index >= _string.length()) {
                fail("unclosed list");
            }
            char c = _string.charAt(_index++);
            if (c == ')') {
                return list;
            } else if (c != ',') {
                // Steps back so that the offset in the message points at the offending character
                // rather than just past it.
                _index--;
                fail("expected ',' or ')'");
            }
        }
    }

    private String readQuotedString() {
        StringBuffer buffer = new StringBuffer();
        while (_index < _string.length()) {
            char c = _string.charAt(_index++);
            if (c == '"') {
                return buffer.toString();
            }
            if (c == '\\') {
                if (_index >= _string.length()) {
                    // A backslash as the final character breaks out of the loop and is reported as
                    // an unclosed string.
                    break;
                }
                c = _string.charAt(_index++);
            }
            buffer.append(c);
        }
        fail("unclosed string");
        // Never reached, since fail always throws; Java still needs a return here, because it
        // cannot see that.
        return null;
    }

    private String readWord() {
        int start = _index;
        while (_index < _string.length() && isWordCharacter(_string.charAt(_index))) {
            _index++;
        }
        // No word character at the cursor. readValue has already checked that the cursor is inside
        // the string, so charAt is in range. Input "=" reports unexpected character '='.
        if (_index == start) {
            fail("unexpected character '"+_string.charAt(_index)+"'");
        }
        return _string.substring(start, _index);
    }

    private static boolean isWordCharacter(char c) {
        return Character.isLetterOrDigit(c) || "_$+/:.-".indexOf(c) >= 0;
    }

    private void expect(char c) {
        skipWhitespace();
        if (_index >= _string.length() || _string.charAt(_index) != c) {
            fail("expected '"+c+"'");
        }
        _index++;
    }

    private void skipWhitespace() {
        while (_index < _string.length() && Character.isWhitespace(_string.charAt(_index))) {
            _index++;
        }
    }

    private void fail(String reason) {
        throw new IllegalArgumentException("Malformed property list at offset "+_index+": "+reason);
    }

    private String _string;
    /**
     * Cursor into _string, shared by every reader method; each one leaves it just past what it
     * consumed.
     */
    private int _index = 0;
}
