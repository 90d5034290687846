/*
 * JUnit tests for the frame's menus and the Application tab. They check that the View menu
 * switches among the application, page and property panels, and that the startup task and entity
 * chosen on that tab are sent by Update. They also check that the choice is kept when the context
 * changes and that the first Settings menu item writes it into the save file.
 */
package com.apple.wo.d2w.client;

import static com.apple.wo.d2w.client.Assistant.*;
import static org.junit.jupiter.api.Assertions.*;

import com.apple.wo.d2w.common.Settings;

import java.awt.List;
import java.awt.MenuBar;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class MenuAndApplicationTest {

    @Test
    void theViewMenuSwitchesTheTabs() throws Exception {
        try (Assistant a = new Assistant()) {
            MenuBar bar = a.frame.getMenuBar();
            assertEquals("Settings", bar.getMenu(0).getLabel());
            assertEquals("View", bar.getMenu(1).getLabel());
            // The third View item opens the Application tab; later steps use the frame's command
            // fields for the other views.
            assertEquals("Application", bar.getMenu(1).getItem(2).getLabel());

            onEventThread(() -> choose(a.frame, bar.getMenu(1).getItem(2)));
            assertTrue(a.applet().visibleManipulationPanel() instanceof ApplicationManipulationPanel);
            assertTrue(find(a.frame, ApplicationManipulationPanel.class).isShowing());
            onEventThread(() -> choose(a.frame, a.frame._viewPagesCommand));
            assertTrue(a.applet().visibleManipulationPanel() instanceof PageManipulationPanel);
            onEventThread(() -> choose(a.frame, a.frame._viewPropertiesCommand));
            assertTrue(a.applet().visibleManipulationPanel() instanceof PropertyManipulationPanel);
        }
    }

    @Test
    void theApplicationTabChoosesTheStartupPageAndUpdateAndSaveSendIt() throws Exception {
        try (Assistant a = new Assistant()) {
            onEventThread(() -> choose(a.frame, a.frame._viewApplicationCommand));
            ApplicationManipulationPanel application = find(a.frame, ApplicationManipulationPanel.class);
            // The startup page begins as query Movie, and with nothing changed Update is disabled.
            assertEquals("query", application.selectedTask());
            assertEquals("Movie", application.selectedEntity());
            assertFalse(button(a.frame, "Update").isEnabled());

            onEventThread(() -> select(all(application, List.class).get(0), "list"));
            onEventThread(() -> select(all(application, List.class).get(1), "Studio"));
            // Choosing in both lists counts as a change, which enables Update.
            assertTrue(button(a.frame, "Update").isEnabled());

            Settings updated = a.reply(() -> click(button(a.frame, "Update")));
            assertEquals("list", updated.startupTask);
            assertEquals("Studio", updated.startupEntity);
            assertEquals("list", application.selectedTask());

            // the startup page is the application's, so another context shows it too
            onEventThread(() -> choose(a.frame, a.frame._viewPropertiesCommand));
            // context switches to expert mode when needed and waits for the reply for list Movie.
            a.context("list", "Movie");
            onEventThread(() -> choose(a.frame, a.frame._viewApplicationCommand));
            assertEquals("list", application.selectedTask());
            assertEquals("Studio", application.selectedEntity());

            // The first Settings menu item must get a reply and write the save file read just
            // below.
            a.reply(() -> choose(a.frame, a.frame.getMenuBar().getMenu(0).getItem(0)));
            String saved = new String(Files.readAllBytes(a.saveFile.toPath()), "UTF-8");
            // Checks the quoted key = value form written to the file, and that the old entity no
            // longer appears.
            assertTrue(saved.contains("\"startupEntity\" = \"Studio\""), saved);
            assertFalse(saved.contains("\"startupEntity\" = \"Movie\""), saved);
        }
    }
}
