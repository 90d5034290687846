/*
 * Static state shared by the client: the registered applet, the ResourceManager, lazily built
 * fonts and a background color. It also provides helpers for GridBag placement, finding the
 * enclosing Frame, JDK version checks, hyphenated wrapping, and Label and Checkbox factories.
 * registerApplet must run before getCodeBase or getDocumentBase, which dereference the applet.
 * resourceManager() polls until newResourceManager supplies a manager, so code that asks for
 * images early blocks rather than failing.
 */
package com.apple.wo.d2w.client.utils;

import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.net.URL;

public class Services
{

    /*
     * Applet
     */

    private static Applet _applet = null;
	public static void registerApplet	(Applet a) { _applet = a; }
	public static Applet getApplet		()			{ return _applet; }
	public static URL getCodeBase		() { return _applet.getCodeBase();		}
	public static URL getDocumentBase	() { return _applet.getDocumentBase();	}

	/**
	 * volatile so the polling loop in resourceManager() sees a value set on another thread.
	 */
	private static volatile ResourceManager _resourceManager = null;
	public static void newResourceManager(ResourceManager resourceManager) {
		_resourceManager = resourceManager;
	}

	
	
    /*
     * Resource Manager
     */

    public static ResourceManager resourceManager()
    // Gets a non null resourceManager. Waits until set if necessary
	{
		// Polls every 10 ms and swallows interrupts, so it never returns if no manager is ever
		// registered.
		while (_resourceManager == null) {
			try {
	    		Thread.currentThread().sleep(10); // ten milliseconds
			} catch(InterruptedException e) {}
		}
		return _resourceManager;
	}
	
	public static ResourceManager resourceManagerCanBeNull()
    // Gets the resourcemanager, possibly null. Doesn't wait
	{
		return _resourceManager; // can be nil!
	}
	
    /*
     * Fonts
     */
    
	private static Font _listFont		= null;
	private static Font _boldListFont	= null;
	
	/**
	 * Each font is created on first use and then reused: 10-point plain Dialog for lists, 12-point
	 * bold Dialog for the bold variant.
	 */
	public static Font listFont() {
		if (_listFont != null)
			return _listFont;
		_listFont = new Font("Dialog", Font.PLAIN, 10);
		return _listFont;
	}
	
 	public static Font boldListFont() {
		if (_boldListFont != null)
			return _boldListFont;
		_boldListFont = new Font("Dialog", Font.BOLD, 12);
		return _boldListFont;
	}
 	
 	/*
 	 * Frames
 	 */
 	
 	public static Frame getFrame(Component component) {
		// Recurses up the parent chain and returns null when the top container is not a Frame.
		if (component instanceof Frame) {
			return (Frame)component;
          }
		if (component.getParent() != null)
			return getFrame(component.getParent());
		return null;
	}
        
        /*
         * Gridbag
         */
        
        public static void addToGridBag(Container parent,
					Component component,
					int gridx, int gridy,
					int gridwidth, int gridheight,
					int fill,
					int anchor,
					double weightx, double weighty,
					int top, int left, int bottom,
					int right) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = gridx;
            gbc.gridy = gridy;
            gbc.gridwidth = gridwidth;
            gbc.gridheight = gridheight;
            gbc.fill = fill;
            gbc.anchor = anchor;
            gbc.weightx = weightx;
            gbc.weighty = weighty;
            // Insets are set only when the four values sum above zero, e.g. 5+5+15+5=30; otherwise
            // GridBagConstraints keeps its default insets.
            if ((top + bottom + left + right) > 0)
            	gbc.insets = new Insets(top, left, bottom, right);
            ((GridBagLayout)parent.getLayout()).setConstraints(component,
							       gbc);
            parent.add(component);
	}
        
        /*
         * JDK
         */
    
    public static boolean haveJDK11() {
    	// Both checks use a prefix match, so "1.1.8" counts as 1.1.
    	return System.getProperty("java.version").startsWith("1.1");
    }
    
    public static boolean haveJDK102() {
        return System.getProperty("java.version").startsWith("1.0.2");
	}

    
    //wrapping text
    public static String breakDown(String s, int wrap) {
        // wrap must be positive. For a 10-character s and wrap 4, the loop emits "abcd-\nefgh-\n",
        // then the 2-character remainder adds "ij". When the length is an exact multiple of wrap,
        // the result ends in "-\n".
        int size = s.length();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i<size/wrap; i++) {
            sb.append(s.substring(i*wrap,(i+1)*wrap));
            sb.append("-\n");
        }
            
        if (size % wrap != 0 ) {
            sb.append(s.substring(size - (size % wrap), size));
        }
        return sb.toString();
   }   
   
	/**
	 * One shared color used by the dialogs and factories, so they all match.
	 */
	private static Color _backgroundColor = Color.lightGray;

	public static Color backgroundColor() {
		return _backgroundColor;
	}

	// default factories
	
	public static Label newLabel(String labelName) {
		Label l=new Label(labelName);
		l.setBackground(Services.backgroundColor());
		return l;
	}
	
	public static Checkbox newCheckbox(String labelName, CheckboxGroup g, boolean state) {
		Checkbox b = new Checkbox(labelName, g, state);
		b.setBackground(Services.backgroundColor());
		return b;
	}

}
