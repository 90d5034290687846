/*
 * An AWT list that keeps a parallel vector of objects alongside the displayed toString labels,
 * with matching indices. The add, remove and replace methods update both and raise the optional
 * dirty flag. Every selection, whether by the user or by selectObject, is copied into an
 * ObservableReference that observers can follow.
 */
package com.apple.wo.d2w.client.utils;

import com.apple.wo.d2w.mvc.ObservableBoolean;
import com.apple.wo.d2w.mvc.ObservableReference;

import java.awt.Color;
import java.awt.Event;
import java.awt.List;
import java.util.Enumeration;
import java.util.Vector;

public class ObjectList extends List {

    /**
     * Entry i always matches list row i. Adding or deleting rows through the inherited List
     * methods instead of these would break that match.
     */
    private Vector _items;
    private ObservableReference _observableReference;
    private ObservableBoolean _dirty;


    public ObjectList() {
        this(10, false, null);
    }


    public ObjectList(int rows, boolean multipleMode, ObservableBoolean dirty) {
        super(rows, multipleMode);
        _items = new Vector();
        _observableReference = new ObservableReference();
        _dirty = dirty;
        setFont(Services.listFont());
        setBackground(Color.white);
    }


    /**
     * The index must lie between 0 and the current count, or the Vector throws.
     */
    public void addObject(Object object, int index) {
        _items.insertElementAt(object, index);
        addItem(object.toString(), index);
        setDirty();
    }


    public void addObject(Object object) {
        addObject(object, countItems());
    }


    private void setDirty() {
        if (_dirty != null) _dirty.newBoolean(true);
    }


    public void removeObject(Object object) {
        // Matching uses equals and only the first match is removed. An absent object is ignored
        // and does not mark the list dirty.
        int index = _items.indexOf(object);
        if (index < 0) return;
        _items.removeElementAt(index);
        delItem(index);
        setDirty();
    }


    /**
     * The new object takes the old one's row, and its label is refreshed from toString even if the
     * two objects are equal.
     */
    public void replaceObject(Object oldObject, Object newObject) {
        int index = _items.indexOf(oldObject);
        if (index < 0) return;
        _items.removeElementAt(index);
        _items.insertElementAt(newObject, index);
        replaceItem(newObject.toString(), index);
        setDirty();
    }


    public Object getObject(int index) {
        return _items.elementAt(index);
    }


    public Object selectedObject() {
        int index = getSelectedIndex();
        if (index >= 0)
            return _items.elementAt(index);
        else 
            return null;
    }


    public ObservableReference observableReference() {
        return _observableReference;
    }


    public void selectObject(Object object) {

        // Returns early for null or for the object already selected, so in those cases the
        // reference is not updated again.
        if ((object == null) || (object.equals(selectedObject())))
            return;

        int index;

        if ((index = _items.indexOf(object)) != -1) {
            deselect(getSelectedIndex());
            select(index);

            makeVisible(index);
            synchronizeReference(object);
            makeVisible(index);
        }
    }


    public void synchronizeReference(Object newObject) {
        // The reference is set only when the value changes. A null is always passed through, so
        // clearing the selection still notifies observers.
        if ( (newObject == null) || (!newObject.equals(_observableReference.reference())) )
            _observableReference.setReference(newObject);
    }


    public boolean handleEvent(Event evt) {
        if (evt.id == Event.LIST_SELECT)
            synchronizeReference(selectedObject());
        return super.handleEvent(evt);
    }


    public void clear() {
        // The reference is reset before the rows go. Index errors raised by the AWT list are
        // swallowed so that the vector is still emptied. Clearing does not mark the list dirty.
        _observableReference.setReference(null);
        try {
            if (getSelectedIndex() != -1)
                deselect(getSelectedIndex());
            super.clear();
        }
        catch (ArrayIndexOutOfBoundsException e) {
        }
        _items.removeAllElements();
    }


    public Enumeration elements() {
        return _items.elements();
    }


    public boolean contains(Object object) {
        // Membership is tested with equals, not by identity.
        return _items.contains(object);
    }
}
