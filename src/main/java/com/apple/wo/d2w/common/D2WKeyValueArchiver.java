package com.apple.wo.d2w.common;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * <p>
 * The D2WKeyValueArchiver is a simple class for storing key-value pairs
 * of objects in a way that will allow them to be wrapped with a distributed interface.
 * You can push in objects, and then retrieve a dictionary or a property list string.
 * Objects are converted into property lists using PropertyListUtilities, so all your
 * objects must be String, Vector or D2WKeyValueArchiving.  The D2WKeyValueArchiver
 * includes methods to store booleans and integers as strings.
 * </p><p>
 * When the archiver encodes a D2WKeyValueArchiving object, it takes the class of the object 
 * and adds that as the value of the "interchangeClass" key.  Generally, one uses the name
 * of the Java class for the interchange class.  But sometimes you want the unarchived
 * object to be of a different class.  To accomplish this, implement the
 * <b>D2WKeyValueArchivingDelegate</b> interface, and archive with that.
 * </p>
 */
public class D2WKeyValueArchiver {

    public D2WKeyValueArchiver (D2WKeyValueArchivingDelegate delegate) {
        this();
        _delegate = delegate;
    }
    
    public D2WKeyValueArchiver() {
    }

    /*
     * <p>Encodes the object in a plist (property list) object (String, Vector or Hashtable)
     * and adds to current dictionary.  Null objects are skipped.</p>
     */
    public void encodeObjectForKey (Object anObject, String key) {
        encodeObjectForKeyInDictionary(anObject, key, _currentDictionary);
    }

    /*
     * Stores the int as a string in the current dictionary.
     */
    public void encodeIntForKey (int anInt, String key) {
        // Read back with decodeIntForKey. For example, 42 is stored as "42".
        _currentDictionary.put(key, String.valueOf(anInt));
    }
    
    /*
     * Stores the boolean as a string in the current dictionary.
     */
    public void encodeBoolForKey (boolean aBoolean, String key) {
        _currentDictionary.put(key, String.valueOf(aBoolean));
    }
    
    /*
     * Encode something that implements D2WKeyValueArchiving as the root of the archive.
     */
    public void encodeObject (D2WKeyValueArchiving aKeyValuedThing) {
        // Replaces the root with the object's own dictionary, including its interchangeClass
        // entry. A second call discards the earlier archive.
        _dictionary = encodeKeyValueArchiving(aKeyValuedThing);
    }

    public Hashtable dictionary () {
        return _dictionary;
    }

    /*
     * Returns the archive as a property list string.
     */
    public String persistentString () {
        return PropertyListUtilities.stringFromPropertyList(_dictionary);
    }

    /**
     * Encodes one object into a fresh dictionary. The current dictionary is swapped out during the
     * call so nested fields land in the nested dictionary, then swapped back, which lets objects
     * nest to any depth. An object reached twice is written twice, and a cycle recurses without
     * end.
     */
    private Hashtable encodeKeyValueArchiving (D2WKeyValueArchiving aKeyValuedThing) {
        Hashtable oldDictionary = _currentDictionary; // prepare to swap it back in.
        _currentDictionary = new Hashtable();

        String className;
        // With a delegate, the interchange name need not be a Java class name. The reading side
        // must map it back through its own delegate.
        if (_delegate!=null) {
            className = _delegate.interchangeClassNameForObject(aKeyValuedThing);
        } else {
            className = aKeyValuedThing.getClass().getName();
        }
        // Written before the object's own fields, so a field encoded under "interchangeClass"
        // would overwrite it.
        _currentDictionary.put(interchangeClassKey, className);
        aKeyValuedThing.encodeWithD2WKeyValueArchiver(this);
                
        Hashtable encodedDictionary = _currentDictionary;
        _currentDictionary = oldDictionary; // swap it back in
        
        return encodedDictionary;        
    }
    
    private void encodeObjectForKeyInDictionary (Object anObject, String key, Hashtable dictionary) {
        if (anObject==null) {
            // nothing to encode
        } else if (anObject instanceof String) {
            // Strings are stored as they are. Null is skipped, so the key is absent and decodes
            // back to null.
            dictionary.put(key, anObject);
        } else if (anObject instanceof Vector) {
            // The copy is added to the dictionary before its elements are encoded. Elements are
            // encoded recursively, so a nested vector becomes a nested list.
            Vector innerVector = new Vector();
            _currentDictionary.put(key, innerVector);
            encodeObjectsInVectorIntoVector((Vector)anObject, innerVector);
        } else if (anObject instanceof D2WKeyValueArchiving) {
            dictionary.put(key, encodeKeyValueArchiving((D2WKeyValueArchiving)anObject));
        } else {
            // Any other type, such as Integer, is rejected. Use encodeIntForKey or
            // encodeBoolForKey for those values.
            throw new IllegalArgumentException("Found object of illegal type when archiving: "+anObject.getClass().getName());
        }
    }
    
    private void encodeObjectsInVectorIntoVector (Vector source, Vector target) {
        // archive each element of the source vector into the target vector
        Enumeration e = source.elements();
            
        while (e.hasMoreElements()) {
	    Object anObject = e.nextElement();

            if (anObject instanceof String) {
                target.addElement(anObject);
            } else if (anObject instanceof Vector) {
                Vector vector = new Vector();
                target.addElement(vector);
                encodeObjectsInVectorIntoVector((Vector)anObject,vector);
            } else if (anObject instanceof D2WKeyValueArchiving) {
                target.addElement(encodeKeyValueArchiving((D2WKeyValueArchiving)anObject));
            } else {
                throw new IllegalArgumentException("Found object of illegal type when archiving: "+anObject.getClass().getName());
            }
        }
    }

    /*************
     * Ivars
     *************/

    public static final String interchangeClassKey = "interchangeClass";
    public static final String valueKey = "valueKey";
    
    // The dictionary contains the object
    private Hashtable _dictionary = new Hashtable();
    // The current dictionary is the one we are so far storing into
    private Hashtable _currentDictionary = _dictionary;
    // the delegate
    private D2WKeyValueArchivingDelegate _delegate;
}
