/*
 * Edits the list of actions of a page configuration in a panel with a title, the list, and
 * right-aligned new and delete buttons. newInspectedConfiguration loads the configuration's
 * actions into the list, and fillConfigurationWithUI later writes the list back as a fresh Vector.
 * The list is built with the applet's shared client-side dirty flag. The new button, and an action
 * event from the list itself, open an EditActionDialog together with a ValidateActionCommand bound
 * to the list.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.ObjectList;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.Action;
import com.apple.wo.d2w.common.ComponentConfiguration;
import com.apple.wo.d2w.common.PageConfiguration;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

class ActionsConfigurationPanel extends ComponentConfigurationPanel {
  /**
   * Set by newInspectedConfiguration; fillConfigurationWithUI reads it, so it must run after a
   * configuration has been inspected.
   */
  private PageConfiguration _configuration;
  private Button _newActionButton = new Button("new..");
  private Button _deleteActionButton = new Button("delete");
  private ObjectList _actions;
  private Label _title = Services.newLabel("Actions");
  private AssistantApplet _assistant;

  ActionsConfigurationPanel(AssistantApplet applet) {
    this._assistant = applet;

    setLayout(new GridBagLayout());
    _title.setFont(Services.listFont());

    // The list gets the applet's client-side dirty flag, the same flag that enables the Update
    // button.
    _actions = new ObjectList(4, false, applet.clientSideDirty());

    Services.addToGridBag(this, _title, 1, 1, 1, 1, GridBagConstraints.NONE,
                          GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
    // Only the list has weights of 1.0, so it takes all extra space while the title and the button
    // row keep their preferred size.
    Services.addToGridBag(this, _actions, 1, 2, 1, 1, GridBagConstraints.BOTH,
                          GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

    Panel aPanel = new Panel();
    aPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    aPanel.add(_newActionButton);
    aPanel.add(_deleteActionButton);
    Services.addToGridBag(this, aPanel, 1, 3, 1, 1, GridBagConstraints.NONE,
                          GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 0, 0, 0);
  }

  void newInspectedConfiguration(ComponentConfiguration theConfiguration) {
    // The list is cleared before the type check, so a rejected configuration also leaves the list
    // empty.
    _actions.clear();
    if (!(theConfiguration instanceof PageConfiguration))
      throw new IllegalArgumentException("BkgColorComponentConfigurationPanel only accepts PageConfiguration");
    _configuration = (PageConfiguration) theConfiguration;
    // Loading the list is no edit, so the dirty flag is put back as it was.
    boolean dirty = _assistant.clientSideDirty().theBoolean();
    if (_configuration != null) {
      Enumeration anEnumeration = _configuration.actions().elements();
      while (anEnumeration.hasMoreElements())
        _actions.addObject(anEnumeration.nextElement());
    }
    _assistant.clientSideDirty().newBoolean(dirty);
  }

  void fillConfigurationWithUI() {
    // Copies the list elements in their shown order, so the configuration gets its own Vector and
    // not the list's storage.
    Vector actions = new Vector();
    Enumeration anEnumeration = _actions.elements();
    while (anEnumeration.hasMoreElements())
      actions.addElement(anEnumeration.nextElement());

    _configuration.setActions(actions);
  }


  public boolean action(Event evt, Object arg) {
    if (evt.target == _newActionButton) {
      // A new action starts with a placeholder title and two empty strings; the dialog edits it,
      // with a command that holds the list.
      Action action = new Action("Put your title here", "", "");
      ValidateActionCommand aCommand = new ValidateActionCommand(_actions, action);
      (new EditActionDialog(Services.getFrame(this), action, _assistant, aCommand)).show();
      return true;
    } else if (evt.target == _deleteActionButton) {
      // Removes whatever the list reports as selected.
      _actions.removeObject(_actions.selectedObject());
      return true;
    } else if (evt.target == _actions) {
      // The selected action is edited in place through the same dialog and command pair used for
      // new actions.
      ValidateActionCommand aCommand = new ValidateActionCommand(_actions, (Action) _actions.selectedObject());
      (new EditActionDialog(Services.getFrame(this), (Action) _actions.selectedObject(), _assistant, aCommand)).show();
    }
    // Events not handled above go to the superclass.
    return super.action(evt, arg);
  }
}
