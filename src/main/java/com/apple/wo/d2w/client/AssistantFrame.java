/*
 * Top-level window that holds the assistant applet and maps Settings and View menu items to applet
 * methods. The constructor sets up the menus, then has the applet build its content through
 * initApplet, adds it and packs. Save and Revert menu items are enabled by the applet's dirty
 * flag. Closing the window only hides it.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.mvc.BooleanMenuItemMonitor;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

class AssistantFrame extends Frame {

  AssistantApplet _assistantApplet;

  MenuItem _saveSettingsCommand = new MenuItem("Save Settings");
  MenuItem _revertSettingsCommand = new MenuItem("Revert Settings");
  MenuItem _removeCustomSettingsCommand = new MenuItem("Remove Custom Settings");
  MenuItem _synchronizeWithBrowserCommand = new MenuItem("Synchronize With Browser");

  MenuItem _viewPropertiesCommand = new MenuItem("Properties");
  MenuItem _viewPagesCommand = new MenuItem("Page");
  MenuItem _viewApplicationCommand = new MenuItem("Application");

  AssistantFrame(AssistantApplet assistantApplet) {
    super("Web Assistant");
    setBackground(Services.backgroundColor());
    _assistantApplet=assistantApplet;
    // The menu monitors use the applet's dirty flag, which exists from the applet's constructor,
    // so they can be set up before initApplet.
    setupMenus();
    // The content must be built before pack so the window is sized to fit the tabs and buttons.
    assistantApplet.initApplet();
    add("Center", _assistantApplet);
    setResizable(true);
    pack();
  }

  void setupMenus() {
    MenuBar anAssistantMenuBar=new MenuBar();
    Menu settingsMenu=new Menu("Settings");
    settingsMenu.add(_saveSettingsCommand);
    new BooleanMenuItemMonitor(_assistantApplet.dirty(), _saveSettingsCommand, true);
    settingsMenu.add(_revertSettingsCommand);
    new BooleanMenuItemMonitor(_assistantApplet.dirty(), _revertSettingsCommand, true);
    settingsMenu.add(_removeCustomSettingsCommand);
    settingsMenu.add(_synchronizeWithBrowserCommand);
    anAssistantMenuBar.add(settingsMenu);
    Menu someViewMenuPullDown = new Menu("View");
    someViewMenuPullDown.add(_viewPropertiesCommand);
    someViewMenuPullDown.add(_viewPagesCommand);
    someViewMenuPullDown.add(_viewApplicationCommand);

    anAssistantMenuBar.add(someViewMenuPullDown);
    setMenuBar(anAssistantMenuBar);
  }

  /**
   * Closing hides the window rather than disposing it, so the applet's show can bring it back.
   */
  public boolean handleEvent(Event evt) {
    if (evt.id == Event.WINDOW_DESTROY) {
      hide();
      return true;
    }
    return super.handleEvent(evt);
  }

  /**
   * Every menu item is handled here and returns true; other events go to the superclass.
   */
  public boolean action(Event evt, Object arg) {
    if (evt.target == _saveSettingsCommand) {
      _assistantApplet.saveSettings();
      return true;
    } else if (evt.target == _revertSettingsCommand) {
      _assistantApplet.revertSettings();
      return true;
    } else if (evt.target == _removeCustomSettingsCommand) {
      _assistantApplet.removeCustomSettings();
      return true;
    } else if (evt.target == _synchronizeWithBrowserCommand) {
      _assistantApplet.synchronizeWithBrowser();
      return true;
    } else if (evt.target==_viewPropertiesCommand) {
      _assistantApplet.viewProperties();
      return true;
    } else if (evt.target==_viewPagesCommand) {
      _assistantApplet.viewPages();
      return true;
    } else if (evt.target==_viewApplicationCommand) {
      _assistantApplet.viewApplication();
     return true;
    }
    return super.action(evt, arg);
  }
}
