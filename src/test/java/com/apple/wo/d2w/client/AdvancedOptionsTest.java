/*
 * JUnit tests for the Advanced Options page in expert mode, driving AWT components with clicks on
 * the event thread and waiting for settings replies through the Assistant helper. They cover
 * generating a custom page through the Freeze Component dialog and the Use Standard checkbox
 * hiding after generating for inspect Studio. They also check that the checkbox returns in its
 * place for the next context, and that the page switches between a picked component and the
 * standard page.
 */
package com.apple.wo.d2w.client;

import static com.apple.wo.d2w.client.Assistant.*;
import static org.junit.jupiter.api.Assertions.*;

import com.apple.wo.d2w.common.Settings;

import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;

import org.junit.jupiter.api.Test;

class AdvancedOptionsTest {

    static PageRhsPanel advancedOptions(Assistant a) throws Exception {
        // Advanced Options is enabled only in expert mode, so expert mode is switched on first.
        onEventThread(() -> click(button(a.frame, "Expert mode")));
        onEventThread(() -> click(button(a.frame, "Advanced Options")));
        // Answers the first PageRhsPanel in the frame, which these tests take to be the advanced
        // options page.
        return find(a.frame, PageRhsPanel.class);
    }

    static Checkbox checkbox(PageRhsPanel page, String label) {
        // Matches the label exactly, unlike the button lookup, which trims and ignores case.
        for (Checkbox c : all(page, Checkbox.class)) {
            if (c.getLabel().equals(label)) {
                return c;
            }
        }
        throw new AssertionError("no checkbox " + label);
    }

    static boolean shows(java.awt.Component root, String text) {
        // Counts only labels currently showing, so hidden status text does not satisfy the check.
        return all(root, Label.class).stream().anyMatch(l -> l.isShowing() && l.getText().contains(text));
    }

    @Test
    void generateMakesACustomPageThatNeedsARebuild() throws Exception {
        try (Assistant a = new Assistant()) {
            PageRhsPanel page = advancedOptions(a);
            assertTrue(page.isShowing());
            assertTrue(checkbox(page, "Use Standard").getState());

            // clickLater is used because the click opens a modal dialog, which would block
            // invokeAndWait until it closed.
            clickLater(button(page, "Generate.."));
            Dialog freeze = dialog("Freeze Component");
            assertEquals("EditMovie", all(freeze, TextField.class).get(0).getText());
            assertEquals("[MovieEditor]", java.util.Arrays.asList(find(freeze, List.class).getItems()).toString());
            // Settings are compared by identity: a reply from the server replaces the object, and
            // idle makes sure no reader thread is still handling the packet.
            Settings before = a.settings();
            ok(freeze);
            waitFor(() -> a.settings() != before && idle(), "the generated page");

            assertTrue(a.settings().pageConfiguration.staticPage());
            assertEquals("EditMovie", a.settings().pageConfiguration.componentName());
            assertTrue(checkbox(page, "Use Custom").getState());
            // The generated component is not in the running application, so the page says it
            // reverts to the default, and Generate.. stays disabled afterwards.
            assertTrue(shows(page, "(EditMovie not available in runtime -- reverting to default)"));
            assertFalse(button(page, "Generate..").isEnabled());
            onEventThread(() -> click(button(a.frame, "Customize Properties")));
            // While a custom page is in use, Customize Properties reports itself as unavailable
            // instead of opening.
            assertTrue(shows(a.frame, "Not available because you are using a custom page"));
        }
    }

    @Test
    void useStandardHiddenForACustomPageWithoutComponentsShowsAgainForTheNextPage() throws Exception {
        try (Assistant a = new Assistant()) {
            PageRhsPanel page = advancedOptions(a);
            a.context("inspect", "Studio");
            clickLater(button(page, "Generate.."));
            Dialog freeze = dialog("Freeze Component");
            Settings before = a.settings();
            ok(freeze);
            waitFor(() -> a.settings() != before && idle(), "the generated page");
            // After generating for inspect Studio, Use Standard is hidden.
            assertFalse(checkbox(page, "Use Standard").isVisible());

            a.context("edit", "Movie");
            Checkbox standard = checkbox(page, "Use Standard");
            assertTrue(standard.isShowing());
            assertTrue(standard.getState());
            // The checkbox must come back in its old place, checked by vertical position to lie
            // between the Generate.. button and Use Custom.
            assertTrue(standard.getY() > button(page, "Generate..").getY() && standard.getY() < checkbox(page, "Use Custom").getY());
        }
    }

    @Test
    void useCustomPicksAnApplicationComponentAndUseStandardGoesBack() throws Exception {
        try (Assistant a = new Assistant()) {
            PageRhsPanel page = advancedOptions(a);
            Checkbox custom = checkbox(page, "Use Custom");
            // Checkbox.setState posts no event on its own, so the test sets the state and posts
            // the ACTION_EVENT the page reacts to, both on the event thread.
            onEventThread(() -> {
                custom.setState(true);
                custom.postEvent(new Event(custom, Event.ACTION_EVENT, Boolean.TRUE));
            });
            assertTrue(button(a.frame, "Update").isEnabled());
            assertTrue(button(page, "Pick..").isEnabled());

            clickLater(button(page, "Pick.."));
            Dialog picker = dialog("Pick a component");
            onEventThread(() -> select(find(picker, List.class), "MovieEditor"));
            ok(picker);
            // The component picked in the dialog fills the page's name field.
            assertEquals("MovieEditor", find(page, TextField.class).getText());

            // reply clicks Update and waits for the replacement settings, which must record a
            // static page named MovieEditor.
            Settings sent = a.reply(() -> click(button(a.frame, "Update")));
            assertTrue(sent.pageConfiguration.staticPage());
            assertEquals("MovieEditor", sent.pageConfiguration.componentName());

            Checkbox standard = checkbox(page, "Use Standard");
            onEventThread(() -> {
                standard.setState(true);
                standard.postEvent(new Event(standard, Event.ACTION_EVENT, Boolean.TRUE));
            });
            assertFalse(button(page, "Pick..").isEnabled());
            // Going back to Use Standard disables Pick.., and the next update sends a page
            // configuration that is no longer static.
            assertFalse(a.reply(() -> click(button(a.frame, "Update"))).pageConfiguration.staticPage());
        }
    }
}
