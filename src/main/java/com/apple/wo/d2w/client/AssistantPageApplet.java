package com.apple.wo.d2w.client;

import com.apple.wo.d2w.client.utils.AlertDialog;
import com.apple.wo.d2w.client.utils.ResourceManager;
import com.apple.wo.d2w.client.utils.Services;
import com.apple.wo.d2w.common.AssistantPacket;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextField;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import next.wo.client.Association;

public class AssistantPageApplet extends Applet implements ClientInterface, D2WAssociationDestination {

  /** Dictionary that memorizes values received through associations. */
  Hashtable _receivedKeys = new Hashtable(10, 1.0f);
  /** Button that shows the web assistant. */
  private Button _goButton;
  /** Text field that shows the status of the application. */
  private TextField _statusField = new TextField(80);
  /** The applet's association. */
  private Association _assoc;
  /** Flag that signals that we have received the resource files. */
  private boolean _resourcesAreHere = false;
  /** Flag that signals that we already have initialized the buttons. */
  private boolean _buttonsAreCreated = false;
  /** Session identifier for the current session. */
  private volatile String _sessionID;
  /** Port used to connect to the current application. */
  private volatile int _port;
  /** Client object used to send messages back to the server. */
  private AssistantClient _client;
  /** URL of the screen that we are inspecting. */
  private String _currentUrl;
  /** Flag that signals that the applet has been initialized. */
  private boolean _alreadyInitialized = false;
  /** AssistantApplet that we load for the actual assistant. */
  private AssistantApplet _assistantApplet;
  
  /**
   * Basic Applet <code>init()</code> method.
   * <p>This method takes the association values given when the applet
   * is loaded.</p>
   */
  public void init() {
    
    super.init();
    
    // A second call to init() does nothing, so the connection, buttons and assistant window are
    // created only once.
    if (_alreadyInitialized == false) {
    
      // pick up initial set of values
      D2WAssociation.takeInitialValues(this);
      _alreadyInitialized = true;
  
      // establish the background and layout for the applet
      setBackground(Services.backgroundColor());
      setLayout(new GridBagLayout());
  
      showStatus("Creating connection with the server");
      _client = new AssistantClient(this);
      
      try {
        // sessionId() waits until a sessionID value has been stored, so the initial values must be
        // taken before this packet is built.
        AssistantPacket packet = new AssistantPacket();
        packet.action = "refreshTarget";
        packet.sessionId = sessionId();
        showStatus("Pinging server..");
        _client.sendPacket(packet);
      } catch (IOException ex) {
        // A failed ping only shows an alert; init goes on to build the buttons and the assistant
        // window.
        new AlertDialog(Services.getFrame(this), "Could not identify myself as a refresh target: " + ex).show();
      }
      showStatus("Creating UI objects");
      // create the buttons
      initButtons();
      // show the assistant
      showAssistantFrame();
    }
  }

  /** Finalize method - basic cleanup. */
  public void finalize() throws Throwable {
    _client = null;
    super.finalize();
  }
  
  /**
   * Stop method - hides the assistant window and stops the assistant applet
   * and the client.
   */
  public void stop() {
    // init() always ends in showAssistantFrame(), so after init these objects exist.
    _assistantApplet.frame().hide();
    _assistantApplet.stop();
    _client.close();
    super.stop();
  }

  /**
   * ClientInterface method for accessing session id.
   * <p>If we do not know the session id yet we wait for it.</p>
   */
  public String sessionId() {
    // Polls every 10 ms until takeValueForKey stores a sessionID. An interrupt does not end the
    // wait, and the method never returns null.
    if (_sessionID == null) {
      while (_sessionID == null) {
        try {
          Thread.currentThread().sleep(10);
        } catch (InterruptedException ie) {}
      }
    }
    return _sessionID;
  }

  /**
   * ClientInterface method for accessing the port we communicate with.
   * <p>If we do not know the port yet we wait for it.</p>
   */
  public int port() {
    // Zero means the port is not known yet, so a port value of "0" keeps the caller waiting like a
    // missing one.
    if (_port == 0) {
      while (_port == 0) {
        try {
          Thread.currentThread().sleep(10);
        } catch (InterruptedException ie) {}
      }
    }
    return _port;
  }

  /**
   * Key/value coding method for retrieval.
   * <p>Returns the received value for the key, or an empty string if
   * there is none.</p>
   */
  public synchronized Object valueForKey(String key) {
    // A missing key gives an empty string, never null.
    Object value = _receivedKeys.get(key);
    return (value != null) ? value : "";
  }

  /**
   * Key/value coding method for storage.
   * <p>Any non-null values taken through this method (except the resource path)
   * will be saved in <code>_receivedKeys</code> so we can later on pass them to an
   * <code>AssistantApplet</code>.</p>
   */
  public synchronized void takeValueForKey(Object value, String key) {

    // The resource path only sets up the resource manager. It is never stored in _receivedKeys, so
    // AssistantApplet never receives it.
    if (key.equals("resourcePathURL")) {
      setResourcePathURL((String) value);
      return;
    } else {
      // A null value still overwrites the matching field but leaves any earlier _receivedKeys
      // entry in place.
      if (key.equals("sessionID")) {
        _sessionID = (String) value;
      } else if (key.equals("currentUrl")) {
        _currentUrl = (String) value;
      } else if (key.equals("assistantPort")) {
        // A null or non-numeric assistantPort makes parseInt throw NumberFormatException.
        _port = Integer.parseInt((String) value);
      }
      // Hashtable rejects null values, so null values are skipped rather than stored.
      if (value != null) {
        _receivedKeys.put(key, value);
      }
    }

  }

  /**
   * {@link D2WAssociation}-friendly keys manager - returns the list of keys
   * that can be set into this object.
   */
  public Vector keys() {
    // These are the keys takeInitialValues reads from the WOKey.* applet parameters. The capacity
    // of 7 matches the seven entries.
    Vector list = new Vector(7);
    list.addElement("resourcePathURL");
    list.addElement("entities");
    list.addElement("currentUrl");
    list.addElement("tasks");
    list.addElement("currentSettings");
    list.addElement("assistantPort");
    list.addElement("sessionID");

    return list;
  }

  /**
   * Method to pass all received keys to the given <code>AssistantApplet</code>.
   * <code>showAssistantFrame()</code> calls this method when it creates the
   * assistant applet so that it gets all the keys that we know about.
   */
  void passReceivedKeys(AssistantApplet applet) {
    // Hashtable enumeration order is unspecified, so the receiving applet must not depend on the
    // order of the keys.
    Enumeration keyEnum = _receivedKeys.keys();
    while (keyEnum.hasMoreElements()) {
      String key = (String) keyEnum.nextElement();
      applet.takeValueForKey(_receivedKeys.get(key), key);
    }
  }

  /**
   * Method to set the {@link Association} that establishes the
   * bindings to/from this D2W application.
   */
  public synchronized void setAssociation(Association association) {
    // D2WAssociation.connect() calls this to give the destination its back reference.
    _assoc = association;
  }

  /**
   * Method to set the path where we can find resources (for example,
   * images) that the local object may need.
   * @param path path to the resources
   */
  void setResourcePathURL(String path) {
    // Only the first path that creates a manager counts; later calls return at once. If a manager
    // already exists the flag stays false, so the next call checks again.
    if (_resourcesAreHere == true)
      return;
    
    // avoid the creation of a resource manager if one already exists
    if (Services.resourceManagerCanBeNull() == null) {
      ResourceManager manager = new ResourceManager(this, path);
      _resourcesAreHere = true;
      Services.newResourceManager(manager);
    }
  }
  
  public void setResourcePathURL(URL url) {
    if (_resourcesAreHere == true)
      return;
    
    // avoid the creation of a resource manager if one already exists
    if (Services.resourceManagerCanBeNull() == null) {
      // The URL form also passes the host of the page that loaded the applet.
      ResourceManager manager = new ResourceManager(this, url, getDocumentBase().getHost());
      _resourcesAreHere = true;
      Services.newResourceManager(manager);
    }
  }

  /** Method that tells if the resources are already loaded. */
  boolean resourcesAreHere() {
    return _resourcesAreHere;
  }
  
  /** Method that initializes the buttons. */
  void initButtons() {
    // Guarded so repeated calls add the components to the grid only once.
    if (_buttonsAreCreated == false) {
      _goButton         = new Button("Show WebAssistant");

      Services.addToGridBag(this, _goButton, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
                            0.0, 0.0, 0, 10, 0, 10);
      Services.addToGridBag(this, _statusField, 2, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                            1.0, 1.0, 0, 10, 0, 10);
      show();
      
      _buttonsAreCreated = true;
    }
  }
  
  /**
   * Basic Applet <code>action()</code> method.
   * <p>Shows the assistant frame when the go button is pressed.</p>
   */
  public boolean action(Event event, Object object) {

    if (event.target == _goButton) {
      showAssistantFrame();
      
      return true;
    }
    return false;
  }

  /**
   * Method that actually shows the assistant frame.
   * <p>If the assistant frame has never been created, this will create it.
   * Otherwise this will just show it.</p>
   */
  void showAssistantFrame() {
    // The assistant applet is built lazily and only once; later calls just show its frame again.
    if (_assistantApplet == null) {
      showStatus("Creating Web Assistant window...");
      Services.getFrame(this).setCursor(Frame.WAIT_CURSOR);
      _assistantApplet = new AssistantApplet(this);
      // The keys are passed before init() so the assistant sees every value received so far.
      passReceivedKeys(_assistantApplet);
      _assistantApplet.init();
      _assistantApplet.start();
      Services.getFrame(this).setCursor(Frame.DEFAULT_CURSOR);
    }
    showStatus("Showing Web Assistant window...");
    _assistantApplet.frame().show();
  }
  
  /**
   * Error handling method.
   * <p>Basically it just redirects the message to the status display.</p>
   */
  public void signalError(String errorMessage) {
    showStatus(errorMessage);
  }

  /**
   * Status handling method.
   * <p>Shows the status through the applet context and also inside the
   * applet's own status field. Null statuses are ignored.</p>
   */
  public void showStatus(String status) {
    // Both the applet context status bar and the in-applet field get the same text.
    if (status != null) {
      super.showStatus(status);
      _statusField.setText(status);
    }
  }
  
  /**
   * Method to refresh the main screen.
   */
  void refresh(String url) {
    try {
      showStatus("Refreshing main frame..");
      // The url is resolved against the document base and loaded into the frame named "MainFrame".
      getAppletContext().showDocument(new URL(getDocumentBase(), url), "MainFrame");
      show();
      // bring the frame to the front
      Services.getFrame(this).toFront();
    } catch (MalformedURLException mue) {
      // A malformed url only raises an alert; the current page stays as it is.
      new AlertDialog(Services.getFrame(this), "Could not refresh with " + url + ": " + mue).show();
    }
  }

  /**
   * Method part of the ClientInterface that receives the packets sent
   * by the server.
   * <p>Only "refresh" packets are handled here; they refresh the current frame.</p>
   * @param incoming AssistantPacket that needs processing.
   * @return always <code>null</code>.
   */
  public AssistantPacket responseTo(AssistantPacket incoming) {
  
    // the only action processed here is "refresh"
    if ("refresh".equals(incoming.action) == true) {
      // A refresh never needs an immediate reply, so null is returned whatever the action.
      refresh(incoming.url);
      return null;
    }
    return null;
  }
  
}
