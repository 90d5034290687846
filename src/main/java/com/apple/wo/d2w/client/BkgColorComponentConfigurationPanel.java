/*
 * Lets the user edit the table background color of a page configuration. newInspectedConfiguration
 * copies the color from a PageConfiguration into a text field, and fillConfigurationWithUI writes
 * the field's text back into that same object, so an inspect call must come first for anything to
 * be stored.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.ModifiableTextField;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.ComponentConfiguration;
import com.apple.wo.d2w.common.PageConfiguration;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;

class BkgColorComponentConfigurationPanel extends ComponentConfigurationPanel {
  
  private PageConfiguration _configuration;
  private ModifiableTextField _colorTextField;
  private Label _title = Services.newLabel("Background color for table");

  BkgColorComponentConfigurationPanel(AssistantApplet assistant) {
    
    setLayout(new GridBagLayout());
    
    // prettifying the label
    _title.setFont(Services.listFont());
    Services.addToGridBag(this, _title, 1, 1, 1, 1, 
                          GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
  
    _colorTextField = new ModifiableTextField("", 12, assistant.clientSideDirty());
    Services.addToGridBag(this, _colorTextField, 1, 2, 2, 1, 
                 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
    
  }
  
  void newInspectedConfiguration(ComponentConfiguration configuration) {
    if (configuration instanceof PageConfiguration) {
      _configuration = (PageConfiguration)configuration;
      if (_configuration != null) {
        _colorTextField.setTextNoModify(_configuration.backgroundColorForTable());
      }
    } else {
      // Any other configuration type is rejected here, including null because instanceof is false
      // for null, and the configuration held before stays in place.
      throw new IllegalArgumentException("BkgColorComponentConfigurationPanel only accepts PageConfiguration");
    }
  }
  
  void fillConfigurationWithUI() {
    // If no configuration has been inspected yet, this does nothing and the typed color is
    // dropped.
    if (_configuration != null) {
      _configuration.setBackgroundColorForTable(_colorTextField.getText());
    }
  }
}
