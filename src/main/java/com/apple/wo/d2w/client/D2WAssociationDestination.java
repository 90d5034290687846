package com.apple.wo.d2w.client;

import java.util.Vector;

import next.wo.client.Association;

/**
 * If you have an object which you would like to constitute as a destination for an
 * {@link D2WAssociation} the object needs to implement this interface.
 *
 */
interface D2WAssociationDestination {

    /**
     * Keys read from applet parameters by D2WAssociation.takeInitialValues.
     */
    Vector keys();

    void setAssociation(Association association);

    void takeValueForKey(Object value, String key);

    Object valueForKey(String key);
    
    /**
     * Same signature as Applet.getParameter, so an applet satisfies it directly.
     */
    String getParameter(String parameterName);
}
