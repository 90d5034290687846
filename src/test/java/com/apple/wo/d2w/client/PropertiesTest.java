/*
 * Drives the property-editing panels of the client frame through an Assistant fixture and checks
 * both the widgets and the Settings that come back after Update. Each test opens its own Assistant
 * in try-with-resources and finds panels by class. It then runs selections, clicks and typing
 * inside onEventThread and asserts on list contents, button enablement and the Settings returned
 * by a.reply. The static helpers read list items, look up a property by name, pick the visible
 * configuration card and reach the configuration container that sits under the inspector panel.
 */
package com.apple.wo.d2w.client;

import static com.apple.wo.d2w.client.Assistant.*;
import static org.junit.jupiter.api.Assertions.*;

import com.apple.wo.d2w.client.utils.ImageLabel;
import com.apple.wo.d2w.client.utils.ModifiableTextField;
import com.apple.wo.d2w.common.PageConfiguration;
import com.apple.wo.d2w.common.Property;
import com.apple.wo.d2w.common.Settings;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PropertiesTest {

    /**
     * Copies the AWT list's items into a java.util.List so assertEquals can compare them with
     * Arrays.asList.
     */
    static java.util.List<String> items(List list) {
        return Arrays.asList(list.getItems());
    }

    /**
     * Linear search by propertyName; an unknown name fails the test right here, with the name in
     * the message, instead of returning null.
     */
    static Property property(Settings settings, String name) {
        for (Object p : settings.properties()) {
            // The cast is needed because properties() yields plain Objects.
            if (((Property) p).propertyName().equals(name)) {
                return (Property) p;
            }
        }
        throw new AssertionError("no property " + name);
    }

    /** The configuration card that shows in the container. */
    static ComponentConfigurationPanel card(Component container) {
        // Returns the first visible panel in the order all() finds them; if none is visible the
        // test fails.
        for (ComponentConfigurationPanel panel : all(container, ComponentConfigurationPanel.class)) {
            if (panel.isVisible()) {
                return panel;
            }
        }
        throw new AssertionError("no card shows");
    }

    /**
     * Searching inside the inspector panel first picks the container under the inspector, not
     * another ComponentConfigurationContainer such as the one in DataTypesPanel.
     */
    static ComponentConfigurationContainer container(Assistant a) {
        return find(find(a.frame, PropertyInspectorPanel.class), ComponentConfigurationContainer.class);
    }

    @Test
    void propertiesAreHiddenShownAndMoved() throws Exception {
        try (Assistant a = new Assistant()) {
            PropertiesPanel p = find(a.frame, PropertiesPanel.class);
            // Trace from visible [title, budget, dateReleased, studio] and hidden [category]:
            // hiding title and double-clicking category gives [budget, dateReleased, studio,
            // category]. Up on studio gives [budget, studio, dateReleased, category]. Showing
            // title appends it, and double-clicking budget hides it, leaving the list asserted
            // below.
            onEventThread(() -> {
                select(p._visibleProperties, "title");
                click(p._hideButton);
                doubleClick(p._hiddenProperties, "category");
                select(p._visibleProperties, "studio");
                click(p._upButton);
                select(p._hiddenProperties, "title");
                click(p._showButton);
                doubleClick(p._visibleProperties, "budget");
            });
            assertEquals(Arrays.asList("studio", "dateReleased", "category", "title"), items(p._visibleProperties));
            assertEquals(Arrays.asList("budget"), items(p._hiddenProperties));
            assertTrue(button(a.frame, "Update").isEnabled());

            Settings sent = a.reply(() -> click(button(a.frame, "Update")));
            // The sent order lists the hidden budget first, then the visible properties in their
            // list order.
            assertEquals("[budget, studio, dateReleased, category, title]", sent.properties().toString());
            assertFalse(property(sent, "budget").visibility());
            assertTrue(property(sent, "category").visibility());
        }
    }

    @Test
    void movesStopAtTheEndsOfTheList() throws Exception {
        try (Assistant a = new Assistant()) {
            PropertiesPanel p = find(a.frame, PropertiesPanel.class);
            // Title is already first and studio already last, so neither move changes the list.
            // The third Down runs with nothing selected, which also changes nothing and leaves
            // Update disabled.
            onEventThread(() -> {
                select(p._visibleProperties, "title");
                click(p._upButton);
                select(p._visibleProperties, "studio");
                click(p._downButton);
                // Clearing the selection makes the next Down run with no selected item.
                p._visibleProperties.deselect(p._visibleProperties.getSelectedIndex());
                click(p._downButton);
            });
            assertEquals(Arrays.asList("title", "budget", "dateReleased", "studio"), items(p._visibleProperties));
            assertFalse(button(a.frame, "Update").isEnabled());
        }
    }

    @Test
    void theInspectorShowsAPropertyAndKeepsAnEditedDisplayName() throws Exception {
        try (Assistant a = new Assistant()) {
            PropertiesPanel p = find(a.frame, PropertiesPanel.class);
            PropertyInspectorPanel inspector = p._inspectorPanel;
            onEventThread(() -> select(p._visibleProperties, "studio"));
            assertEquals("studio", inspector._inspectedPropertyLabel.getText());
            // The first plain TextField and the ModifiableTextField both show the display name
            // "Studio". ImageLabel 0 is the relationship icon and ImageLabel 1 the attribute icon.
            assertEquals("Studio", all(inspector, TextField.class).get(0).getText());
            assertTrue(all(inspector, ImageLabel.class).get(0).isVisible(), "relationship icon");
            ModifiableTextField displayName = find(inspector, ModifiableTextField.class);
            assertEquals("Studio", displayName.getText());
            assertFalse(button(a.frame, "Update").isEnabled());

            onEventThread(() -> type(displayName, "Film Studio"));
            assertTrue(button(a.frame, "Update").isEnabled());
            onEventThread(() -> select(p._visibleProperties, "title"));
            assertTrue(all(inspector, ImageLabel.class).get(1).isVisible(), "attribute icon");
            assertEquals("Film Studio", property(a.settings(), "studio").displayName());
        }
    }

    @Test
    void pickSwitchesToAnotherAlternativeComponent() throws Exception {
        try (Assistant a = new Assistant()) {
            PropertiesPanel p = find(a.frame, PropertiesPanel.class);
            ComponentConfigurationContainer container = container(a);
            // With no property selected there is nothing to choose between, so Pick.. starts
            // disabled.
            assertFalse(button(container, "Pick..").isEnabled(), "no property, no candidate");
            onEventThread(() -> select(p._visibleProperties, "budget"));
            assertEquals("EditNumber", find(container, TextField.class).getText());
            assertTrue(card(container) instanceof FormatterComponentConfigurationPanel);
            assertTrue(button(container, "Pick..").isEnabled());
            // dateReleased has a single candidate component, so Pick.. turns off again.
            onEventThread(() -> select(p._visibleProperties, "dateReleased"));
            assertFalse(button(container, "Pick..").isEnabled(), "one candidate only");

            onEventThread(() -> select(p._visibleProperties, "title"));
            // clickLater queues the click without waiting, so the test thread can go on to find
            // the picker the click opens.
            clickLater(button(container, "Pick.."));
            Dialog picker = dialog("Pick a component");
            List candidates = find(picker, List.class);
            assertEquals(Arrays.asList("EditString", "EditText"), items(candidates));
            // The property's current component comes up preselected in the picker.
            assertEquals("EditString", candidates.getSelectedItem());
            onEventThread(() -> select(candidates, "EditText"));
            ok(picker);
            assertEquals("EditText", find(container, TextField.class).getText());
            // Switching to EditText swaps the formatter card for NoComponentConfiguration and
            // counts as an edit that enables Update.
            assertTrue(card(container) instanceof NoComponentConfiguration);
            assertTrue(button(a.frame, "Update").isEnabled());

            Settings sent = a.reply(() -> click(button(a.frame, "Update")));
            assertEquals("EditText", property(sent, "title").componentConfiguration().componentName());
        }
    }

    @Test
    void formatterTargetKeyAndUnconfigurableCards() throws Exception {
        try (Assistant a = new Assistant()) {
            PropertiesPanel p = find(a.frame, PropertiesPanel.class);
            ComponentConfigurationContainer container = container(a);
            onEventThread(() -> select(p._visibleProperties, "budget"));
            // The search is limited to the card because the inspector also holds a
            // ModifiableTextField for the display name.
            ModifiableTextField formatter = find(card(container), ModifiableTextField.class);
            assertEquals("$#,##0.00", formatter.getText());
            onEventThread(() -> type(formatter, "#,##0"));

            onEventThread(() -> select(p._visibleProperties, "studio"));
            assertTrue(card(container) instanceof DisplayKeyComponentConfigurationPanel);
            List keys = find(card(container), List.class);
            // A to-one relationship offers the destination's keys, here "name" and "budget", with
            // "name" selected at first.
            assertEquals(Arrays.asList("name", "budget"), items(keys));
            assertEquals("name", keys.getSelectedItem());
            onEventThread(() -> select(keys, "budget"));

            onEventThread(() -> select(p._visibleProperties, "title"));
            assertTrue(all(card(container), Label.class).stream().anyMatch(l -> l.getText().equals("not configurable")));

            // All three edits go out together in one Update: the budget formatter and the studio
            // display key.
            Settings sent = a.reply(() -> click(button(a.frame, "Update")));
            assertEquals("#,##0", property(sent, "budget").componentConfiguration().formatter());
            assertEquals("budget", property(sent, "studio").componentConfiguration().displayKeyWhenRelationship());
        }
    }

    @Test
    void backgroundColourAndActionsOfAPageComponent() throws Exception {
        try (Assistant a = new Assistant()) {
            // Switching to inspecting Studio brings in the to-many "movies" property, whose page
            // component gets the background-colour card.
            a.context("inspect", "Studio");
            PropertiesPanel p = find(a.frame, PropertiesPanel.class);
            ComponentConfigurationContainer container = container(a);
            onEventThread(() -> select(p._visibleProperties, "movies"));
            assertTrue(card(container) instanceof BkgColorComponentConfigurationPanel);
            ModifiableTextField colour = find(card(container), ModifiableTextField.class);
            assertEquals("#FFFFCC", colour.getText());
            assertFalse(button(a.frame, "Update").isEnabled(), "inspecting is no edit");
            onEventThread(() -> type(colour, "#CCCCFF"));

            clickLater(button(container, "Pick.."));
            Dialog picker = dialog("Pick a component");
            onEventThread(() -> select(find(picker, List.class), "IntroductionComponent"));
            ok(picker);
            // Picking IntroductionComponent replaces the colour card with the actions card, which
            // lists each action as "label > (task,entity)".
            ActionsConfigurationPanel actions = (ActionsConfigurationPanel) card(container);
            List list = find(actions, List.class);
            assertEquals(Arrays.asList("Edit Movie > (edit,Movie)"), items(list));

            clickLater(button(actions, "new.."));
            Dialog edit = dialog("Edit Action");
            // The text field holds the label, the first list the task and the second the entity,
            // as the resulting "Studios > (list,Studio)" shows.
            onEventThread(() -> {
                find(edit, TextField.class).setText("Studios");
                select(all(edit, List.class).get(0), "list");
                select(all(edit, List.class).get(1), "Studio");
            });
            ok(edit);
            assertEquals(Arrays.asList("Edit Movie > (edit,Movie)", "Studios > (list,Studio)"), items(list));

            // The double-click opens an Edit Action dialog, so it is queued with invokeLater
            // rather than run inside onEventThread.
            java.awt.EventQueue.invokeLater(() -> doubleClick(list, "Edit Movie > (edit,Movie)"));
            Dialog change = dialog("Edit Action");
            assertEquals("Edit Movie", find(change, TextField.class).getText());
            onEventThread(() -> find(change, TextField.class).setText("Change Movie"));
            ok(change);
            // Deleting the new action and renaming the old one leaves a single "Change Movie"
            // entry.
            onEventThread(() -> {
                select(list, "Studios > (list,Studio)");
                click(button(actions, "delete"));
            });
            assertEquals(Arrays.asList("Change Movie > (edit,Movie)"), items(list));

            Settings sent = a.reply(() -> click(button(a.frame, "Update")));
            // The cast holds because a page component's configuration is a PageConfiguration
            // carrying the component name and actions.
            PageConfiguration movies = (PageConfiguration) property(sent, "movies").componentConfiguration();
            assertEquals("IntroductionComponent", movies.componentName());
            assertEquals("[Change Movie > (edit,Movie)]", movies.actions().toString());
        }
    }

    @Test
    void dataTypesShowAndEditTheirComponents() throws Exception {
        try (Assistant a = new Assistant()) {
            // With task edit and entity "*all*" the frame shows DataTypesPanel in place of
            // PropertiesPanel.
            a.context("edit", "*all*");
            DataTypesPanel dataTypes = find(a.frame, DataTypesPanel.class);
            assertTrue(dataTypes.isVisible());
            assertFalse(find(a.frame, PropertiesPanel.class).isVisible());
            List types = find(dataTypes, List.class);
            assertEquals(Arrays.asList("String", "Number", "Date"), items(types));

            ComponentConfigurationContainer container = find(dataTypes, ComponentConfigurationContainer.class);
            assertFalse(button(container, "Pick..").isEnabled(), "no data type, no candidate");
            onEventThread(() -> select(types, "Number"));
            assertEquals("EditNumber", find(container, TextField.class).getText());
            ModifiableTextField formatter = find(card(container), ModifiableTextField.class);
            assertEquals("#,##0.00", formatter.getText());
            onEventThread(() -> type(formatter, "0.0"));
            // Selecting Date moves off Number, so the edited formatter must already be stored when
            // Update is clicked.
            onEventThread(() -> select(types, "Date"));
            assertEquals("EditDate", find(container, TextField.class).getText());

            Settings sent = a.reply(() -> click(button(a.frame, "Update")));
            // Index 1 matches Number's place in the String, Number, Date order asserted above.
            assertEquals("0.0", ((Property) sent.dataTypes().elementAt(1)).componentConfiguration().formatter());
        }
    }

    @Test
    void theFactoryChoosesTheCardByComponentName() throws Exception {
        try (Assistant a = new Assistant()) {
            ComponentConfigurationPanelFactory factory = a.applet().configurationFactory();
            // Each group of component names must map to one card class; a mismatch reports the
            // name that failed.
            for (String name : new String[] {"DisplayString", "DisplayNumber", "EditNumber", "EditDate", "QueryDateRange", "QueryDateOperator"}) {
                assertTrue(factory.configurationPanelForComponent(name) instanceof FormatterComponentConfigurationPanel, name);
            }
            for (String name : new String[] {"ListPage", "InspectPage", "QueryPage", "EntityListPage"}) {
                assertTrue(factory.configurationPanelForComponent(name) instanceof BkgColorComponentConfigurationPanel, name);
            }
            for (String name : new String[] {"EditToOneRelationship", "EditToManyRelationship", "QueryToOneRelationship", "QueryToOneField",
                    "QueryToManyRelationship", "QueryToManyField", "DisplayToOne", "DisplayToMany"}) {
                assertTrue(factory.configurationPanelForComponent(name) instanceof DisplayKeyComponentConfigurationPanel, name);
            }
            assertTrue(factory.configurationPanelForComponent("IntroductionComponent") instanceof ActionsConfigurationPanel);
            // The lowercase "listpage" gets NoComponentConfiguration rather than the ListPage
            // colour card, so this lookup is case-sensitive.
            assertTrue(factory.configurationPanelForComponent("listpage") instanceof NoComponentConfiguration);
        }
    }
}
