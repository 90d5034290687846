/*
 * Lists a configuration's choices as selectable keys and writes the selected key back as the
 * configuration's display key when relationship. A selection made by the user marks the
 * assistant's client-side state dirty. While newInspectedConfiguration refills the list, the
 * _passUpdates flag keeps those changes from counting as edits. fillConfigurationWithUI copies the
 * selection back and does nothing while no configuration is inspected.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.ObjectList;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.ComponentConfiguration;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

class DisplayKeyComponentConfigurationPanel extends ComponentConfigurationPanel implements Observer {
private ComponentConfiguration _configuration;
private ObjectList _keys;
private AssistantApplet _assistant;
/**
 * Cleared only while the list is rebuilt, so clearing, adding and selecting from code are not
 * treated as user edits.
 */
private boolean _passUpdates = true;
private Label _title = Services.newLabel("Target Key");

DisplayKeyComponentConfigurationPanel(AssistantApplet assistant) {
	super();
	
	_assistant = assistant;

	setLayout(new GridBagLayout());
	
	_title.setFont(Services.listFont());

	_keys = new ObjectList(4,false,null);
	Services.addToGridBag(this,_title,1,1,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0,0,0,0,0,0);
	Services.addToGridBag(this,_keys,1,2,2,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1,1,0,0,0,0);
	_keys.observableReference().addObserver(this);

}

void newInspectedConfiguration(ComponentConfiguration configuration) {
	// Set false before the list is touched and restored at the end, so any notification raised
	// during the refill leaves the dirty flag alone.
	_passUpdates = false;
	_keys.clear();
	_configuration = configuration;
	// With a null configuration the list stays empty, and fillConfigurationWithUI then writes
	// nothing.
	if (_configuration != null) {
		Enumeration choices = configuration.choices().elements();
		while (choices.hasMoreElements()) {
			_keys.addObject(choices.nextElement());
		}
		_keys.selectObject(configuration.displayKeyWhenRelationship());
	}
	_passUpdates = true;
}

void fillConfigurationWithUI() {
	if (_configuration != null) {
		_configuration.setDisplayKeyWhenRelationship((String)_keys.selectedObject());
	}
}

/**
 * Only changes that happen outside a refill reach the assistant's dirty flag.
 */
public void update(Observable o, Object arg) {
	// somebody changed the key
	if (_passUpdates) {
		_assistant.clientSideDirty().newBoolean(true);
	}
}
}
