/*
 * Shows and edits one property at a time: a bold name label, its read-only value type, an editable
 * display name, a type icon and a component configuration editor. updateInspectedProperty always
 * saves the editors into the current property before switching to the next one, so edits carry
 * over as the selection moves. fillPropertyWithUI performs that save and also runs when the whole
 * page is written back. The icon is chosen from a card panel: attribute or relationship for a
 * property, and entity when none is inspected.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.ImageLabel;
import com.apple.wo.d2w.client.utils.ModifiableTextField;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.Property;
import com.apple.wo.d2w.common.Settings;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

class PropertyInspectorPanel
	extends Panel {
	private ModifiableTextField _displayNameTextField;
	private TextField _valueTypeTextField;
	private ImageLabel relationshipIcon, attributeIcon, entityIcon;
	private Panel _iconPanel;
	private CardLayout _iconCardLayout;
	/**
	 * Card names for the icon panel; the entity icon also serves as the blank state when no
	 * property is inspected.
	 */
	public final String entityIconName = "entity", 
	relationshipIconName = "relationship", 
	attributeIconName = "attribute";

	private ComponentConfigurationContainer _configurationContainer;

	/**
	 * Property whose values the editors currently show; null when none.
	 */
	private Property _inspectedProperty;
	private AssistantApplet _assistant;

	Label _inspectedPropertyLabel = Services.newLabel("");

	PropertyInspectorPanel(AssistantApplet a) {
		super();
		_assistant = a;
		_valueTypeTextField = new TextField(12);
		_valueTypeTextField.setEditable(false);
		relationshipIcon = new ImageLabel(Services.resourceManager().imageNamed("Relationship.gif"));
		attributeIcon = new ImageLabel(Services.resourceManager().imageNamed("Attribute.gif"));
		entityIcon = new ImageLabel(Services.resourceManager().imageNamed("Entity.gif"));
		_iconPanel = new Panel();
		_iconCardLayout = new CardLayout();
		relationshipIcon.margin = 2;
		attributeIcon.margin = 2;
		entityIcon.margin = 2;

		_iconPanel.setLayout(_iconCardLayout);
		_iconPanel.add(relationshipIconName, relationshipIcon);
		_iconPanel.add(attributeIconName, attributeIcon);
		_iconPanel.add(entityIconName, entityIcon);
		_iconCardLayout.show(_iconPanel, entityIconName);
		_inspectedPropertyLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
		this.setLayout(new GridBagLayout());
		Services.addToGridBag(this, _inspectedPropertyLabel, 1, 1, 2, 1 , 
							  GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
							  1.0, 0.0, 0, 0, 0, 0);
		Services.addToGridBag(this, _iconPanel, 2, 2, 1, 2 , 
							  GridBagConstraints.NONE,GridBagConstraints.NORTH, 
							  0.0,0.0, 5, 5, 5, 5);
		Label label = Services.newLabel("Value type");
		label.setFont(Services.listFont());
		Services.addToGridBag(this, label, 1, 2, 1, 1, 
							  GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
		Services.addToGridBag(this, _valueTypeTextField, 1, 3, 1, 1, GridBagConstraints.NONE,
							  GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 15);
		label = Services.newLabel("Display Name");
		label.setFont(Services.listFont());
		Services.addToGridBag(this, label, 1, 4, 1, 1, GridBagConstraints.NONE,
							  GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
		// The field receives the applet's dirty flag; values loaded from a property are set with
		// setTextNoModify.
		_displayNameTextField = new ModifiableTextField("", 12, a.clientSideDirty());
		Services.addToGridBag(this, _displayNameTextField, 1, 5, 2, 1, GridBagConstraints.HORIZONTAL, 
							  GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
		_configurationContainer = new ComponentConfigurationContainer("WO Component", a, false, false);
		Services.addToGridBag(this, _configurationContainer, 1, 7, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
		// Starts blank; the save step inside does nothing, since no property is held yet.
		this.updateInspectedProperty(null);
    }
	void newSettings(Settings s) { 

		// Configuration editing is turned off whenever the settings cover every task.
		if (s.forAllTasks()) 
			_configurationContainer.disable();
		else
			_configurationContainer.enable();
		// Clearing flushes pending edits into the previously inspected property before the
		// settings change; coming after enable, it also leaves Pick.. off with no candidate.
		this.updateInspectedProperty(null);
    }
	/**
	 * Switches the editors to a new property, or to the blank "No property selected" view for
	 * null.
	 */
	void updateInspectedProperty(Property p) { 

		// Must come before the reassignment below; otherwise the old property's edits would be
		// written into the new property.
		this.fillPropertyWithUI();
		_inspectedProperty = p;
		if (p == null) {
			_inspectedPropertyLabel.setText("No property selected");
			_displayNameTextField.setTextNoModify("");
			_configurationContainer.updateInspectedComponent(null, null);
			_valueTypeTextField.setText("");
			_iconCardLayout.show(_iconPanel, entityIconName);
			return;
        }

		// The configuration editor gets the property's alternative components and its current
		// configuration.
		_configurationContainer.updateInspectedComponent(_inspectedProperty.alternativeComponentsInFramework(), 
															 _inspectedProperty.componentConfiguration());
		_inspectedPropertyLabel.setText(p.toString());
		_displayNameTextField.setTextNoModify(p.displayName());
		_valueTypeTextField.setText(p.valueType());
		// anything but an attribute is a relationship
		if (p.type() == Property.ATTRIBUTE) {
			_iconCardLayout.show(_iconPanel, attributeIconName);
        } else {
			_iconCardLayout.show(_iconPanel, relationshipIconName);
        }

    }
	/**
	 * Copies the display name and the configuration editor's state into the inspected property;
	 * does nothing when no property is held.
	 */
	void fillPropertyWithUI() { 

		if (_inspectedProperty != null) {
			_inspectedProperty.setDisplayName(_displayNameTextField.getText());
			_configurationContainer.fillConfigurationWithUI();
        }

    }
}
