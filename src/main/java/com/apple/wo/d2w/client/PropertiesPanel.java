/*
 * Lets the user split a page's properties into hidden and shown lists, reorder the shown ones, and
 * inspect the one selected. newSettings distributes the Settings' properties between the two lists
 * by each property's visibility flag. Arrow buttons, or an action event from a list, move the
 * selected property across and flip its flag. Up and down reorder the shown list. Selection
 * changes in the shown list reach update, which passes the property to the inspector.
 * fillSettingsWithUI rebuilds the Settings' property list from both lists and then flushes the
 * inspector.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.BorderPanel;
import com.apple.wo.d2w.client.utils.ImageButton;
import com.apple.wo.d2w.client.utils.ObjectList;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.Property;
import com.apple.wo.d2w.common.Settings;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

class PropertiesPanel
	extends Panel
	implements Observer {
	/**
	 * Shown properties in display order; only this list's selection drives the inspector.
	 */
	ObjectList _visibleProperties;
	ObjectList _hiddenProperties;
	AssistantApplet _assistant;
	PropertyInspectorPanel _inspectorPanel;

	/**
	 * The right arrow moves a hidden property to the shown list, and the left arrow moves it back.
	 */
	ImageButton _showButton = new ImageButton(Services.resourceManager().imageNamed("RightArrow.gif"));
	ImageButton _hideButton = new ImageButton(Services.resourceManager().imageNamed("LeftArrow.gif"));
	ImageButton _upButton = new ImageButton(Services.resourceManager().imageNamed("UpArrow.gif"));
	ImageButton _downButton = new ImageButton(Services.resourceManager().imageNamed("DownArrow.gif"));

	private Settings _settings;

	PropertiesPanel(AssistantApplet a) {
		super();
		_assistant = a;
		_visibleProperties = new ObjectList(10, false, a.clientSideDirty());
		_hiddenProperties = new ObjectList(10, false, a.clientSideDirty());
		_inspectorPanel = new PropertyInspectorPanel(a);
		this.setLayout(new GridBagLayout());
		// Loads settings now if the applet already has them; both lists and the inspector exist by
		// this point.
		if (a.settings() != null) this.newSettings(a.settings());
		Services.addToGridBag(this, Services.newLabel("Hide:"), 
							  1, 1, 1, 1, GridBagConstraints.NONE, 
							  GridBagConstraints.CENTER , 0.0, 0.0, 0, 0, 0, 0);
		Services.addToGridBag(this, _hiddenProperties, 1, 2, 1, 1, GridBagConstraints.BOTH, 
							  GridBagConstraints.CENTER, 0.25, 1.0, 0, 0, 0, 0);
		Panel p = new Panel();
		p.setLayout(new GridBagLayout());
		_showButton.setBorderWidth(0);
		_hideButton.setBorderWidth(0);
		Services.addToGridBag(p, _showButton, 1, 1, 1, 1, GridBagConstraints.NONE, 
							  GridBagConstraints.NORTH, 0., 0.,0, 2, 0, 2);
		Services.addToGridBag(p, _hideButton, 1, 2, 1, 1, GridBagConstraints.NONE, 
							  GridBagConstraints.NORTH, 0., 0.,2, 2, 0, 2);
		Services.addToGridBag(this, p, 2, 2, 1, 1, GridBagConstraints.NONE, 
							  GridBagConstraints.NORTH, 0., 0.,0, 0, 0, 0);
		Services.addToGridBag(this, Services.newLabel("Show:"), 3, 1, 1, 1, GridBagConstraints.NONE, 
							  GridBagConstraints.CENTER , 0.0, 0.0, 
							  0, 0, 0, 0);
		Services.addToGridBag(this, _visibleProperties, 3, 2, 1, 1 , GridBagConstraints.BOTH, GridBagConstraints.CENTER, 
							  0.25, 1.0, 0, 0, 0, 0);
		p = new Panel();
		p.setLayout(new GridBagLayout());
		Services.addToGridBag(p, Services.newLabel("Rearrange:"), 1, 1, 1, 1, GridBagConstraints.NONE, 
							  GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
		_upButton.setBorderWidth(0);
		_downButton.setBorderWidth(0);
		Services.addToGridBag(p, _upButton, 2, 1, 1, 2, GridBagConstraints.NONE, GridBagConstraints.NORTH, 
							  0., 0.,0, 0, 0, 5);		Services.addToGridBag(p, _downButton, 3, 1, 1, 2, GridBagConstraints.NONE, GridBagConstraints.NORTH, 
							  0., 0.,0, 0, 0, 0);
		Services.addToGridBag(this, p, 3, 3, 1, 1, GridBagConstraints.NONE, 
							  GridBagConstraints.CENTER, 0.0, 0.0, 1, 0, 0, 0);
		// Only the visible list is observed, so selecting a hidden property leaves the inspector
		// unchanged.
		_visibleProperties.observableReference().addObserver(this);
		p = new BorderPanel(); 
		p.setLayout(new GridBagLayout());
		Services.addToGridBag(p, _inspectorPanel, 1, 1, 1, 1, GridBagConstraints.BOTH, 
							  GridBagConstraints.NORTH, 1.0, 1.0, 10, 10, 10, 10);
		Services.addToGridBag(this, p, 4, 1, 1, 3, 
							  GridBagConstraints.BOTH, GridBagConstraints.NORTH, 1.0, 1.0, 0, 10, 0, 0);
    }
	void newSettings(Settings s) { 

		_settings = s;
		_visibleProperties.clear();
		_hiddenProperties.clear();

		// With null settings both lists stay empty, and the inspector keeps its old settings;
		// _settings is then null, so fillSettingsWithUI needs real settings first.
		if (s == null) return;
		Enumeration e = s.properties().elements();
		Property p;
		while (e.hasMoreElements()) {
			p = (Property) e.nextElement();
			// Each property goes to exactly one list by its visibility flag, keeping the source
			// order within each list.
			if (p.visibility()) 
				_visibleProperties.addObject(p);
			else
				_hiddenProperties.addObject(p);
        }
		_inspectorPanel.newSettings(s);

    }
	/**
	 * Called on a selection change in the visible list; the inspector first saves edits to its
	 * previous property, then shows this one, or a blank view for null.
	 */
	public void update(Observable obs, Object obj) { 

		_inspectorPanel.updateInspectedProperty( (Property) _visibleProperties.selectedObject() );

    }
	public boolean action(Event event, Object what) { 

		Property p;
		// An action event from the visible list counts the same as the hide button; with no
		// selection nothing moves, but the event is still consumed.
		if (event.target == _hideButton || event.target == _visibleProperties) {
			p = (Property) _visibleProperties.selectedObject();
			if (p != null) {
				p.setVisibility(false);
				_visibleProperties.removeObject(p);
				_hiddenProperties.addObject(p);
            }
			return true;
        }
		if (event.target == _showButton || event.target == _hiddenProperties) {
			p = (Property) _hiddenProperties.selectedObject();
			if (p != null) {
				p.setVisibility(true);
				_hiddenProperties.removeObject(p);
				_visibleProperties.addObject(p);
            }
			return true;
        }
		// Moves the selection one place up: with [a, b, c] and b at index 1, removing gives [a,
		// c], and inserting at 0 gives [b, a, c]. Index 0 or no selection (-1) does nothing.
		if (event.target == _upButton) {
			int selected = _visibleProperties.getSelectedIndex();
			if (selected > 0) {
				p = (Property) _visibleProperties.selectedObject();
				_visibleProperties.removeObject(p);
				_visibleProperties.addObject(p, selected - 1);
				_visibleProperties.selectObject(p);
			}
			return true;
        }
		// Moves the selection one place down: with [a, b, c] and b at 1, removing gives [a, c],
		// and inserting at 2 gives [a, c, b]. The last item stays put.
		if (event.target == _downButton) {
			int selected = _visibleProperties.getSelectedIndex();
			if (selected >= 0 && selected < _visibleProperties.countItems() - 1) {
				p = (Property) _visibleProperties.selectedObject();
				_visibleProperties.removeObject(p);
				_visibleProperties.addObject(p, selected + 1);
				_visibleProperties.selectObject(p);				
			}
			return true;
        }

		// Unhandled events return false instead of going to super.action.
		return false;
    }
	void fillSettingsWithUI() { 

		// The property list is rebuilt from scratch: hidden properties first, then shown ones in
		// their displayed order, so the user's rearranged order is what gets stored.
		_settings.properties().removeAllElements();
		Enumeration e;
		Property p;
		e = _hiddenProperties.elements();
		while (e.hasMoreElements()) {
			p = (Property) e.nextElement();
			p.setVisibility(false);
			_settings.addProperty(p);
        }
		e = _visibleProperties.elements();
		while (e.hasMoreElements()) {
			p = (Property) e.nextElement();
			p.setVisibility(true);
			_settings.addProperty(p);
        }
		// Last, flushes the inspector's pending edits into the property it shows.
		_inspectorPanel.fillPropertyWithUI();

    }

}
