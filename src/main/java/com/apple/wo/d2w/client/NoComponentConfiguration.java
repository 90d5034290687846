/*
 * Placeholder configuration panel that shows a detail line and an information line at a fixed 200
 * by 120 size. It ignores any inspected configuration and fills nothing back.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.ComponentConfiguration;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

class NoComponentConfiguration extends ComponentConfigurationPanel {

NoComponentConfiguration(String detailLabel,String informationLabel) {
	super();
	
	setLayout(new GridBagLayout());

	// A null detail label shows "No component selected"; the second line stays blank unless both
	// labels are given.
	Services.addToGridBag(this,Services.newLabel(detailLabel==null?"No component selected":detailLabel),1,1,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0,0,0,0,0,0);
	Services.addToGridBag(this,Services.newLabel(detailLabel==null||informationLabel==null?"":informationLabel),1,2,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0,0,0,0,0,0);
}
/**
 * Returned by both the old and the newer AWT size methods, so layout gets the same fixed size
 * through either one.
 */
private static final Dimension _myDimension = new Dimension(200,120);

public Dimension minimumSize() {
	return _myDimension;
}
public Dimension getMinimumSize() {
	return _myDimension;
}
public Dimension preferredSize() {
	return _myDimension;
}
public Dimension getPreferredSize() {
	return _myDimension;
}

void newInspectedConfiguration(ComponentConfiguration configuration) {
	// ignored
}

void fillConfigurationWithUI() {
	// ignored
}
}
