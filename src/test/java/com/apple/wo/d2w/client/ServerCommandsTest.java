/*
 * Checks the Update, Save, Revert, Use defaults and Remove Custom Settings commands against the
 * server side of the Assistant fixture. Each test hides "title" with a double-click and then sends
 * a command. It checks the returned Settings' serverDirty flag, whether title is hidden, and which
 * buttons and menu commands are enabled. The tests expect Update to follow unsent local edits,
 * while Save and Revert follow any change not yet written to the save file. saved() reads the save
 * file back through the property-list parser and the unarchiver.
 */
package com.apple.wo.d2w.client;

import static com.apple.wo.d2w.client.Assistant.*;
import static org.junit.jupiter.api.Assertions.*;

import com.apple.wo.d2w.common.D2WKeyValueUnarchiver;
import com.apple.wo.d2w.common.PropertyListUtilities;
import com.apple.wo.d2w.common.Settings;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ServerCommandsTest {

    static void hideTitle(Assistant a) throws Exception {
        PropertiesPanel p = find(a.frame, PropertiesPanel.class);
        // A double-click on a visible item moves it to the hidden list.
        onEventThread(() -> doubleClick(p._visibleProperties, "title"));
    }

    static boolean hidden(Assistant a, String property) {
        return Arrays.asList(find(a.frame, PropertiesPanel.class)._hiddenProperties.getItems()).contains(property);
    }

    /**
     * The Save and Revert buttons and the Save Settings and Revert Settings commands must all
     * share one expected state.
     */
    static void assertEnabled(Assistant a, boolean update, boolean saveAndRevert) {
        assertEquals(update, button(a.frame, "Update").isEnabled(), "Update");
        assertEquals(saveAndRevert, button(a.frame, "Save").isEnabled(), "Save");
        assertEquals(saveAndRevert, button(a.frame, "Revert").isEnabled(), "Revert");
        assertEquals(saveAndRevert, a.frame._saveSettingsCommand.isEnabled(), "Save Settings");
        assertEquals(saveAndRevert, a.frame._revertSettingsCommand.isEnabled(), "Revert Settings");
    }

    /** The first settings in the save file. */
    static Settings saved(Assistant a) throws Exception {
        // The save file parses to a Vector of archives. The first is turned back into a string
        // because the unarchiver takes text.
        Vector archives = (Vector) PropertyListUtilities.propertyListFromString(new String(Files.readAllBytes(a.saveFile.toPath()), "UTF-8"));
        return (Settings) new D2WKeyValueUnarchiver(PropertyListUtilities.stringFromPropertyList(archives.elementAt(0))).decodeObject();
    }

    @Test
    void updateSendsEditsAndTheServerRefreshesTheBrowserPage() throws Exception {
        try (Assistant a = new Assistant()) {
            assertEnabled(a, false, false);
            hideTitle(a);
            assertEnabled(a, true, true);
            // Only output printed after this mark counts, so messages from earlier steps cannot
            // satisfy the waits.
            int mark = printed.size();

            Settings updated = a.reply(() -> click(button(a.frame, "Update")));
            // The browser refresh arrives after the reply, so the test polls the printed output
            // for it.
            waitFor(() -> printedSince(mark).contains("page?task=edit&entity=Movie in MainFrame"), "showDocument in MainFrame");
            assertTrue(updated.serverDirty);
            assertTrue(hidden(a, "title"));
            // Update has sent the edit, but the server has not saved it, so Save and Revert stay
            // enabled.
            assertEnabled(a, false, true);
        }
    }

    @Test
    void saveSendsPendingEditsThenWritesTheSaveFile() throws Exception {
        try (Assistant a = new Assistant()) {
            hideTitle(a);
            int mark = printed.size();
            onEventThread(() -> click(button(a.frame, "Save")));
            // The save's reply, then the refresh's: the status line shows each one received.
            waitFor(() -> printedSince(mark).split("status: Received", -1).length == 3 && idle(), "the save and the refresh");
            waitFor(() -> printedSince(mark).contains("page?task=edit&entity=Movie in MainFrame"), "showDocument in MainFrame");
            assertFalse(a.settings().serverDirty);
            assertEquals("edit", saved(a).task);
            // The saved order puts the hidden category and title before the visible properties.
            assertEquals("[category, title, budget, dateReleased, studio]", saved(a).properties().toString());
            assertEnabled(a, false, false);
            assertTrue(hidden(a, "title"));
        }
    }

    @Test
    void revertDropsTheServersUnsavedChanges() throws Exception {
        try (Assistant a = new Assistant()) {
            hideTitle(a);
            a.reply(() -> click(button(a.frame, "Update")));
            assertEnabled(a, false, true);

            Settings reverted = a.reply(() -> click(button(a.frame, "Revert")));
            assertFalse(reverted.serverDirty);
            assertFalse(hidden(a, "title"));
            assertEnabled(a, false, false);
        }
    }

    @Test
    void removeCustomSettingsGoesBackToTheDefaults() throws Exception {
        try (Assistant a = new Assistant()) {
            hideTitle(a);
            a.reply(() -> click(button(a.frame, "Update")));
            // Saving after an Update clears serverDirty, and the hidden title persists.
            assertFalse(a.reply(() -> click(button(a.frame, "Save"))).serverDirty);
            assertTrue(hidden(a, "title"));

            Settings defaults = a.reply(() -> click(button(a.frame, "Use defaults")));
            assertFalse(hidden(a, "title"));
            // Going back to the defaults counts as an unsaved server change, so Save and Revert
            // are enabled again.
            assertTrue(defaults.serverDirty);
            assertEnabled(a, false, true);

            hideTitle(a);
            // The menu command takes the same path as the button and also drops the hidden title.
            a.reply(() -> choose(a.frame, a.frame._removeCustomSettingsCommand));
            assertFalse(hidden(a, "title"));
        }
    }
}
