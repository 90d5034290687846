package com.apple.wo.d2w.client;

import static com.apple.wo.d2w.client.Assistant.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PageAppletTest {

    @Test
    void openingThePageShowsTheWebAssistantWithTheCurrentSettings() throws Exception {
        try (Assistant a = new Assistant()) {
            assertEquals("session1", a.page.valueForKey("sessionID"));
            assertTrue(button(a.page, "Show WebAssistant").isShowing());
            assertTrue(a.frame.isShowing());
            PropertiesPanel properties = find(a.frame, PropertiesPanel.class);
            assertEquals(Arrays.asList("title", "budget", "dateReleased", "studio"), Arrays.asList(properties._visibleProperties.getItems()));
            assertEquals(Arrays.asList("category"), Arrays.asList(properties._hiddenProperties.getItems()));
            assertTrue(printed.toString().contains("status: Received Edit Page for Movie"));
        }
    }
}
