package com.apple.wo.d2w.client;

import com.apple.wo.d2w.common.ComponentConfiguration;

import java.awt.Panel;

// base class for the panels that configure a component: they pick up the values
// from a configuration and store the UI values back into it

abstract class ComponentConfigurationPanel extends Panel {

  /**
   * Loads the values of the given configuration into the panel's UI.
   */
  abstract void newInspectedConfiguration(ComponentConfiguration newConfig);

  /**
   * Writes the UI values back into the last inspected configuration.
   */
  abstract void fillConfigurationWithUI();

}
