/*
 * Lists the assistant's entities and reports the chosen one. In the default mode a user selection
 * makes the assistant rebuild its context. With synchronizeAssistant false it instead sets the
 * assistant's client-side dirty flag, which is how EditActionDialog uses it. newSettings and
 * selectEntity set the selection from code.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.ObjectList;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.Settings;
import com.apple.wo.d2w.mvc.ObservableBoolean;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Enumeration;

class EntitiesPanel extends Panel {
private ObjectList _entitiesList = new ObjectList(10,false,null);
AssistantApplet _assistant;
/**
 * True makes selections call assistant.newContext(); false makes them mark the shared dirty flag.
 */
boolean _synchronizeAssistant;
/**
 * Set only when not synchronizing; it stays null otherwise, which turns off the dirty marking in
 * handleEvent.
 */
public ObservableBoolean _dirty;

EntitiesPanel(AssistantApplet assistant) {
	this(assistant,true);
}

EntitiesPanel(AssistantApplet assistant,boolean synchronizeAssistant) {
	super();
	
	_assistant = assistant;
	_synchronizeAssistant = synchronizeAssistant;
	if (!_synchronizeAssistant) {
		_dirty = _assistant.clientSideDirty();
	}
	setLayout(new GridBagLayout());
	
	// The entity list is filled once, at construction; later settings only change which entry is
	// selected.
	Enumeration entities = assistant.entities().elements();
	while (entities.hasMoreElements()) {
		_entitiesList.addObject(entities.nextElement());
	}
	Services.addToGridBag(this,Services.newLabel("Entities"),1,1,1,1,GridBagConstraints.HORIZONTAL,
		GridBagConstraints.CENTER,1,0,0,0,0,3);
	Services.addToGridBag(this,_entitiesList,1,2,1,1,GridBagConstraints.BOTH,
		GridBagConstraints.CENTER,1,1,0,0,0,0);
	
	// Preselects the entity from the assistant's current settings, if there are any.
	newSettings(assistant.settings());
}

void newSettings(Settings settings) {
	// settings may be null
	if (settings != null) {
		selectEntity(settings.entity);
	}
}

String selectedEntity() {
	return (String)_entitiesList.selectedObject();
}

void selectEntity(String entity) {
	_entitiesList.selectObject(entity);
}

public boolean handleEvent(Event evt) {
	// Reacts only to list-select events from this panel's own list; every event still goes on to
	// super.handleEvent.
	if (evt.target == _entitiesList && evt.id == Event.LIST_SELECT) {
		if (_synchronizeAssistant) {
			_assistant.newContext();
		}
		if (_dirty != null) {
			_dirty.newBoolean(true);
		}
	}
	return super.handleEvent(evt);
}
}
