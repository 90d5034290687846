package com.apple.wo.d2w.client;

import java.util.Enumeration;
import java.util.Vector;

import next.wo.client.Association;

/**
 * Some changes to Association for handling the fact that we have our own
 * interface.
 *
 */
public class D2WAssociation extends Association {

  /**
   * Prefix used to get into parameters.
   */
  public static final String keyParameterPrefix = "WOKey.";

  /**
   * Gets the value of the bound property
   * from the destination.
   */
  public Object valueForKey(String key) {
      // A failure in the destination is printed and null is returned.
      Object value = null;
      try {
          value = ((D2WAssociationDestination)destination()).valueForKey(key);
      } catch (Exception e) {
          System.out.println("ERROR:  D2WAssociation " + this + " raised during invocation of valueForKey() with key = '" + key + "'.");
      }
      return value;
  }

  /**
   * Sets the value of the bound property on the
   * destination.
   */
  public void takeValueForKey(Object value, String key) {
      // Errors are printed, not rethrown, so callers cannot tell that the value was not taken.
      try {
          ((D2WAssociationDestination)destination()).takeValueForKey(value, key);
      } catch (Exception e) {
          System.out.println("ERROR:  D2WAssociation " + this + " raised during invocation of takeValueForKey() with key = '" + key + "' and value = '" + value + "'.");
      }
  }

  /**
   * Retrieves the names of the allowed keys
   */
  public Vector keys() {
      // null if the destination failed.
      Vector keys = null;
      try {
          keys = ((D2WAssociationDestination)destination()).keys();
      } catch (Exception e) {
          System.out.println("ERROR:  D2WAssociation " + this + " raised during invocation of keys().");
      }
      return keys;
  }

  /**
   * Connects this object to the
   * provided destination. Forces the destination
   * to have a back reference to this.
   */
   public void connect(String name, Object destination) {

        // A null destination also fails instanceof and is rejected before super.connect() is
        // called.
        if (!(destination instanceof D2WAssociationDestination)) {
            String destName = null;
            if (destination != null)
                destName = destination.getClass().getName();
            else
                destName = "<null>";
            throw new RuntimeException("Attempt to connect a D2WAssociationDestination to a destination of class " + destName + " that does not implement D2WAssociationDestination.");
        }

        // The destination gets its back reference only after the base connection succeeds.
        super.connect(name, destination);

        ((D2WAssociationDestination)destination).setAssociation(this);
    }

  /**
   * Retrieves values from the host's HTML file.
   * <p>
   * This looks up the <code>PARAM</code> named by the prefix
   * <code>WOKey.</code> followed by the lower-cased <code>key</code>.
   * It returns <code>null</code> if not found.
   */
  public static Object valueForKeyFromAppletParameters(String key, D2WAssociationDestination component) {

      // "sessionID" is looked up as the parameter "WOKey.sessionid".
      String keyStr = key.toLowerCase();
      return component.getParameter(keyParameterPrefix + keyStr);
  }

  /**
   * Sets the values of all the keys from the applet parameters.
   * Checks for every key supported by the
   * applet and updates the values.
   */
  public static void takeInitialValues(D2WAssociationDestination component) {

    // Every key is set, including those with no parameter, so the destination receives null for
    // absent parameters.
    Enumeration keyEnum = component.keys().elements();
    while (keyEnum.hasMoreElements()) {
      String key = (String)keyEnum.nextElement();
      component.takeValueForKey(D2WAssociation.valueForKeyFromAppletParameters(key, component), key);
    }
  }
}
