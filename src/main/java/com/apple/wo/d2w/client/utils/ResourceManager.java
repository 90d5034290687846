/*
 * Resolves image names against a base directory URL, loads them through the applet, and caches
 * each Image by name. The convenience constructor builds that base from the applet's document base
 * and takes the host from its code base. imageNamed blocks the calling thread on a MediaTracker
 * until the image has loaded, so a later call for the same name returns the cached object without
 * loading it again.
 */
package com.apple.wo.d2w.client.utils;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public class ResourceManager
{

    // ----------------------------------------------------------
    public ResourceManager(Applet applet, String resourcePath)
    {
        // makeURL is static so it can run inside the this(...) call, before any field is set.
        this(applet, makeURL(resourcePath, applet),
             applet.getCodeBase().getHost());
    }

    // ----------------------------------------------------------
    public static URL makeURL(String resourcePath, Applet applet)
    {
        URL url = null;
        // The trailing slash makes the path act as a directory: "images" becomes "images/", so
        // imageNamed resolves "ok.gif" to ".../images/ok.gif" instead of replacing the last path
        // segment.
        String rPath =
            resourcePath.endsWith("/") ? resourcePath
            				: (resourcePath + "/");
        try
        {
            url = new URL(applet.getDocumentBase(), rPath);
        }
        catch(MalformedURLException e)
        {
            // On failure url is still null, so the message shows null and the constructor stores a
            // null base.
            System.out.println(e + "(url=" + url + ")");
        }
        return url;
    }

    // ----------------------------------------------------------
    public ResourceManager(Applet applet, URL resourcePathURL, String hostName)
    {
        _applet = applet;
        _hostName = hostName;
        _resourcePathURL = resourcePathURL;
    }

    // ----------------------------------------------------------
    public String hostName()
    {
        return _hostName;
    }

    // ----------------------------------------------------------
    public Image imageNamed(String name)
    {
        // A name is cached only once an Image was obtained; a lookup that returns null stores
        // nothing, so the next call tries again.
        Image result = (Image)_images.get(name);
        if(result == null)
        {
            URL url = null;
            try
            {
                url = new URL(_resourcePathURL, name);
            }

            catch(MalformedURLException e)
            {
                System.out.println(e + "(url=" +
                                   name + "," + _resourcePathURL + ")");
                return null;
            }
            
            Image image;
            try
            {
                image = _applet.getImage(url);
            }
            catch(Throwable t) 
            {
                System.out.println("_applet.getImage: Error loading "
                                   + name + " from " + url);
                System.out.println(t);				
                return null;
            }
	    	
            // Block until the image is fully loaded
            MediaTracker m = new MediaTracker(new Canvas());
            // Each load gets a fresh id from a per-instance counter, so waitForID waits on this
            // image alone.
            int id = trackerID++;
            m.addImage(image, id);
	    	
            try
            {
                m.waitForID(id);
            }
            catch (InterruptedException e) {}
            catch (Exception e)
            {
                System.out.println("Error loading " + name + " from " +
                                   url + ": " + e.getMessage());
                e.printStackTrace();
            }

            // The image is cached even after an exception from the wait.
            _images.put(name, image);
            result = image;
        }
        return result;
    }
    
    // ----------------------------------------------------------
    private int trackerID = 1;

    private URL _resourcePathURL;
    private Applet _applet;
    private String _hostName;

    private Hashtable _images = new Hashtable();
}
