/*
 * Combines the when-panel and the page panel behind ManipulationInterface. It forwards settings
 * and fills to both panels and answers task and entity queries from the when-panel. Only the page
 * panel is added at construction. expertMode places the when-panel to its left and noviceMode
 * removes it, yet its selection is read in either mode.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.Settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class PageManipulationPanel extends Panel implements ManipulationInterface {
private LhsPanel _lhsPanel;
private PageRhsPanel _pagePanel;

PageManipulationPanel(AssistantApplet assistant) {
	super();
	setLayout(new GridBagLayout());
	_lhsPanel = new LhsPanel(assistant);
	_pagePanel = new PageRhsPanel(assistant);
	Services.addToGridBag(this,_pagePanel,2,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1,1,0,5,0,0);
}

public void newSettings(Settings settings) {
	_lhsPanel.newSettings(settings);
	_pagePanel.newSettings(settings);
}

public void fillSettingsWithUI() {
	_lhsPanel.fillSettingsWithUI();
	_pagePanel.fillSettingsWithUI();
}

public String selectedTask() {
	return _lhsPanel.selectedTask();
}

public String selectedEntity() {
	return _lhsPanel.selectedEntity();
}

/**
 * Adding a component that is already in this container moves it rather than duplicating it, so
 * calling this twice is harmless.
 */
public void expertMode() {
	Services.addToGridBag(this,_lhsPanel,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.25,1,0,0,0,0);
}

public void noviceMode() {
	remove(_lhsPanel);
}
}
