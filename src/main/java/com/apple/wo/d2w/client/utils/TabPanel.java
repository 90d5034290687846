/*
 * A tabbed container with a row of Buttons above a CardLayout panel, one button per named
 * component. Three Hashtables are kept in step: button to name, name to button, and name to
 * component. addComponentNamed fills all three. action maps a clicked button back to its name, and
 * show() highlights that button, flips the card and records the visible component. Disabling the
 * visible tab switches to another enabled one, and because Hashtable key order is unspecified,
 * "first" need not be the order tabs were added.
 */
package com.apple.wo.d2w.client.utils;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;

public class TabPanel extends Panel {
    CardLayout _cardLayout = new CardLayout();
    Panel _cardPanel = new Panel();
    Hashtable _switchButtons = new Hashtable();
    Hashtable _switchButtonsByName = new Hashtable();
    Hashtable _components = new Hashtable();
    Panel _switchButtonsPanel = new Panel();
    Component _visibleComponent;
    String _visibleComponentName;

    public TabPanel() {
		setLayout(new GridBagLayout());
		
		// With one row fixed, GridLayout ignores the column count and places every button in that
		// single row.
		_switchButtonsPanel.setLayout(new GridLayout(1, 10, 3, 3));
		Services.addToGridBag(this, _switchButtonsPanel,
				      1, 1,
				      1, 1,
				      GridBagConstraints.NONE,
				      GridBagConstraints.WEST,
				      0.0, 0.0,
				      5, 5, 15, 5);
		
		// Replaces the Panel created by the field initializer.
		_cardPanel = new Panel();
		_cardPanel.setLayout(_cardLayout);
		Services.addToGridBag(this, _cardPanel,
				      1, 2,
				      1, 1,
				      GridBagConstraints.BOTH,
				      GridBagConstraints.CENTER,
				      1.0, 1.0,
				      0, 0, 0, 0);
	    }
   
    public void addComponentNamed(Component component, String componentName) {
		_cardPanel.add("East", component);
		// Registers the card under componentName, the key show() later passes to CardLayout.
		_cardLayout.addLayoutComponent(componentName, component);
		_components.put(componentName, component);
		
		// The label is the name itself. Adding a duplicate name overwrites the name-keyed entries,
		// but the earlier button stays in _switchButtons and on screen.
		Button b = new Button(componentName);
		_switchButtons.put(b, componentName);
		_switchButtonsByName.put(componentName, b);
		_switchButtonsPanel.add(b);
	    }
    
    public void show(String componentName) {
		// componentName must have been added: an unknown name yields a null button, and
		// emphasizeShownButton then throws NullPointerException.
		emphasizeShownButton((Button)_switchButtonsByName.get(componentName));
		_switchButtonsPanel.repaint();
		_cardLayout.show(_cardPanel, componentName);
		_visibleComponentName = componentName;
		_visibleComponent = (Component)_components.get(componentName);
	    }
    
	public Component visibleComponent() {
		return _visibleComponent;
	}
	
	public String visibleComponentName() {
		return _visibleComponentName;
	}

    public void emphasizeShownButton(Button clickedButton) {
		for (Enumeration e = _switchButtons.keys();
				e.hasMoreElements(); ) {
			Button b = (Button)e.nextElement();
			
			// Resets every other tab to light gray on black, then marks the chosen one dark gray
			// on white.
			if (b != clickedButton)
			{
				b.setBackground(Color.lightGray);
				b.setForeground(Color.black);
				b.setLabel(b.getLabel());
			}
		    }
		clickedButton.setBackground(Color.darkGray);
		clickedButton.setForeground(Color.white);
		clickedButton.setLabel(clickedButton.getLabel());
	    }
	
	public Button buttonForComponentNamed(String name) {
		return (Button)_switchButtonsByName.get(name);
	}
		
	public String firstEnabledComponentName() {
		for (Enumeration e = _components.keys(); e.hasMoreElements();) {
			String name = (String)e.nextElement();
			// Every name in _components has a button from addComponentNamed, so this lookup is
			// never null.
			if (buttonForComponentNamed(name).isEnabled())
				return name;
		    }
		return null;
	    }
	
	public void disableComponentNamed(String name) {
		Component button = buttonForComponentNamed(name);
		if (button != null)
		{
			// The disabled name is skipped by firstEnabledComponentName, so the tab switched to is
			// always a different one; if none is enabled, the disabled card stays shown.
			button.disable();
			if (name.equals(visibleComponentName())) {
			String otherName = firstEnabledComponentName();
			if (otherName != null)
				show(otherName);
		}}
	    }
	
	public void enableComponentNamed(String name) {
		Component button = buttonForComponentNamed(name);
		if (button != null)
			button.enable();
	    }

    public boolean action(Event event, Object object) {
        // Scans the tab buttons linearly; events from anything else go to Panel's default
        // handling.
        for (Enumeration e = _switchButtons.keys(); e.hasMoreElements(); ) {
            Button b = (Button)e.nextElement();
            
            if (event.target == b) {
				show((String)_switchButtons.get(b));
				return true;
            }
        }
        
        return super.action(event, object);
    }

}
