package com.apple.wo.d2w.mvc;

import java.awt.Label;
import java.awt.TextField;
import java.util.Observable;

/**
 * Monitors an ObseverableString object and syncs up a label or textField.
 */
public class StringMonitor extends Monitor {
    private Label _label;
    private TextField _textField;
    
    /**
     * The setup method. Pass in the label that will receive string updates.
     * @param string the string the label will be set to when it changes.
     * @param aLabel the Label object whose text we're updating.
     */
    public StringMonitor(ObservableString string, Label aLabel) {
        // Only the label is set here; the text field stays null and is skipped in update.
        super(string);

        _label = aLabel;
        // Copies the current string into the label immediately.
        update(string);
    }

    /**
     * The setup method. Pass in the TextField that will receive string updates.
     * @param string the string the field will be set to when it changes.
     * @param aTextField the TextField object whose text we're updating.
     */
    public StringMonitor(ObservableString string, TextField aTextField) {
        // Only the text field is set here; the label stays null and is skipped in update.
        super(string);
        _textField=aTextField;
        update(string);
    }
    
    // The worker method.
    private void update(ObservableString string) {        
        if (_label != null)
            _label.setText(string.getString());

        if (_textField!=null)
            _textField.setText(string.getString());
    }

    /**
     * The one and only time for updates.  
     */
    public void update(Observable o, Object arg) {
        // The observed object must be an ObservableString or the cast throws.
        if (areUpdatesPassing()==true)
            update((ObservableString)o);
        
    }
}
