/*
 * Edits a configuration's formatter string in a text field that is handed the assistant's
 * client-side dirty flag. newInspectedConfiguration loads the field through setTextNoModify, and
 * fillConfigurationWithUI copies the typed text back into the configuration.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.ModifiableTextField;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.ComponentConfiguration;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;

class FormatterComponentConfigurationPanel extends ComponentConfigurationPanel {

private ComponentConfiguration _configuration;
private ModifiableTextField _formatterTextField;
private Label _formatterLabel = Services.newLabel("Formatter");

FormatterComponentConfigurationPanel(AssistantApplet assistant) {
	super();

	setLayout(new GridBagLayout());
	
	_formatterLabel.setFont(Services.listFont());

	Services.addToGridBag(this,_formatterLabel,1,1,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0,0,0,0,0,0);
	
	_formatterTextField = new ModifiableTextField("",12,assistant.clientSideDirty());
	Services.addToGridBag(this,_formatterTextField,1,2,2,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1,0,0,0,0,0);
}

/**
 * A null formatter shows as an empty field. With a null configuration the field keeps its previous
 * text, but a later fill writes nothing.
 */
void newInspectedConfiguration(ComponentConfiguration configuration) {
	_configuration = configuration;
	if (_configuration != null) {
		if (_configuration.formatter() == null) {
			_formatterTextField.setTextNoModify("");
		} else {
			_formatterTextField.setTextNoModify(_configuration.formatter());
		}
	}
}

void fillConfigurationWithUI() {
	if (_configuration != null) {
		// An empty field is stored as the empty string, so a formatter that was null becomes ""
		// after a fill.
		_configuration.setFormatter(_formatterTextField.getText());
	}
}
}
