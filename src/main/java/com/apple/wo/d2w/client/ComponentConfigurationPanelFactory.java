/*
 * Builds the configuration panels that a ComponentConfigurationContainer shows in its card layout.
 * Each component name is mapped to a panel kind, and that panel is added to the card panel and
 * registered in the container once per name. Then it is handed the configuration being inspected.
 * The vector variant repeats this for every name in turn. The assistant given at construction is
 * passed to each panel created.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.common.ComponentConfiguration;

import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

class ComponentConfigurationPanelFactory {

  private AssistantApplet _assistant;
  
  ComponentConfigurationPanelFactory(AssistantApplet assistant) {
    _assistant = assistant;
  }
  
  void fillCardLayoutWithConfigurationPanelsForComponentNamed(Panel cardLayoutPanel, String cName, ComponentConfigurationContainer container, ComponentConfiguration config) {
    // we make sure registration
    if (container.isRegistered(cName) == false) {
        // in this case we need to add the appropriate configuration panel
        ComponentConfigurationPanel compCfgPanel = configurationPanelForComponent(cName);
        if (compCfgPanel != null) {
          cardLayoutPanel.add(cName, compCfgPanel);
        }
        // Registration comes after the add, so later calls for the same name skip creating a panel
        // and only refresh its configuration.
        container.register(cName, compCfgPanel);
    }
    // This runs on every call, for new and already registered names alike, so an existing panel is
    // switched to the new configuration.
    container.newInspectedConfigurationForPanelNamed(config, cName);
  }

  void fillCardLayoutWithConfigurationPanelsForComponents(Panel cardLayoutPanel, Vector comps, ComponentConfigurationContainer container, ComponentConfiguration config) {
    // A null vector throws NullPointerException here, so callers must pass a list, possibly empty;
    // an empty one adds nothing.
    Enumeration e = comps.elements();
    String component;
    
    while (e.hasMoreElements() == true) {
      component = (String)e.nextElement();
      fillCardLayoutWithConfigurationPanelsForComponentNamed(cardLayoutPanel, component, container, config);
    }
  }
  
  /**
   * Matching is exact and case-sensitive: "ListPage" yields the background color panel, while
   * "listpage" or "" falls through to the last branch.
   */
  public ComponentConfigurationPanel configurationPanelForComponent(String cName) {

    // picks the configuration panel that matches the given component name
  
    if ((cName.equals("DisplayString") == true) ||
        (cName.equals("DisplayNumber") == true) ||
        (cName.equals("QueryDateRange") == true) ||
        (cName.equals("QueryDateOperator") == true) ||
        (cName.equals("EditNumber") == true) ||
        (cName.equals("EditDate") == true)) {
      
      return new FormatterComponentConfigurationPanel(_assistant);

    } else if ((cName.equals("InspectPage") == true) ||
               (cName.equals("QueryPage") == true) ||
               (cName.equals("EntityListPage") == true) ||
               (cName.equals("ListPage") == true)) {

      return new BkgColorComponentConfigurationPanel(_assistant);

    } else if ((cName.equals("EditToOneRelationship") == true) ||
               (cName.equals("EditToManyRelationship") == true) ||
               (cName.equals("QueryToOneRelationship") == true) ||
               (cName.equals("QueryToOneField") == true) ||                     
               (cName.equals("QueryToManyRelationship") == true) ||
               (cName.equals("QueryToManyField") == true) ||                     
               (cName.equals("DisplayToOne") == true) ||
               (cName.equals("DisplayToMany") == true)) {
                 
        return new DisplayKeyComponentConfigurationPanel(_assistant);

    } else if (cName.equals("IntroductionComponent") == true) {
                 
        return new ActionsConfigurationPanel(_assistant);

    } else {

      // Any unlisted name gets a NoComponentConfiguration labelled "not configurable", so this
      // method never returns null.
      return new NoComponentConfiguration(cName, "not configurable");
      
    }
  }
}
