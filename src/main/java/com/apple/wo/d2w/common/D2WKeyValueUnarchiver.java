package com.apple.wo.d2w.common;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * <p>
 * The D2WKeyValueUnarchiver is a simple class for retrieving key-value pairs
 * of objects in a way that will allow them to be passed over a distributed interface.
 * You can pull in a property list and retrieve a series of objects.  Encoded values
 * must be String, Vector or Hashtable.  The D2WKeyValueUnarchiver includes methods to
 * retrieve booleans and integers stored as strings.
 * </p><p>
 * When the unarchiver is encountering a dictionary, it will look in the dictionary
 * for the "interchangeClass" key and create an object based on that.  Generally, one
 * uses the name of the Java class for the interchange class.  But sometimes you want
 * the unarchived object to be of a different class.  To accomplish this, implement the
 * <b>D2WKeyValueArchivingDelegate</b> interface, and unarchive with that.
 * </p>
 */
public class D2WKeyValueUnarchiver {

    public D2WKeyValueUnarchiver (byte bytes[], D2WKeyValueArchivingDelegate delegate) {
        // The String(byte[], int) constructor uses 0 as the high byte of each char. This matches
        // the one-byte-per-char writing in AssistantPacket.
        this(new String(bytes, 0), delegate);
    }

    public D2WKeyValueUnarchiver (byte bytes[]) {
        this(new String(bytes, 0));
    }

    public D2WKeyValueUnarchiver (String propertyListString) { 
        // The root must be a dictionary. Any other property list fails with ClassCastException.
        _dictionary = (Hashtable)PropertyListUtilities.propertyListFromString(propertyListString);
        _currentDictionary = _dictionary;
    }

    public D2WKeyValueUnarchiver (String propertyListString, D2WKeyValueArchivingDelegate delegate) {
        this(propertyListString);
        _delegate = delegate;
    }
    
    public Object decodeObject () {
        return decodeObjectInDictionary(_currentDictionary);
    }

    public Object decodeObjectForKey (String key) {
        // An absent key decodes as null.
        return decodeObjectForEncodedObject(_currentDictionary.get(key));
    }

    public boolean decodeBoolForKey (String key) {
        // An absent key gives false. Only "true", in any letter case, gives true.
        return (new Boolean((String)_currentDictionary.get(key))).booleanValue();
    }
    
    public int decodeIntForKey (String key) {
        // An absent key or non-numeric text throws NumberFormatException.
        return Integer.parseInt((String)_currentDictionary.get(key));
    }
        
    private Object createObjectFromClassString(String aString) {
        Class aClass;
        
        if (_delegate!= null) {
            aString = _delegate.javaClassNameForInterchangeClassName(aString);
        }

        try {
            // The class is loaded without static initialization and checked against
            // D2WKeyValueArchiving before any instance is made. A class named in the archive that
            // does not implement the interface is therefore never initialized or constructed here.
            aClass = Class.forName(aString, false, D2WKeyValueUnarchiver.class.getClassLoader());
        } catch (ClassNotFoundException ex) {
            throw new IllegalArgumentException("Could not find class named "+aString);
        }

        if (!D2WKeyValueArchiving.class.isAssignableFrom(aClass)) {
            throw new IllegalArgumentException("Found object of illegal type for unarchiving: "+aClass.getName());
        }

        try {
            // Needs an accessible no-argument constructor.
            return aClass.newInstance();
        } catch (InstantiationException ex) {
            throw new IllegalArgumentException("Could not create an instance of class "+aClass.getName());
        } catch (IllegalAccessException ex) {
            throw new IllegalArgumentException("Could not access method of class "+aClass.getName());
        } catch (java.lang.NoSuchMethodError ex) {
            throw new IllegalArgumentException("Could not find method for class "+aClass.getName());
        }
     }

    private Vector decodeObjectsInVector (Vector aVector) {
        Vector newVector = new Vector();
        Enumeration e = aVector.elements();

        while (e.hasMoreElements()) {
	    Object encodedObject = e.nextElement();
            Object decodedObject = decodeObjectForEncodedObject(encodedObject);
            // Null results are dropped, so the decoded vector can be shorter than the encoded
            // list.
            if (decodedObject!=null) {
                newVector.addElement(decodedObject);
            }
        }

        return newVector;
    }

    private Object decodeObjectInDictionary (Hashtable dictionary) {
        String interchangeClass = (String)dictionary.get(D2WKeyValueArchiver.interchangeClassKey);

        if (interchangeClass==null) {
            throw new IllegalArgumentException("Missing interchange class name in "+dictionary);
        }
        
        Object object = createObjectFromClassString(interchangeClass);
        
        if (object instanceof D2WKeyValueArchiving) {
            // Reads point at the nested dictionary while the object decodes its own fields.
            // Restoring the outer one afterwards lets the caller's later decodeObjectForKey calls
            // read the right level.
            Hashtable oldDictionary = _currentDictionary;
            _currentDictionary = dictionary;
            ((D2WKeyValueArchiving)object).decodeWithD2WKeyValueUnarchiver(this);
            _currentDictionary = oldDictionary;
        } else {
            throw new IllegalArgumentException("Found object of illegal type for unarchiving: "+object.getClass().getName());    
        }
        
        return object;
    }

    /**
     * Maps property list shapes back: strings stay strings, lists become Vectors, and dictionaries
     * become objects of their interchangeClass.
     */
    private Object decodeObjectForEncodedObject (Object object) {
        if (object==null) {
            return null;
        } else if (object instanceof String) {
            return object;
        } else if (object instanceof Vector) {
            return decodeObjectsInVector((Vector)object);
        } else if (object instanceof Hashtable) {
            return decodeObjectInDictionary((Hashtable)object);
        } else {
            throw new IllegalArgumentException("Found object of illegal type "+object.getClass().getName());
        }
    }

    /*************
     * Ivars
     *************/

    // The dictionary contains the object
    private Hashtable _dictionary;
    // The current dictionary is the one we are reading from
    private Hashtable _currentDictionary;
    // The delegate used to unarchive the objects
    private D2WKeyValueArchivingDelegate _delegate;
}
