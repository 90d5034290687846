/*
 * Placeholder configuration panel that shows a single label and ignores whatever configuration it
 * is given or asked to fill.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.ComponentConfiguration;

/**
 * Shows that no configuration is possible.
 */

class NoConfigurationAvailable extends ComponentConfigurationPanel {

NoConfigurationAvailable() {
	super();
	
	add("Center", Services.newLabel("No configuration available"));
}

public void newInspectedConfiguration(ComponentConfiguration configuration) {
	// ignored
}

public void fillConfigurationWithUI() {
	// ignored
}
}
