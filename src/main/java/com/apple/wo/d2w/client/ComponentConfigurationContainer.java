package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.BorderPanel;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.ComponentConfiguration;
import com.apple.wo.d2w.common.Settings;
import com.apple.wo.d2w.mvc.ObservableString;
import com.apple.wo.d2w.mvc.StringBooleanMonitor;
import com.apple.wo.d2w.mvc.StringCardLayoutMonitor;
import com.apple.wo.d2w.mvc.StringMonitor;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Shows the configuration panel of the selected component. Panels sit in a card layout keyed by
 * component name, and only the card for the current name is raised.
 */
class ComponentConfigurationContainer extends Panel implements Observer {

  /**
   * Maps component names to their panels. A name is registered at most once by the factory.
   */
  private Hashtable _configurationPanelsByName = new Hashtable();
  private TextField _componentUsedTextField = new TextField(12);
  private ObservableString _componentUsedObservable = new ObservableString();
  private Button _componentUsedButton = new Button("Pick..");
  private Button _freezeButton = new Button("Freeze..");
  private Panel _componentConfigurationPanel = new Panel();
  private CardLayout _componentConfigurationLayout = new CardLayout();
  private ComponentConfiguration _inspectedComponentConfiguration;
  private Label _webObjectsComponentLabel = Services.newLabel("WO Component:");
  private ComponentConfigurationPanel _visibleComponentPanel;
  private Vector _alternativeComponentsInFramework;
  private boolean _considerComponentsInAppWrapper;
  private int _nbOfCandidates;
  private StringBooleanMonitor _dirtyMonitor;
  private AssistantApplet _assistant;

  ComponentConfigurationContainer(String label, AssistantApplet assistant, boolean showFreezeButton, boolean considerComponentsInAppWrapper) {
    
    // we assign the assistant first thing
    _assistant = assistant;
    _considerComponentsInAppWrapper = considerComponentsInAppWrapper;
    
    setLayout(new GridBagLayout());
    
    BorderPanel panel = new BorderPanel();
    panel.setLayout(new GridBagLayout());
    panel.setLabel(label);
    Services.addToGridBag(this, panel, 1, 1, 1, 1, 
                          GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 5, 0, 0);
    
  
    // setting up for a nicer font use in the labels
    _webObjectsComponentLabel.setFont(Services.listFont());
    // Read-only: the name changes only through _componentUsedObservable, from the picker or freeze
    // dialogs. Clicking the field also opens the picker.
    _componentUsedTextField.setEditable(false);
    Services.addToGridBag(panel, _componentUsedTextField, 1, 2, 3, 1, 
                          GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 10, 15, 10, 10);
    Services.addToGridBag(panel, _componentUsedButton, 2, 1, 1, 1, 
                          GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 15, 10, 0, 10);
    if (showFreezeButton) {
      Services.addToGridBag(panel, _freezeButton, 3, 1, 1, 1, 
                          GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 15, 10, 0, 10);
    }                      
    
    // this panel will have a card layout so that we can place all of supported components
    // and only raise those that need to be configured
    _componentConfigurationPanel.setLayout(_componentConfigurationLayout);
    // setting up the main panel
    Services.addToGridBag(panel, _componentConfigurationPanel, 1, 3, 3, 1, 
                          GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 2, 10, 10, 10);
  
    // monitoring the change in the string that shows the component
    StringMonitor componentNameMonitor = new StringMonitor(_componentUsedObservable,
                                                           _componentUsedTextField);
    // A name change marks the client side dirty, except while the monitor is blocked in
    // updateInspectedComponent.
    _dirtyMonitor = new StringBooleanMonitor(_componentUsedObservable, assistant.clientSideDirty());
    
    StringCardLayoutMonitor componentConfigurationMonitor = new StringCardLayoutMonitor(_componentUsedObservable,
                                                                                        _componentConfigurationLayout,
                                                                                        _componentConfigurationPanel);
    // whenever the name changes, we will need to re-assess the configuration panel to be showing
    _componentUsedObservable.addObserver(this);
       
    // register an empty configuration panel under the empty name
    NoComponentConfiguration comp = new NoComponentConfiguration(null, null);
    // The empty name always has a card, so a null page configuration still has something to show.
    _componentConfigurationPanel.add("", comp);
    register("", comp);
    _componentConfigurationLayout.show(_componentConfigurationPanel, "");
    
  }

  void register(String key, Panel panel) {
    _configurationPanelsByName.put(key, panel);
  }
  
  boolean isRegistered(String key) {
    return _configurationPanelsByName.containsKey(key);
  }
  
  /**
   * Registers panels for the inspected component, the application-wrapper components and the
   * alternatives, then selects the inspected name.
   */
  void updateInspectedComponent(Vector altComps, ComponentConfiguration pageConfig) {
  
    // A null configuration selects the empty-name card.
    String key = (pageConfig != null) ? pageConfig.componentName() : "";
    _inspectedComponentConfiguration = pageConfig;
    _alternativeComponentsInFramework = altComps;
    
    int nbOfComponents = 0;
    if (_alternativeComponentsInFramework != null) {
      nbOfComponents = _alternativeComponentsInFramework.size();
    }
    
    // populate the card layout with the panel for the inspected component
    _assistant.configurationFactory().fillCardLayoutWithConfigurationPanelsForComponentNamed(_componentConfigurationPanel, key, this, pageConfig);
    // next we will do the same for the components in the application wrapper
    if ((_assistant.settings() != null) && (_considerComponentsInAppWrapper == true)) {
      // Wrapper components are counted only when this container considers them and settings exist.
      _assistant.configurationFactory().fillCardLayoutWithConfigurationPanelsForComponents(_componentConfigurationPanel, _assistant.settings().componentsInApplicationWrapper(), this, pageConfig);
      nbOfComponents += _assistant.settings().componentsInApplicationWrapper().size();
    }

    _nbOfCandidates = nbOfComponents;
    // The pick button needs more than one candidate, here and in enable(). Two alternatives plus
    // one wrapper component gives 3 and enables it; a single candidate disables it.
    if (nbOfComponents > 1) {
      _componentUsedButton.enable();
    } else {
      _componentUsedButton.disable();
    }
    // next we take care of the alternative components, if there are some
    if (altComps != null) {
      _assistant.configurationFactory().fillCardLayoutWithConfigurationPanelsForComponents(_componentConfigurationPanel, altComps, this, pageConfig);
    }
    // block the dirty monitor so that setting the component name does not mark
    // the configuration as dirty
    _dirtyMonitor.blockUpdates();
    _componentUsedObservable.setString(key);
    _dirtyMonitor.passUpdates();
    // Set explicitly as well, so the visible panel matches the new key once this method returns.
    _visibleComponentPanel = configurationPanelNamed(key);
  }
    
  ComponentConfigurationPanel configurationPanelNamed(String name) {
    // Returns null for a name that was never registered.
    return (ComponentConfigurationPanel)_configurationPanelsByName.get(name);
  }
  
  void newInspectedConfigurationForPanelNamed(ComponentConfiguration config, String name) {
    ComponentConfigurationPanel panel = configurationPanelNamed(name);
    if (panel != null) {
      panel.newInspectedConfiguration(config);
    }
  }
  
  void fillConfigurationWithUI() {
    // we need to assign the name of the component that the page configuration refers to.
    if (_inspectedComponentConfiguration != null) {
      // The chosen component name is stored before the panel writes its own values.
      _inspectedComponentConfiguration.setComponentName(_componentUsedObservable.getString());
    }
    // once we do this, we need to make sure that the values that are in the panels get stored
    // in the configuration
    if (_visibleComponentPanel != null) {
      _visibleComponentPanel.fillConfigurationWithUI();
    }
  }
  
  String defaultComponentName() {
    // the default name is the task followed by the entity
    Settings settings =_assistant.settings();
    // Requires settings to be set. Task "edit" and entity "Movie" give "editMovie".
    String defaultName = settings.task + settings.entity;
    return defaultName;
  }
  
  public boolean action(Event event, Object arg) {
    if ((event.target == _componentUsedButton) || (event.target == _componentUsedTextField)) {
      // The picker offers wrapper components only when this container considers them and settings exist.
      Vector altComps = (_considerComponentsInAppWrapper && _assistant.settings() != null) ? _assistant.settings().componentsInApplicationWrapper() : null;
      new ComponentPickerDialog(Services.getFrame(this), altComps, _alternativeComponentsInFramework, _componentUsedObservable).show();
      return true;
    } else if (event.target == _freezeButton) {
      new FreezeDialog(Services.getFrame(this), _assistant, _componentUsedObservable, defaultComponentName(), null).show();
      return true;
    } else {
      return super.action(event, arg);
    }
  }

  public void disable() {
    _componentUsedButton.disable();
    super.disable();
  }

  public void enable() {
    if (_nbOfCandidates > 1)
      _componentUsedButton.enable();
    super.enable();
  }
  
  public void update(Observable observable, Object arg) {
  
    // this change of component affects ONLY the selected configuration panel
    if (observable == _componentUsedObservable) {
      // Keeps fillConfigurationWithUI() writing through the panel of the currently selected name.
      _visibleComponentPanel = configurationPanelNamed(_componentUsedObservable.getString());
    }
  }
}
