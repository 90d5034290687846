/*
 * Main client screen of the assistant, held inside an AssistantFrame: a tab panel for properties,
 * page and application options above a button row. The page applet first feeds parameters through
 * takeValueForKey (port, session id, entity and task lists). init then opens the socket client,
 * builds the frame, which calls initApplet, and asks the server for the current settings. Server
 * replies arrive in responseTo on the client thread and go to newSettings, which passes the
 * Settings to each tab. User actions fill the settings from the visible tab and send packets that
 * refresh, save or revert them.
 */
package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.AlertDialog;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.client.utils.TabPanel;
import com.apple.wo.d2w.common.AssistantPacket;
import com.apple.wo.d2w.common.PropertyListUtilities;
import com.apple.wo.d2w.common.Settings;
import com.apple.wo.d2w.mvc.BooleanButtonMonitor;
import com.apple.wo.d2w.mvc.BooleansBooleanMonitor;
import com.apple.wo.d2w.mvc.ObservableBoolean;
import com.apple.wo.d2w.mvc.ObservableString;
import com.apple.wo.d2w.mvc.StringFrameTitleMonitor;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

class AssistantApplet extends Applet implements ClientInterface {

  public static final String resourcePathURLKey="resourcePathURL";
  public static final String currentURLKey="currentUrl";
  public static final String entitiesKey="entities";
  public static final String tasksKey="tasks";
  public static final String currentSettingsKey="currentSettings";
  public static final String assistantPortKey="assistantPort";
  public static final String sessionIDKey="sessionID";


  /* Try it button panel */
  private Button _tryItButton = new Button("Update");
  private Button _saveRulesButton = new Button("Save");
  private Button _revertRulesButton = new Button("Revert");
  private Button _synchronizeButton = new Button("Show Browser page");
  private Button _removeCustomSettingsButton = new Button("Remove custom settings");

  private Button _showBrowserButton = new Button("Show Browser");
  private Button _switchModeButton = new Button(" Expert Mode ");

  private static final int NOVICE=0;
  private static final int EXPERT=1;

  /**
   * Changed only by expertMode and noviceMode; switchMode reads it to pick the other mode.
   */
  private int _mode=NOVICE;

  private URL _currentURL;
  private boolean resourcesAreHere=false;

  private AssistantFrame _assistantFrame;

  /** Client socket interface **/
  private AssistantClient _serverInterface;

  /** The page applet showing the status and the browser page **/
  private AssistantPageApplet _pageApplet;

  /** Current context **/
  private Settings _settings;
  private Vector _entities;
  private Vector _tasks;


  /** The port number **/
  private int _port;

  /** The session Id we get from the page applet **/
  private String _sessionID;

  /** Flags telling when there were changes on the server side or the client side **/
  private ObservableBoolean _serverSideDirty=new ObservableBoolean(false);
  private ObservableBoolean _clientSideDirty=new ObservableBoolean(false);
  /**
   * Derived from the server-side and client-side flags by the monitor built in the constructor; it
   * enables Save and Revert.
   */
  private ObservableBoolean _dirty=new ObservableBoolean(false);
  /**
   * Watched by a frame title monitor set up in init, so setString in newSettings retitles the
   * window.
   */
  private ObservableString _pageTitle=new ObservableString("Web Assistant");


  private ComponentConfigurationPanelFactory _configurationFactory=new ComponentConfigurationPanelFactory(this);

  /**
   * Tabs are keyed by the three names below; visibleManipulationPanel casts the shown tab to
   * ManipulationInterface, so every tab added must implement it.
   */
  TabPanel _manipulationPanel=new TabPanel();

  private static final String propertyManipulationKey="Customize Properties";
  private static final String pageManipulationKey="Advanced Options";
  private static final String applicationManipulationKey="Application";


  private PropertyManipulationPanel _propertyManipulationPanel;
  private PageManipulationPanel _pageManipulationPanel;
  private ApplicationManipulationPanel _applicationManipulationPanel;


  AssistantApplet(AssistantPageApplet pageApplet) {
    setBackground(Services.backgroundColor());
    
    Services.registerApplet(this);
    
    _pageApplet=pageApplet;

    Vector dependents=new Vector();
    dependents.addElement(_serverSideDirty);
    dependents.addElement(_clientSideDirty);
    // The monitor object is not kept; it links the two source flags to _dirty.
    new BooleansBooleanMonitor(dependents, _dirty, true, true);
  }

  public void finalize() {
    _serverInterface=null;
  }

  ComponentConfigurationPanelFactory configurationFactory() {
    return _configurationFactory;
  }

  Vector tasks() {
    return _tasks;
  }

  Vector entities() {
    return _entities;
  }

  Settings settings() {
    return _settings;
  }

  public int port() {
    return _port;
  }

  public String sessionId() {
    return _sessionID;
  }

  ObservableBoolean clientSideDirty() {
    return _clientSideDirty;
  }

  ObservableBoolean serverSideDirty() {
    return _serverSideDirty;
  }

  ObservableBoolean dirty() {
    return _dirty;
  }

  /**
   * Accepts only String or null values; any other type is printed and ignored. A port string that
   * is null or not a number throws NumberFormatException; for example "4001" gives 4001.
   */
  public synchronized void takeValueForKey(Object value, String key) {
    if (!((value == null) || (value instanceof String))) {
      System.out.println("Object value of wrong type set for key");
      return;
    }

    // The resource path and current URL keys are accepted but not stored.
    if (key.equals(resourcePathURLKey)) {
      return;
    } else if (key.equals(currentURLKey)) {
      return;
    } else if (key.equals(entitiesKey)) {
      // The parsed property list is cast to Vector, so this value must be a list.
      _entities=(Vector)PropertyListUtilities.propertyListFromString((String)value);
    } else if (key.equals(tasksKey)) {
      _tasks=(Vector)PropertyListUtilities.propertyListFromString((String)value);
    } else if (key.equals(assistantPortKey)) {
      _port=Integer.parseInt((String)value);
    } else if (key.equals(sessionIDKey)) {
      _sessionID=(String)value;
    } else {
      System.out.println("unrecognized key: "+key);
    }
  }


  /**
   * Order matters: the socket client reads port(), so takeValueForKey must have set it; the frame
   * must exist before askForCurrentSettings, which sets its cursor. The reply comes back later on
   * the client thread.
   */
  public void init() {
    super.init();
    _serverInterface=new AssistantClient(this);
    _assistantFrame=new AssistantFrame(this);
    new StringFrameTitleMonitor(_pageTitle, frame());
    askForCurrentSettings();
    viewProperties();
    _assistantFrame.show();
  }

  AssistantFrame frame() {
    return _assistantFrame;
  }

  /**
   * Runs inside the AssistantFrame constructor, before init stores _assistantFrame, so the pack at
   * the end of noviceMode is skipped and the frame packs itself.
   */
  void initApplet() {

    setLayout(new GridBagLayout());

    _propertyManipulationPanel=new PropertyManipulationPanel(this);
    _pageManipulationPanel=new PageManipulationPanel(this);
    _applicationManipulationPanel=new ApplicationManipulationPanel(this);

    _manipulationPanel.addComponentNamed(_propertyManipulationPanel, propertyManipulationKey);
    _manipulationPanel.addComponentNamed(_pageManipulationPanel, pageManipulationKey);
    _manipulationPanel.addComponentNamed(_applicationManipulationPanel, applicationManipulationKey);

    Services.addToGridBag(this, _manipulationPanel, 1, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0,0,0);

    Container tryItPanel=new Panel();
    tryItPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    // Update follows only the client-side flag; Revert and Save follow the derived flag, so they
    // are also enabled for server-side changes.
    new BooleanButtonMonitor(clientSideDirty(), _tryItButton, true);
    new BooleanButtonMonitor(dirty(), _revertRulesButton, true);
    new BooleanButtonMonitor(dirty(), _saveRulesButton, true);

    tryItPanel.add(_tryItButton);
    tryItPanel.add(_revertRulesButton);
    tryItPanel.add(_saveRulesButton);
    tryItPanel.add(_switchModeButton);
    Services.addToGridBag(this, tryItPanel, 1, 3, 2, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0, 0.0, 0, 0, 0, 0);

    // Starts in novice mode, which disables the Advanced Options tab.
    noviceMode();
  }

  void showManipulationPanel(String aKey) {
    _manipulationPanel.show(aKey);
  }

  public ManipulationInterface visibleManipulationPanel() {
    return (ManipulationInterface)_manipulationPanel.visibleComponent();
  }

  /**
   * Tabs load first and the client-side flag is cleared afterwards, so any change a tab makes
   * while loading does not count as an edit. The server-side flag comes from the received
   * settings.
   */
  void newSettings(Settings aSettings) {
    showStatus("Received "+aSettings.toShortString());
    _settings=aSettings;
    _pageTitle.setString("WebAssistant - "+aSettings.toShortString());

    _propertyManipulationPanel.newSettings(aSettings);
    _pageManipulationPanel.newSettings(aSettings);
    _applicationManipulationPanel.newSettings(aSettings);

    // Ends the wait cursor set by askForSettings, generateCurrentPage or saveSettings.
    _assistantFrame.setCursor(Frame.DEFAULT_CURSOR);

    _clientSideDirty.newBoolean(false);

    _serverSideDirty.newBoolean(aSettings.serverDirty);
  }

  public void show() {
    _assistantFrame.show();
  }

  public void stop() {
    _serverInterface.close();
    super.stop();
  }

  /**
   * Sends the UI values only when there are client-side edits, then always asks for a refresh.
   */
  void tryNewSettings() {
    showBrowser();
    if (clientSideDirty().theBoolean()) {
      fillSettingsWithUI();
      sendSettings(settings());
    }
    sendRefresh();
  }

  void synchronizeWithBrowser() {
    askForCurrentSettings();
  }

  void showBrowser() {
    _assistantFrame.toBack();
    showStatus("showing browser..");
    Window aFrame=Services.getFrame(_pageApplet);
    if (aFrame!=null) {
      aFrame.toFront();
    }
  }
  
  public boolean action(Event evt, Object arg) {
    if (evt.target == _tryItButton) {
      tryNewSettings();
      return true;
    } else if (evt.target == _saveRulesButton) {
      saveSettings();
    } else if (evt.target == _synchronizeButton) {
      synchronizeWithBrowser();
    } else if (evt.target == _revertRulesButton) {
      revertSettings();
    } else if (evt.target == _showBrowserButton) {
      showBrowser();
    } else if (evt.target==_switchModeButton) {
      switchMode();
    }
    return super.action(evt, arg);
  }

  void fillSettingsWithUI() {
    visibleManipulationPanel().fillSettingsWithUI();
  }
  
  /**
   * Pending client edits are sent first so they are not lost, then the server is asked for the
   * settings of the task and entity chosen in the visible tab.
   */
  void newContext() {

   // if we modified the settings on this machine, we need to sync
    if (settings()!=null && clientSideDirty().theBoolean()) {
      fillSettingsWithUI();
      sendSettings(settings());
    }

    Settings updatedContext=new Settings();

    // apply contextual settings
    updatedContext.task=visibleManipulationPanel().selectedTask();
    updatedContext.entity=visibleManipulationPanel().selectedEntity();
    askForSettings(updatedContext);
  }


  /**
   * Called by the socket client when the connection drops; disabling the tab panel stops further
   * edits.
   */
  public void signalError(String theErrorMessage) {
    showError(theErrorMessage);
    _manipulationPanel.disable();
   }

  void showError(String theErrorMessage) {
    showStatus(theErrorMessage);
    _assistantFrame.setCursor(Frame.DEFAULT_CURSOR);
    (new AlertDialog(_assistantFrame, theErrorMessage)).show();
  }

  /**
   * Runs on the socket client thread and always returns null, so no packet is written back. An
   * error packet may carry settings, which are applied before the alert is shown.
   */
  public AssistantPacket responseTo(AssistantPacket aPacket) {
    if ("newSettings".equals(aPacket.action)) {
      newSettings(aPacket.settings);
    } else if ("error".equals(aPacket.action)) {
      if (aPacket.settings!=null)
        newSettings(aPacket.settings);
      showError(aPacket.error!=null?aPacket.error:"Unknown error");
    }
    return null;
  }

  /**
   * A null Settings asks for the server's current settings; the reply resets the cursor through
   * newSettings or showError.
   */
  void askForSettings(Settings aSettings) {
    _assistantFrame.setCursor(Frame.WAIT_CURSOR);
    if (aSettings==null)
      showStatus("Asking server for current settings");
    else
      showStatus("Asking server for settings :"+aSettings.toShortString());

    AssistantPacket aPacket=new AssistantPacket();
    aPacket.action="getSettings";
    aPacket.settings=aSettings;
    aPacket.sessionId=sessionId();
    sendPacket(aPacket, "Could not get Settings:");
  }

  void askForCurrentSettings() {
    askForSettings(null);
  }

  void sendSettings(Settings aSettings) {
    showStatus("Sending new settings to server :"+aSettings.toShortString());
    AssistantPacket aPacket=new AssistantPacket();
    aPacket.action="newSettings";
    aPacket.settings=aSettings;
    aPacket.sessionId=sessionId();
    sendPacket(aPacket, "Could not send new settings to server:");
  }

  /**
   * Pending edits are sent before the save so they are included, and the browser is refreshed only
   * when something was sent.
   */
  void saveSettings() {
    _assistantFrame.setCursor(Frame.WAIT_CURSOR);
    boolean needToRefresh=false;
    if (clientSideDirty().theBoolean()) {
      fillSettingsWithUI();
      sendSettings(settings());
      needToRefresh=true;
    }
    showStatus("Saving settings..");

    AssistantPacket aPacket=new AssistantPacket();
    aPacket.action="saveSettings";
    sendPacket(aPacket, "Could not save settings:");

    // if we modified the settings on this machine, we need to re-apply
    if (needToRefresh) {
      sendRefresh();
    }
  }

  void revertSettings() {
    showStatus("Reverting settings..");
    AssistantPacket aPacket=new AssistantPacket();
    aPacket.action="revertSettings";
    // The current settings are requested again right after the revert, so the tabs reload the
    // reverted values.
    sendPacket(aPacket, "Could not revert settings:");
    askForCurrentSettings();
  }

  void removeCustomSettings() {
    showStatus("Removing custom settings..");
    AssistantPacket aPacket=new AssistantPacket();
    aPacket.action="removeCustomSettings";
    // The server gets the settings as the visible tab currently shows them.
    fillSettingsWithUI();
    aPacket.settings=settings();
    sendPacket(aPacket, "Could not remove custom settings:");
    askForCurrentSettings();
  }

  /**
   * One shared packet holding only the refresh action; it carries no session id or settings.
   */
  private static AssistantPacket _refreshPacket;
  static {
    _refreshPacket=new AssistantPacket();
    _refreshPacket.action="refresh";
  }
  void sendRefresh() {
    sendPacket(_refreshPacket, "Could not refresh browser:");
  }

  // Fills the settings from the UI, then asks the server to generate the page.
  void generateCurrentPage() {
    _assistantFrame.setCursor(Frame.WAIT_CURSOR);
    fillSettingsWithUI();
    AssistantPacket aPacket=new AssistantPacket();
    aPacket.action="generate";
    aPacket.settings=settings();
    showStatus("Generating page "+aPacket.settings.pageConfiguration.componentName());
    sendPacket(aPacket, "Could not generate page:");
  }


  /**
   * An IOException, including the one thrown when the socket never connected, becomes a status
   * message and an alert dialog instead of being thrown.
   */
  void sendPacket(AssistantPacket aPacket, String anErrorMessage) {
    try {
      _serverInterface.sendPacket(aPacket);
    } catch (IOException exception) {
      showError(anErrorMessage+exception);
    }
  }

  /**
   * Null messages are ignored.
   */
  public void showStatus(String aString) {
    if (aString!=null)
      _pageApplet.showStatus(aString);
  }


  void viewProperties() {
    showManipulationPanel(propertyManipulationKey);
  }
  void viewPages() {
    showManipulationPanel(pageManipulationKey);
  }

  void viewApplication() {
    showManipulationPanel(applicationManipulationKey);
  }

  void switchMode() {
    if (_mode==NOVICE) {
      expertMode();
    } else {
      noviceMode();
    }
  }

  /**
   * Both modes pass the change on to each tab, then repack the frame once it exists, since the tab
   * contents may change size.
   */
  void expertMode() {
    _mode=EXPERT;
    _manipulationPanel.enableComponentNamed(pageManipulationKey);
    _switchModeButton.setLabel("Standard mode");

    // Delegate to the tab items
    _propertyManipulationPanel.expertMode();
    _pageManipulationPanel.expertMode();
    _applicationManipulationPanel.expertMode();

    if (_assistantFrame!=null)
      _assistantFrame.pack();
  }

  void noviceMode() {
    _mode=NOVICE;
    _manipulationPanel.disableComponentNamed(pageManipulationKey);
    _switchModeButton.setLabel(" Expert mode ");

    // Delegate to the tab items
    _propertyManipulationPanel.noviceMode();
    _pageManipulationPanel.noviceMode();
    _applicationManipulationPanel.noviceMode();

    if (_assistantFrame!=null)
      _assistantFrame.pack();
  }
}
