/*
 * STAND-IN for the web browser that loads the page applet from the page the web application
 * serves. Given a page file, it reads the <applet code width height> tag and its <param name value>
 * tags, creates the applet class, gives it an AppletStub and an AppletContext, creates and connects
 * the Association class named by the param "associationClass", puts the applet in a Frame, and only
 * then calls init() and start() and shows the frame. Closing the frame stops the applet and exits.
 *
 *   java -cp target/classes stubs.AppletViewer stubs/assistant.html
 */
package stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import next.wo.client.Association;

public class AppletViewer implements AppletStub, AppletContext {

    private static final Pattern TAG = Pattern.compile("<(applet|param)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w.-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    private final Map<String, String> _parameters = new HashMap<String, String>();
    private final URL _documentBase;
    private final URL _codeBase;
    private Applet _applet;
    private boolean _active;

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java stubs.AppletViewer <page.html>");
            System.exit(2);
        }
        start(args[0]);
    }

    /**
     * Loads the page's applet the way a browser does and answers it once its frame shows.
     */
    public static Applet start(String pageFile) throws Exception {
        File page = new File(pageFile).getAbsoluteFile();
        AppletViewer viewer = new AppletViewer(page);
        Map<String, String> appletTag = null;
        Matcher tags = TAG.matcher(new String(Files.readAllBytes(page.toPath()), "UTF-8"));
        while (tags.find()) {
            Map<String, String> attributes = attributes(tags.group(2));
            if (tags.group(1).equalsIgnoreCase("applet")) {
                appletTag = attributes;
            } else if (attributes.get("name") != null) {
                viewer._parameters.put(attributes.get("name").toLowerCase(), attributes.get("value"));
            }
        }
        if (appletTag == null || appletTag.get("code") == null) {
            throw new IllegalArgumentException(pageFile + " has no <applet code=...> tag");
        }
        String className = appletTag.get("code").replaceAll("\\.class$", "");
        final Applet applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
        viewer._applet = applet;
        applet.setStub(viewer);

        String associationClass = viewer.getParameter("associationClass");
        if (associationClass != null) {
            Association association = (Association) Class.forName(associationClass).getDeclaredConstructor().newInstance();
            association.connect(className, applet);
        }

        Frame frame = new Frame(page.getName());
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                applet.stop();
                System.exit(0);
            }
        });
        applet.setPreferredSize(new Dimension(Integer.parseInt(appletTag.get("width")), Integer.parseInt(appletTag.get("height"))));
        frame.add("Center", applet);
        applet.init();
        viewer._active = true;
        applet.start();
        frame.pack();
        frame.setVisible(true);
        return applet;
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> attributes = new HashMap<String, String>();
        Matcher matcher = ATTRIBUTE.matcher(text);
        while (matcher.find()) {
            String value = matcher.group(2) != null ? matcher.group(2) : matcher.group(3) != null ? matcher.group(3) : matcher.group(4);
            attributes.put(matcher.group(1).toLowerCase(), value);
        }
        return attributes;
    }

    private AppletViewer(File page) throws Exception {
        _documentBase = page.toURI().toURL();
        _codeBase = page.getParentFile().toURI().toURL();
    }

    // AppletStub

    public boolean isActive() {
        return _active && _applet != null;
    }

    public URL getDocumentBase() {
        return _documentBase;
    }

    public URL getCodeBase() {
        return _codeBase;
    }

    public String getParameter(String name) {
        return _parameters.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        _applet.setSize(width, height);
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        // Always returns null here; a browser's AppletContext loads the audio clip at that URL.
        return null;
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        // Always returns null here, even for this applet's own name; a browser's context returns
        // the applet with that name on the page.
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.enumeration(Collections.singletonList(_applet));
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    public void showDocument(URL url, String target) {
        // Only prints the URL and target; a browser's context shows that document in the named
        // target.
        System.out.println("showDocument " + url + " in " + target);
    }

    public void showStatus(String status) {
        // Prints the text to standard output instead of showing it in a browser's status area.
        System.out.println("status: " + status);
    }

    /**
     * Drops the stream, so getStream and getStreamKeys never return it; the AppletContext contract
     * keeps streams by key.
     */
    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.<String>emptyList().iterator();
    }
}
