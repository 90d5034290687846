/*
 * JUnit tests for moving between task and entity contexts. They check that expert mode adds the
 * When: panels and enables Advanced Options, and that choosing another task sends the pending
 * edits before showing the new context. They also check that the Show Browser Page button and the
 * synchronize menu command fetch the context that a browser session last asked the server for.
 */
package com.apple.wo.d2w.client;

import static com.apple.wo.d2w.client.Assistant.*;
import static org.junit.jupiter.api.Assertions.*;

import com.apple.wo.d2w.common.AssistantPacket;
import com.apple.wo.d2w.common.Settings;

import java.awt.Button;
import java.awt.List;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class ContextTest {

    @Test
    void expertModeAddsTheWhenPanelsAndTheAdvancedOptions() throws Exception {
        try (Assistant a = new Assistant()) {
            // Taken before expert mode so the same button can be checked as it is enabled and then
            // disabled again.
            Button advanced = a.applet()._manipulationPanel.buttonForComponentNamed("Advanced Options");
            assertTrue(all(a.frame, LhsPanel.class).isEmpty());
            assertFalse(advanced.isEnabled());

            onEventThread(() -> click(button(a.frame, "Expert mode")));
            // Expert mode adds two LhsPanel instances; only the first is required to be showing.
            assertEquals(2, all(a.frame, LhsPanel.class).size());
            assertTrue(all(a.frame, LhsPanel.class).get(0).isShowing());
            assertTrue(advanced.isEnabled());

            onEventThread(() -> click(button(a.frame, "Standard mode")));
            assertTrue(all(a.frame, LhsPanel.class).isEmpty());
            assertFalse(advanced.isEnabled());
            // Leaving expert mode removes the panels and brings back the Expert mode button.
            assertTrue(button(a.frame, "Expert mode").isShowing());
        }
    }

    @Test
    void anotherTaskOrEntitySendsPendingEditsThenShowsThatContext() throws Exception {
        try (Assistant a = new Assistant()) {
            onEventThread(() -> click(button(a.frame, "Expert mode")));
            PropertiesPanel p = find(a.frame, PropertiesPanel.class);
            List tasks = all(find(a.frame, LhsPanel.class), List.class).get(0);
            List entities = all(find(a.frame, LhsPanel.class), List.class).get(1);
            assertEquals("edit", tasks.getSelectedItem());
            assertEquals("Movie", entities.getSelectedItem());
            // Double-clicking title in the visible list moves it among the hidden properties
            // (found there later), leaving an edit that has not yet been sent.
            onEventThread(() -> doubleClick(p._visibleProperties, "title"));

            // Switching to list sends the pending edit first, then shows the list page's own
            // properties, with Update disabled since nothing is pending for that context.
            a.reply(() -> select(tasks, "list"));
            assertEquals("WebAssistant - List Page for Movie", a.frame.getTitle());
            assertEquals("[title, budget, studio]", java.util.Arrays.asList(p._visibleProperties.getItems()).toString());
            assertFalse(button(a.frame, "Update").isEnabled());

            Settings edit = a.reply(() -> select(tasks, "edit"));
            assertEquals("WebAssistant - Edit Page for Movie", a.frame.getTitle());
            assertTrue(java.util.Arrays.asList(p._hiddenProperties.getItems()).contains("title"));
            // Back on edit, the moved property is still hidden and the returned settings are
            // marked serverDirty.
            assertTrue(edit.serverDirty);

            onEventThread(() -> select(entities, "Studio"));
            // The server has no edit settings for Studio, so choosing it raises an alert with that
            // text.
            assertEquals("No settings for task edit and entity Studio", alertText().trim());
        }
    }

    /**
     * Acts as a browser on session1: opens its own socket to the server, sends a getSettings
     * packet for the task and entity, and requires a newSettings answer. That is the context the
     * synchronize steps below expect to fetch.
     */
    static void browserShows(Assistant a, String task, String entity) throws Exception {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), a.server.port())) {
            AssistantPacket ask = new AssistantPacket();
            ask.action = "getSettings";
            ask.settings = new Settings();
            ask.settings.task = task;
            ask.settings.entity = entity;
            ask.sessionId = "session1";
            ask.sendToOutputStream(new DataOutputStream(socket.getOutputStream()), null);
            assertEquals("newSettings", AssistantPacket.readFromInputStream(new DataInputStream(socket.getInputStream()), null).action);
        }
    }

    @Test
    void synchronizingFetchesThePageTheBrowserShows() throws Exception {
        try (Assistant a = new Assistant()) {
            onEventThread(() -> click(button(a.frame, "Expert mode")));
            browserShows(a, "inspect", "Studio");
            // Show Browser Page fetches the context the browser last asked for and retitles the
            // frame.
            a.reply(() -> click(button(a.frame, "Show Browser Page")));
            assertEquals("WebAssistant - Inspect Page for Studio", a.frame.getTitle());

            browserShows(a, "list", "Movie");
            // The synchronize menu command does the same and also moves the When: task list to
            // match.
            a.reply(() -> choose(a.frame, a.frame._synchronizeWithBrowserCommand));
            assertEquals("WebAssistant - List Page for Movie", a.frame.getTitle());
            assertEquals("list", all(find(a.frame, LhsPanel.class), List.class).get(0).getSelectedItem());
        }
    }
}
