package com.apple.wo.d2w.client;

import static org.junit.jupiter.api.Assertions.*;

import com.apple.wo.d2w.common.Settings;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Event;
import java.awt.Frame;
import java.awt.List;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.AppletViewer;
import stubs.AssistantServer;

/**
 * Test helper: the server stand-in on a free port and the page applet started by the applet host
 * stand-in from a copy of stubs/assistant.html pointing at that port.
 */
class Assistant implements AutoCloseable {

    /** What the applet host printed (status lines, showDocument). */
    static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    static {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public synchronized void write(int b) {
                console.write(b);
                printed.write(b);
            }
        }, true));
    }

    final File dir;
    final File saveFile;
    final AssistantServer server;
    final AssistantPageApplet page;
    AssistantFrame frame;

    Assistant() throws Exception {
        dir = Files.createTempDirectory("assistant").toFile();
        saveFile = new File(dir, "saved.plist");
        server = new AssistantServer(new File("stubs/settings.plist"), saveFile, 0);
        server.start();
        page = open(dir, server.port());
        for (Frame f : Frame.getFrames()) {
            if (f instanceof AssistantFrame && f.isShowing() && ((AssistantFrame) f)._assistantApplet.sessionId() != null) {
                frame = (AssistantFrame) f;
            }
        }
        waitFor(() -> frame.getTitle().equals("WebAssistant - Edit Page for Movie") && idle(), "the edit Movie settings");
    }

    /** The page applet, started by the host from a copy of stubs/assistant.html naming the port. */
    static AssistantPageApplet open(File dir, int port) throws Exception {
        String html = new String(Files.readAllBytes(new File("stubs/assistant.html").toPath()), "UTF-8")
                .replace("value=\"12000\"", "value=\"" + port + "\"")
                .replace("value=\"images\"", "value=\"" + new File("stubs/images").toURI() + "\"");
        File pageFile = new File(dir, "assistant.html");
        Files.write(pageFile.toPath(), html.getBytes("UTF-8"));
        return (AssistantPageApplet) AppletViewer.start(pageFile.getPath());
    }

    /** No reader thread is handling a packet. */
    static boolean idle() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof AssistantClient) {
                for (StackTraceElement e : t.getStackTrace()) {
                    if (e.getMethodName().equals("responseTo")) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** What the host printed since the mark. */
    static String printedSince(int mark) {
        return printed.toString().substring(mark);
    }

    AssistantApplet applet() {
        return frame._assistantApplet;
    }

    Settings settings() {
        return applet().settings();
    }

    public void close() throws Exception {
        page.stop();
        server.close();
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean(), "waited for " + what);
    }

    /** Waits for a reply that replaces the settings, after running the step on the event thread. */
    Settings reply(Runnable step) throws Exception {
        Settings before = settings();
        onEventThread(step);
        waitFor(() -> settings() != before && idle(), "new settings from the server");
        EventQueue.invokeAndWait(() -> {});
        return settings();
    }

    static void onEventThread(Runnable step) throws Exception {
        EventQueue.invokeAndWait(step);
    }

    /** All components of the type below root, in order. */
    static <T> java.util.List<T> all(Component root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    static <T> T find(Component root, Class<T> type) {
        java.util.List<T> found = all(root, type);
        assertFalse(found.isEmpty(), "no " + type.getSimpleName());
        return found.get(0);
    }

    static Button button(Component root, String label) {
        for (Button b : all(root, Button.class)) {
            if (b.getLabel().trim().equalsIgnoreCase(label)) {
                return b;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** A click: mouse down and up on an image button, else the ACTION_EVENT the component posts. */
    static void click(Component target) {
        if (target instanceof com.apple.wo.d2w.client.utils.ImageButton) {
            target.postEvent(new Event(target, 0, Event.MOUSE_DOWN, 1, 1, 0, 0));
            target.postEvent(new Event(target, 0, Event.MOUSE_UP, 1, 1, 0, 0));
        } else {
            Object arg = target instanceof Button ? ((Button) target).getLabel() : null;
            target.postEvent(new Event(target, Event.ACTION_EVENT, arg));
        }
    }

    /** A click on a button that opens a modal dialog, which blocks until the dialog closes. */
    static void clickLater(Component target) {
        EventQueue.invokeLater(() -> click(target));
    }

    /** A key typed into a text field, and the text it then holds. */
    static void type(java.awt.TextField field, String text) {
        field.postEvent(new Event(field, 0, Event.KEY_PRESS, 0, 0, 'x', 0));
        ((com.apple.wo.d2w.client.utils.ModifiableTextField) field).setTextNoModify(text);
    }

    /** The OK or Cancel image button of a dialog. */
    static void ok(Dialog dialog) throws Exception {
        onEventThread(() -> click(all(dialog, com.apple.wo.d2w.client.utils.ImageButton.class).get(0)));
    }

    /** Goes to another task and entity through the When: panel that shows in expert mode. */
    void context(String task, String entity) throws Exception {
        if (all(frame, LhsPanel.class).isEmpty()) {
            onEventThread(() -> click(button(frame, "Expert mode")));
        }
        LhsPanel when = all(frame, LhsPanel.class).stream().filter(Component::isShowing).findFirst().get();
        List tasks = all(when, List.class).get(0);
        tasks.select(java.util.Arrays.asList(tasks.getItems()).indexOf(task));
        reply(() -> select(all(when, List.class).get(1), entity));
    }

    /** A menu item chosen in the frame's menu bar. */
    static void choose(Frame frame, java.awt.MenuItem item) {
        frame.postEvent(new Event(item, Event.ACTION_EVENT, item.getLabel()));
    }

    /** A user selection of the row showing the text. */
    static void select(List list, String item) {
        int index = java.util.Arrays.asList(list.getItems()).indexOf(item);
        assertTrue(index >= 0, item + " not in " + java.util.Arrays.asList(list.getItems()));
        list.select(index);
        list.postEvent(new Event(list, Event.LIST_SELECT, new Integer(index)));
    }

    /** A double click on the row showing the text. */
    static void doubleClick(List list, String item) {
        select(list, item);
        list.postEvent(new Event(list, Event.ACTION_EVENT, item));
    }

    /** The text of the alert once it shows; the alert is then closed. */
    static String alertText() throws InterruptedException {
        Dialog alert = dialog("Alert");
        java.util.List<java.awt.TextArea> area = all(alert, java.awt.TextArea.class);
        String text = area.isEmpty() ? all(alert, java.awt.Label.class).get(0).getText() : area.get(0).getText();
        alert.dispose();
        return text;
    }

    /** The dialog with that title once it shows. */
    static Dialog dialog(String title) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().equals(title)) {
                    found[0] = (Dialog) w;
                }
            }
            return found[0] != null;
        }, "dialog " + title);
        return found[0];
    }
}
