/*
 * Fills the page's properties area with one of three cards: a properties editor, a data types
 * editor, or a notice that a custom page is in use. A "Use defaults" button asks the applet to
 * remove custom settings. newSettings feeds both editors and then picks the card.
 * fillSettingsWithUI reads both editors back, whichever card is showing.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.BorderPanel;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.Settings;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class RhsPanel
	extends Panel {
	AssistantApplet _assistant;
	PropertiesPanel _propertiesPanel;
	DataTypesPanel _dataTypesPanel;
	Panel _notAvailablePanel;
	private Button _removeCustomSettingsButton;
	private CardLayout _cardLayout;
	private Panel _cardPanel;
	private static final String propertiesKey = "properties";
	private static final String notAvailableKey = "N/A";
	private static final String dataTypesKey = "dataTypes";

	RhsPanel(AssistantApplet a) {
		super();
		_assistant = a;
		_notAvailablePanel = new Panel(); 
		// Its click goes to removeCustomSettings on the applet.
		_removeCustomSettingsButton = new Button("Use defaults");
		_cardLayout = new CardLayout();
		_cardPanel = new Panel();
		this.setBackground(Services.backgroundColor());
		_notAvailablePanel.setLayout(new GridBagLayout());
		Services.addToGridBag(_notAvailablePanel, 
							  Services.newLabel("Not available because you are using a custom page (see Advanced Options)"),
							  1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 1.0, 20, 20, 20, 20);
		BorderPanel borderPanel = new BorderPanel();
		borderPanel.setLayout(new GridBagLayout());
		borderPanel.setLabel("Properties Configuration:");
		_propertiesPanel = new PropertiesPanel(a);
		_dataTypesPanel = new DataTypesPanel(a);
		_cardPanel.setLayout(_cardLayout);
		_cardPanel.add(propertiesKey, _propertiesPanel);
		_cardPanel.add(dataTypesKey, _dataTypesPanel);
		_cardPanel.add(notAvailableKey, _notAvailablePanel);
		Services.addToGridBag(borderPanel, _cardPanel, 1, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 12, 8, 8, 2);
		Services.addToGridBag(borderPanel, _removeCustomSettingsButton, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0, 8, 12, 0);
		this.setLayout(new GridBagLayout());
		Services.addToGridBag(this, borderPanel, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 3, 3, 3, 3);
    }
	public boolean action(Event event, Object what) { 

		if (event.target == _removeCustomSettingsButton) {
			_assistant.removeCustomSettings();
			return true;
        } else {
			return super.action(event, what);
        }

    }
	 /**
	  * Settings for all entities show data types; otherwise a static page shows the notice and
	  * disables Use defaults, and a dynamic page shows the properties card. Because the entity
	  * check comes first, a static page for all entities still shows data types.
	  */
	 void showAppropriatePanel(Settings settings) {
		if ( settings.forAllEntities() ) {
			_cardLayout.show(_cardPanel, dataTypesKey);		
			_removeCustomSettingsButton.enable();
		} else {		
			if ( settings.pageConfiguration.staticPage() ) {
				_cardLayout.show(_cardPanel, notAvailableKey);
				_removeCustomSettingsButton.disable();							
			} else {
				_removeCustomSettingsButton.enable(); 
				_cardLayout.show(_cardPanel, propertiesKey);
			}
		}	
	}
	/**
	 * Both editors receive the settings whatever card ends up shown, so a later switch of cards
	 * shows current values.
	 */
	void newSettings(Settings s) { 

		_propertiesPanel.newSettings(s);
		_dataTypesPanel.newSettings(s);
		showAppropriatePanel(s);
		
    }
	/**
	 * Reads both editors, including the one not on display.
	 */
	void fillSettingsWithUI() { 

		_propertiesPanel.fillSettingsWithUI();
		_dataTypesPanel.fillSettingsWithUI();
		
    }

}
