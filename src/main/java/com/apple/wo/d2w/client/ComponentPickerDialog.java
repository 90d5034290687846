/*
 * A modal dialog for choosing one component name from a single list. The list holds the
 * application wrapper components first, then the framework components, and either vector may be
 * null. The shared ObservableString supplies the preselected name and, on OK, receives the choice,
 * so its observers react to the new selection.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.ObjectList;
import com.apple.wo.d2w.client.utils.OkCancelDialog;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.mvc.ObservableString;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.util.Enumeration;
import java.util.Vector;

class ComponentPickerDialog extends OkCancelDialog {

  private ObjectList _componentsAvailable = new ObjectList(5, false, null);
  private ObservableString _componentSelected;
  
  ComponentPickerDialog(Frame frame, Vector applicationWrapperComponents, Vector frameworkComponents, ObservableString componentSelected) {
    super(frame, "Pick a component", true);
    
    _componentSelected = componentSelected;
    
    if (applicationWrapperComponents != null) {
      Enumeration e = applicationWrapperComponents.elements();
      while (e.hasMoreElements() == true) {
        _componentsAvailable.addObject(e.nextElement());
      }
    }
    if (frameworkComponents != null) {
      Enumeration e = frameworkComponents.elements();
      while (e.hasMoreElements() == true) {
        _componentsAvailable.addObject(e.nextElement());
      }
    }
    // all available components are now in the list
    Services.addToGridBag(dialogPanel(), _componentsAvailable, 1, 1, 1, 1, 
                          GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);
      
    _componentsAvailable.selectObject(componentSelected.getString());
    pack();
  }

  public void okClicked() {
    super.okClicked();
    // This runs after the superclass's OK handling, and the selection is cast to String, so list
    // entries are expected to be names.
    _componentSelected.setString((String)_componentsAvailable.selectedObject());
  }

}
