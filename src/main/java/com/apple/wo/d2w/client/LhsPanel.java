/*
 * Builds the "When:" box, which holds a tasks panel, an entities panel and a button that
 * synchronizes the assistant with the browser. The entities panel uses its default syncing, so
 * picking an entity switches the assistant's context. newSettings forwards the settings to both
 * sub-panels to set their selections, and selectedTask and selectedEntity read them back.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.BorderPanel;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.Settings;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class LhsPanel extends Panel {

private TasksPanel _tasksPanel;
private EntitiesPanel _entitiesPanel;
private AssistantApplet _assistant;
private Settings _settings;

private Button _synchronizeButton = new Button("Show Browser Page");

LhsPanel(AssistantApplet assistant){
	super();

	_assistant = assistant;

	BorderPanel borderPanel = new BorderPanel();
	borderPanel.setLayout(new GridBagLayout());
	borderPanel.setLabel("When:");

	_tasksPanel = new TasksPanel(assistant);
	// The 12-pixel top inset here and the 12-pixel bottom inset on the button leave space at the
	// edges of the border; the rows in between use 0.
	Services.addToGridBag(borderPanel,_tasksPanel,1,2,1,1,GridBagConstraints.BOTH,
		GridBagConstraints.CENTER,1,1,12,8,0,8);

	_entitiesPanel = new EntitiesPanel(assistant);
	Services.addToGridBag(borderPanel,_entitiesPanel,1,3,1,1,GridBagConstraints.BOTH,
		GridBagConstraints.CENTER,1,1,0,8,8,8);
	
	Services.addToGridBag(borderPanel,_synchronizeButton,1,4,1,1,GridBagConstraints.NONE,
    GridBagConstraints.CENTER,0,0,0,8,12,8);

	setLayout(new GridBagLayout());
	Services.addToGridBag(this,borderPanel,1,1,1,1,GridBagConstraints.BOTH,
		GridBagConstraints.CENTER,1,1,5,5,5,5);
}

void newSettings(Settings settings) {
	_settings = settings;
	
	_tasksPanel.newSettings(settings);
	_entitiesPanel.newSettings(settings);
}

/**
 * The selections stay in the sub-panels and are read through selectedTask and selectedEntity
 * instead.
 */
void fillSettingsWithUI() {
	// we don't change settings in any way.
}

String selectedTask() {
	return _tasksPanel.selectedTask();
}

String selectedEntity() {
	return _entitiesPanel.selectedEntity();
}

/**
 * Handles only the synchronize button; any other action goes on to super.action.
 */
public boolean action(Event evt,Object arg) {
	// test if synchronize button was pressed
	if (evt.target == _synchronizeButton) {
		_assistant.synchronizeWithBrowser();
		return true;
	}
	return super.action(evt,arg);
}
}
