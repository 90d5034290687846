/*
 * Modal dialog that asks for a name for a frozen component. It lists the components in the
 * application wrapper from the assistant's settings and preloads the text field with the suggested
 * name. On OK the typed name goes into the shared ObservableString, and then the optional command
 * runs.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.Command;
import com.apple.wo.d2w.client.utils.ObjectList;
import com.apple.wo.d2w.client.utils.OkCancelDialog;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.mvc.ObservableString;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.TextField;
import java.util.Enumeration;

class FreezeDialog extends OkCancelDialog  {
private TextField _componentNameTextField = new TextField();
private ObjectList _componentsInAppWrapperList = new ObjectList(5,false,null);
private Command _okCommand;
private AssistantApplet _assistant;
/**
 * Shared with the caller, which sees the chosen name once okClicked writes it.
 */
private ObservableString _componentUsed;

FreezeDialog(Frame frame, AssistantApplet assistant, ObservableString componentUsed, String componentName, Command okCommand) {
    super(frame,"Freeze Component",true);
    _assistant = assistant;
		_componentUsed = componentUsed;
    _okCommand = okCommand;

    Services.addToGridBag(dialogPanel(), Services.newLabel("Pick a name for your frozen component"),
        1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1, 0, 5, 5, 5, 5);

    _componentNameTextField.setText(componentName);
    // Reads the assistant's current settings, so they must exist when the dialog is built; the
    // list is filled only here.
    Enumeration enumeration = _assistant.settings().componentsInApplicationWrapper().elements();
    while (enumeration.hasMoreElements()) {
        _componentsInAppWrapperList.addObject(enumeration.nextElement());
    }
    Services.addToGridBag(dialogPanel(), _componentsInAppWrapperList, 1, 2, 2, 1, GridBagConstraints.BOTH, 
			GridBagConstraints.CENTER, 1, 1, 5, 5, 5, 5);
    Services.addToGridBag(dialogPanel(), _componentNameTextField, 1, 3, 2, 1, GridBagConstraints.HORIZONTAL, 
			GridBagConstraints.CENTER, 1, 0, 5, 5, 5, 5);

    pack();
}

public void okClicked() {
    super.okClicked();
    // The name is stored before the command runs, so the command sees the new value.
    _componentUsed.setString(_componentNameTextField.getText());
		// The command is optional; with null, only the name is stored.
		if (_okCommand != null) {
			_okCommand.doIt();
		}
}
}
