/*
 * A text field that raises a shared observable flag whenever its content is changed by typing or
 * by setText. setTextNoModify changes the text without touching the flag.
 */
package com.apple.wo.d2w.client.utils;

import com.apple.wo.d2w.mvc.ObservableBoolean;

import java.awt.Event;
import java.awt.TextField;

public class ModifiableTextField extends TextField {

    /**
     * This flag is used without a null check, so a null flag fails on the first key press or
     * setText call.
     */
    private ObservableBoolean _isModifiedFlag;


    public ModifiableTextField(String text, 
                               int columns, 
                               ObservableBoolean isModifiedFlag) {
        super(text, columns);
        _isModifiedFlag = isModifiedFlag;
    }


    public boolean handleEvent(Event evt) {
        switch (evt.id) {
          case Event.KEY_PRESS:
            // Any key counts as a modification, except control keys other than ^X, ^V, ^M and ^I
            boolean isModifyEvent = true;
            if (evt.controlDown()) {
                // Turns a control-key code into its letter, so code 1 (^A) gives 'a' and code 24
                // gives 'x'.
                char c = (char)('a' + evt.key - 1);
                if ( (c != 'x') && (c != 'v') && (c != 'm') && (c != 'i') ) {
                    isModifyEvent = false;
                }
            }
            if (isModifyEvent) _isModifiedFlag.newBoolean(true);
            break;
          default:
            break;
        }
        return super.handleEvent(evt);
    }


    public void setText(String text) {
        _isModifiedFlag.newBoolean(true);
        super.setText(text);
    }


    public void setTextNoModify(String text) {
        super.setText(text);
    }
}
