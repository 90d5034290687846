/*
 * JUnit tests for the page applet embedded in the browser page and for the Web Assistant window it
 * opens. They cover the starting settings, hiding and reshowing the window, and stopping both
 * connection threads. They also cover the alerts for a missing server, a dropped connection and a
 * failed send, and the association that relays keys to its page applet.
 */
package com.apple.wo.d2w.client;

import static com.apple.wo.d2w.client.Assistant.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class PageAppletTest {

    @Test
    void openingThePageShowsTheWebAssistantWithTheCurrentSettings() throws Exception {
        try (Assistant a = new Assistant()) {
            // The session id comes from the page the applet host started the applet from.
            assertEquals("session1", a.page.valueForKey("sessionID"));
            assertTrue(button(a.page, "Show WebAssistant").isShowing());
            assertTrue(a.frame.isShowing());
            PropertiesPanel properties = find(a.frame, PropertiesPanel.class);
            assertEquals(Arrays.asList("title", "budget", "dateReleased", "studio"), Arrays.asList(properties._visibleProperties.getItems()));
            assertEquals(Arrays.asList("category"), Arrays.asList(properties._hiddenProperties.getItems()));
            // printed captures everything the applet host wrote to standard output, status lines
            // included.
            assertTrue(printed.toString().contains("status: Received Edit Page for Movie"));
        }
    }

    @Test
    void closingOnlyHidesTheWindowAndShowWebAssistantBringsItBack() throws Exception {
        try (Assistant a = new Assistant()) {
            // WINDOW_DESTROY is the close box; the window is only hidden, so Show WebAssistant
            // brings it back with the same title.
            onEventThread(() -> a.frame.postEvent(new Event(a.frame, Event.WINDOW_DESTROY, null)));
            assertFalse(a.frame.isShowing());
            onEventThread(() -> click(button(a.page, "Show WebAssistant")));
            assertTrue(a.frame.isShowing());
            assertEquals("WebAssistant - Edit Page for Movie", a.frame.getTitle());
        }
    }

    @Test
    void stopHidesTheWindowAndEndsBothConnections() throws Exception {
        try (Assistant a = new Assistant()) {
            // The connection threads are private fields, read by reflection through the field
            // helper.
            Thread page = (Thread) field(a.page, AssistantPageApplet.class, "_client");
            Thread assistant = (Thread) field(a.applet(), AssistantApplet.class, "_serverInterface");
            assertTrue(page.isAlive() && assistant.isAlive());
            // Marks the current length of the captured output so that only what is printed after
            // stop is checked; a deliberate stop must not report an interrupted connection.
            int mark = printed.size();
            a.page.stop();
            assertFalse(a.frame.isShowing());
            waitFor(() -> !page.isAlive() && !assistant.isAlive(), "both connections to end");
            assertFalse(printedSince(mark).contains("connection with the server was interrupted"));
        }
    }

    @Test
    void withNoServerThePageStillOpensTheWindowAndShowsAnAlert() throws Exception {
        // Binding port 0 and closing the socket yields a port nothing listens on, so the page's
        // connection fails.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        AssistantPageApplet page = open(java.nio.file.Files.createTempDirectory("assistant").toFile(), closed.getLocalPort());
        try {
            assertTrue(button(page, "Show WebAssistant").isShowing());
            // The window opens anyway, and the alert explains that there is no connection.
            waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w instanceof AssistantFrame && w.isShowing()), "the Web Assistant window");
            assertTrue(alertText().contains("Not connected to the server"));
        } finally {
            page.stop();
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                w.dispose();
            }
        }
    }

    @Test
    void aDroppedConnectionShowsAnAlertAndDisablesTheTabs() throws Exception {
        try (Assistant a = new Assistant()) {
            a.server.close();
            // Closing the server ends the connection, which must disable the manipulation tabs and
            // show an alert.
            waitFor(() -> !a.applet()._manipulationPanel.isEnabled(), "the tabs to be disabled");
            assertTrue(alertText().contains("The connection with the server was interrupted"));
        }
    }

    @Test
    void aFailedSendShowsAnAlertNamingWhatFailed() throws Exception {
        try (Assistant a = new Assistant()) {
            // Stopping the assistant applet ends its connection first, so the synchronize request
            // fails and the alert names the settings request.
            a.applet().stop();
            onEventThread(() -> choose(a.frame, a.frame._synchronizeWithBrowserCommand));
            String text = alertText();
            assertTrue(text.contains("Could not get Settings:"), text);
        }
    }

    static class Destination extends AssistantPageApplet {
        /**
         * Supplies only the session id and port parameters; every other name answers null.
         */
        public String getParameter(String name) {
            return name.equals("WOKey.sessionid") ? "s42" : name.equals("WOKey.assistantport") ? "12001" : null;
        }
    }

    @Test
    void theAssociationRelaysToItsDestinationAndRefusesOthers() {
        Destination destination = new Destination();
        D2WAssociation association = new D2WAssociation();
        association.connect("page", destination);
        // connect stores the association in the destination's private _assoc field.
        assertSame(association, field(destination, AssistantPageApplet.class, "_assoc"));

        D2WAssociation.takeInitialValues(destination);
        assertEquals("s42", association.valueForKey("sessionID"));
        // The port parameter, given as the string 12001, is answered by port as the int 12001.
        assertEquals(12001, destination.port());
        association.takeValueForKey("page?task=list", "currentUrl");
        assertEquals("page?task=list", destination.valueForKey("currentUrl"));
        // A key with no value answers the empty string rather than null.
        assertEquals("", association.valueForKey("tasks"));
        assertEquals(7, association.keys().size());

        // connect refuses any destination that is not a page applet, null included.
        assertThrows(RuntimeException.class, () -> new D2WAssociation().connect("page", new Vector()));
        assertThrows(RuntimeException.class, () -> new D2WAssociation().connect("page", null));
    }

    /**
     * Reads a private field declared on type, which may be a superclass of the object's class; any
     * reflection failure fails the test.
     */
    static Object field(Object object, Class type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
