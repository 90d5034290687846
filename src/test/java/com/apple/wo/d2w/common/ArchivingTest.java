/*
 * Round-trips Settings through D2WKeyValueArchiver and D2WKeyValueUnarchiver and checks which
 * input each refuses. movieSettings builds a filled Settings used as the fixture: a list page with
 * an action, alternatives, a number formatter, page and application configuration and serverDirty.
 * archive encodes an object, with or without a delegate, and returns the persistent string. The
 * shortNames delegate writes simple class names and maps them back into this package. unarchive
 * builds a dictionary holding only the interchange-class key, so the class checks can be tested
 * alone.
 */
package com.apple.wo.d2w.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ArchivingTest {

    static Settings movieSettings() {
        Settings settings = new Settings();
        settings.task = "inspect";
        settings.entity = "Studio";
        settings.startupTask = "query";
        settings.startupEntity = "Movie";
        PageConfiguration list = new PageConfiguration();
        list.setComponentName("ListPage");
        list.setBackgroundColorForTable("#FFFFCC");
        Vector actions = new Vector();
        // The label's embedded quotes check that escaping survives the round trip.
        actions.addElement(new Action("Edit \"it\"", "edit", "Movie"));
        list.setActions(actions);
        Vector alternatives = new Vector();
        alternatives.addElement("ListPage");
        alternatives.addElement("IntroductionComponent");
        // movies is visible and budget, below, is not, so the decoded visibility flags can be told
        // apart.
        settings.addProperty(new Property("movies", "Movies", true, Property.TO_MANY_RELATIONSHIP, "Movie", list, alternatives));
        ComponentConfiguration number = new ComponentConfiguration();
        number.setComponentName("DisplayNumber");
        number.setFormatter("$#,##0.00");
        settings.addProperty(new Property("budget", "Budget", false, Property.ATTRIBUTE, "BigDecimal", number, new Vector()));
        settings.pageConfiguration = new PageConfiguration();
        settings.pageConfiguration.setStaticPage(true);
        settings.pageConfiguration.setStaticPageAvailableInRuntime(true);
        settings.applicationConfiguration = new ApplicationConfiguration();
        settings.applicationConfiguration.startupTask = "list";
        settings.applicationConfiguration.startupEntity = "Studio";
        settings.serverDirty = true;
        return settings;
    }

    static String archive(D2WKeyValueArchiving object, D2WKeyValueArchivingDelegate delegate) {
        D2WKeyValueArchiver archiver = new D2WKeyValueArchiver(delegate);
        archiver.encodeObject(object);
        return archiver.persistentString();
    }

    /** Short interchange names on the wire, mapped back to this package's classes. */
    static final D2WKeyValueArchivingDelegate shortNames = new D2WKeyValueArchivingDelegate() {
        public String interchangeClassNameForObject(D2WKeyValueArchiving object) {
            String name = object.getClass().getName();
            // Keeps only the text after the last dot, so Settings is written as "Settings".
            return name.substring(name.lastIndexOf('.') + 1);
        }
        public String javaClassNameForInterchangeClassName(String name) {
            // The reverse mapping prefixes this package, so only its classes can be named on the
            // wire.
            return "com.apple.wo.d2w.common." + name;
        }
    };

    @Test
    void settingsReadBackEqualWithAndWithoutDelegate() {
        for (D2WKeyValueArchivingDelegate delegate : new D2WKeyValueArchivingDelegate[] {null, shortNames}) {
            Settings original = movieSettings();
            String text = archive(original, delegate);
            // The full class name appears in the text only when no delegate shortens it.
            assertEquals(delegate == null, text.contains("com.apple.wo.d2w.common.Settings"));
            Settings copy = (Settings) new D2WKeyValueUnarchiver(text, delegate).decodeObject();

            // The copy must match field by field, including the transient-looking serverDirty flag
            // and nested configurations.
            assertEquals(original, copy);
            assertTrue(copy.serverDirty);
            assertEquals(original.applicationConfiguration, copy.applicationConfiguration);
            assertTrue(copy.pageConfiguration.staticPageAvailableInRuntime());
            Property movies = (Property) copy.properties().elementAt(0);
            assertEquals(original.properties().elementAt(0), movies);
            assertEquals(((Property) original.properties().elementAt(0)).alternativeComponentsInFramework(), movies.alternativeComponentsInFramework());
            assertEquals("Edit \"it\" > (edit,Movie)", ((PageConfiguration) movies.componentConfiguration()).actions().elementAt(0).toString());
            assertFalse(((Property) copy.properties().elementAt(1)).visibility());
        }
    }

    @Test
    void unarchivedSettingsNoticeAChangedField() {
        Settings copy = (Settings) new D2WKeyValueUnarchiver(archive(movieSettings(), null)).decodeObject();
        ((Property) copy.properties().elementAt(1)).componentConfiguration().setFormatter("#");
        // A changed formatter inside a nested configuration makes the copy unequal, so equality
        // reaches into component configurations.
        assertNotEquals(movieSettings(), copy);
    }

    @Test
    void archiverRefusesIllegalTypes() {
        Settings settings = movieSettings();
        // An Integer inside the wrapper's component list is not an archivable type; the error
        // names the class.
        settings.componentsInApplicationWrapper().addElement(new Integer(3));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> archive(settings, null));
        assertTrue(e.getMessage().contains("java.lang.Integer"));
        D2WKeyValueArchiver archiver = new D2WKeyValueArchiver();
        // Encoding a plain Object under a key is refused directly as well.
        assertThrows(IllegalArgumentException.class, () -> archiver.encodeObjectForKey(new Object(), "key"));
    }

    static Object unarchive(String interchangeClass) {
        Hashtable dictionary = new Hashtable();
        if (interchangeClass != null) {
            // A null class leaves the key out entirely, to test the missing-class error.
            dictionary.put(D2WKeyValueArchiver.interchangeClassKey, interchangeClass);
        }
        return new D2WKeyValueUnarchiver(PropertyListUtilities.stringFromPropertyList(dictionary)).decodeObject();
    }

    @Test
    void unarchiverRefusesUnknownForeignAndMissingClasses() {
        // The three cases are an unknown class, a known class outside the archivable types, and no
        // class key. A known class with no other keys still decodes to an Action.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> unarchive("no.such.Settings")).getMessage().contains("no.such.Settings"));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> unarchive("java.lang.String")).getMessage().contains("illegal type"));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> unarchive(null)).getMessage().contains("Missing interchange class"));
        assertTrue(unarchive("com.apple.wo.d2w.common.Action") instanceof Action);
    }
}
