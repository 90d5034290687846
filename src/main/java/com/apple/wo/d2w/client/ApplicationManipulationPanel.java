/*
 * Shows the Application tab: a bordered "Startup:" group with a tasks panel above an entities
 * panel, for picking the startup task and entity. newSettings keeps the Settings object and
 * selects its startup values. fillSettingsWithUI writes the current selections back into that same
 * object, so it needs newSettings to have run first. Expert and novice mode change nothing here.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.BorderPanel;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.Settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class ApplicationManipulationPanel extends Panel implements ManipulationInterface {
  private TasksPanel _tasksPanel;
  private EntitiesPanel _entitiesPanel;
  private AssistantApplet _assistant;
  private Settings _settings;
  
  
  ApplicationManipulationPanel(AssistantApplet applet) {
    
    BorderPanel outerPanel = new BorderPanel();
    outerPanel.setLayout(new GridBagLayout());
    outerPanel.setLabel("Startup:");

    _tasksPanel=new TasksPanel(applet, false);
    // Both lists have a weight of 1.0, so they share the height equally; the insets leave space
    // above the tasks and below the entities.
    Services.addToGridBag(outerPanel, _tasksPanel, 1, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 12, 8, 0, 8);
    _entitiesPanel=new EntitiesPanel(applet, false);
    Services.addToGridBag(outerPanel, _entitiesPanel, 1, 3, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 8, 8, 8);

    setLayout(new GridBagLayout());
    Services.addToGridBag(this, outerPanel, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 5, 5, 5, 5);
  }

  public void newSettings(Settings aSettings) {
    _settings=aSettings;
    _tasksPanel.selectTask(aSettings.startupTask);
    _entitiesPanel.selectEntity(aSettings.startupEntity);
  }

  public String selectedTask() {
    return _tasksPanel.selectedTask();
  }

  public String selectedEntity() {
    return _entitiesPanel.selectedEntity();
  }

  /**
   * Writes into the object given to newSettings; before that call _settings is null.
   */
  public void fillSettingsWithUI() {
    _settings.startupTask=selectedTask();
    _settings.startupEntity=selectedEntity();
  }
  
  public void expertMode() {
  }
  
  public void noviceMode() {
  }

  
}
