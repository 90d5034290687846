/*
 * Yes/no confirmation built on OkCancelDialog with Cancel shown and the message as a label in
 * dialogPanel. OK or Return runs yesCommand; Cancel, Escape or closing the window runs noCommand.
 * Either path then runs cleanCommand before the dialog closes, and any of the commands may be
 * null.
 */
package com.apple.wo.d2w.client.utils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;

public class YorNDialog extends OkCancelDialog
{
    protected Command _yesCommand, _noCommand, _cleanCommand;
 
    public YorNDialog(Frame parent, String text, Command yesCommand,
				Command noCommand, Command cleanCommand) {
		super(parent, "Yes or No", true);

		_yesCommand = yesCommand;
		_noCommand = noCommand;
		_cleanCommand = cleanCommand;
		Label l = Services.newLabel( "    " + text + "    ");
		Services.addToGridBag(dialogPanel(), l,
				      1, 1,
				      1, 1,
				      GridBagConstraints.HORIZONTAL,
				      GridBagConstraints.CENTER,
				      1.0, 1.0, 5, 5, 5, 5);

		// Packs and centers again because the label grew the panel after the superclass
		// constructor had already packed and centered.
		pack();
		Decorator.defaultDecorator().center(this);
    }
	
    ////////////////////////////////////////////////////////////////

    public void okClicked() {
       
        if (_yesCommand != null)
            _yesCommand.doIt();
		
        if (_cleanCommand != null)
            _cleanCommand.doIt();
		
        // Commands run before the superclass closes the dialog and returns focus.
        super.okClicked();
    }
    
    // ----------------------------------------------------------
    public void cancelClicked()
    {
        if (_noCommand != null)
            _noCommand.doIt();
		
        if (_cleanCommand != null)
            _cleanCommand.doIt();
		
        super.cancelClicked();
    }
}
