package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.ObjectList;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.Property;
import com.apple.wo.d2w.common.Settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

/** Holds the data types list and the component configuration container,
* enabling or disabling the container depending on the Settings.
*/

class DataTypesPanel extends Panel implements Observer {
private ObjectList _dataTypesList = new ObjectList(10,false,null);
private ComponentConfigurationContainer _configurationContainer;

DataTypesPanel(AssistantApplet assistant) {
	super();

	setLayout(new GridBagLayout());

	Services.addToGridBag(this,_dataTypesList,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.5,1,5,5,5,5);

	_configurationContainer = new ComponentConfigurationContainer("WO Component", assistant, false, false);
	Services.addToGridBag(this,_configurationContainer,2,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1,1,5,5,5,5);
	
	// Every selection change in the list calls update.
	_dataTypesList.observableReference().addObserver(this);
}

private boolean _dataTypesInitialized = false;

void newSettings(Settings settings) {
	_dataTypesList.clear();
	Enumeration dataTypes = settings.dataTypes().elements();
	while (dataTypes.hasMoreElements()) {
		_dataTypesList.addObject(dataTypes.nextElement());
	}
	// When the settings apply to all tasks the configuration container stays disabled. Otherwise
	// it is enabled on every new Settings.
	if (settings.forAllTasks()) {
		_configurationContainer.disable();
	} else {
		_configurationContainer.enable();
	}

	// Passing nulls makes sure no configuration from the previous Settings stays inspected, so a
	// later fill cannot write into it. Coming after enable, it also leaves Pick.. off.
	_configurationContainer.updateInspectedComponent(null,null);
}

void fillSettingsWithUI() {
	_configurationContainer.fillConfigurationWithUI();
}

public void update(Observable observable, Object arg) {
	// user changed selection.  Grab the current value and save it into the Settings.
	// Tell the ComponentContainer to fill in the given ComponentConfiguration
	// it thinks it is managing.
	fillSettingsWithUI();
	
	// This runs after fillSettingsWithUI, so pending edits go to the previously inspected
	// configuration before the new one is shown.
	Property property = (Property)_dataTypesList.selectedObject();
	// With no selection the container keeps showing whatever it inspected last.
	if (property != null) {
		_configurationContainer.updateInspectedComponent(property.alternativeComponentsInFramework(),property.componentConfiguration());
	}
}
}
