/*
 * Combines a left panel and a right panel. The constructor places only the right one; expertMode
 * and noviceMode add and remove the left one. Settings pass to both panels whether or not the left
 * one is shown: newSettings goes right then left, and fillSettingsWithUI goes left then right.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.Settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class PropertyManipulationPanel
	extends Panel	
	implements ManipulationInterface {

	PropertyManipulationPanel(AssistantApplet a) {
		super();
		this.setLayout(new GridBagLayout());
		_lhsPanel = new LhsPanel(a);
		_rhsPanel = new RhsPanel(a);
		Services.addToGridBag(this, _rhsPanel, 2, 1, 1, 1, GridBagConstraints.BOTH, 
							  GridBagConstraints.CENTER, 1.0, 1.0, 0, 5, 0, 0); // a little extra room to separate
    }
	public void newSettings(Settings s) { 

		_rhsPanel.newSettings(s);
		_lhsPanel.newSettings(s);
		
    }
	public void fillSettingsWithUI() { 

		_lhsPanel.fillSettingsWithUI();
		_rhsPanel.fillSettingsWithUI();
		
    }
	/**
	 * Delegates to the left panel even while it is removed from view.
	 */
	public String selectedTask() { 

		return _lhsPanel.selectedTask();

    }
	public String selectedEntity() { 

		return _lhsPanel.selectedEntity();

    }
	/**
	 * Puts the left panel into column 1, beside the right one; noviceMode takes it out again.
	 */
	public void expertMode() { 

		Services.addToGridBag(this,_lhsPanel, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 
							  0.25, 1.0, 0, 0, 0, 0);

    }
	public void noviceMode() { 

		this.remove(_lhsPanel);

    }

	// Instance variables
	private LhsPanel _lhsPanel;
	private RhsPanel _rhsPanel;

}
