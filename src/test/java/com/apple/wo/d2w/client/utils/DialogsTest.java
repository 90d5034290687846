/*
 * Exercises the dialog utilities on a shared Frame: OkCancelDialog's key and close handling,
 * YorNDialog's command sequence, AlertDialog's choice of Label or TextArea, and Decorator
 * centring. imagesAndFrame sets up a ResourceManager once, loading images from stubs/images, so
 * the dialogs can load their images. Recording dialogs and saying commands append words to said,
 * which each test clears and then compares as one string.
 */
package com.apple.wo.d2w.client.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DialogsTest {

    static Frame frame;

    @BeforeAll
    static void imagesAndFrame() throws Exception {
        // A resource manager already installed in the same JVM is kept.
        if (Services.resourceManagerCanBeNull() == null) {
            // Applet's own getImage goes through an applet stub, which this bare instance lacks,
            // so the override loads straight from the toolkit.
            java.applet.Applet applet = new java.applet.Applet() {
                public java.awt.Image getImage(java.net.URL url) {
                    return Toolkit.getDefaultToolkit().getImage(url);
                }
            };
            Services.newResourceManager(new ResourceManager(applet, new File("stubs/images/").toURI().toURL(), "localhost"));
        }
        frame = new Frame("dialogs");
    }

    @AfterAll
    static void dispose() {
        frame.dispose();
    }

    static final List<String> said = new ArrayList<String>();

    /**
     * valid lets a test make isDialogValid fail. Each click handler records its word before
     * calling super, so the normal closing still happens.
     */
    static class Recording extends OkCancelDialog {
        boolean valid = true;
        Recording() {
            super(frame, "Recording", true, false);
        }
        public boolean isDialogValid() {
            return valid;
        }
        public void okClicked() {
            said.add("ok");
            super.okClicked();
        }
        public void cancelClicked() {
            said.add("cancel");
            super.cancelClicked();
        }
    }

    /**
     * Builds an AWT 1.0-style KEY_PRESS event; the tests pass '\n' for Enter and 27 for Escape.
     */
    static Event key(Window target, int key) {
        return new Event(target, 0, Event.KEY_PRESS, 0, 0, key, 0);
    }

    @Test
    void enterIsOkEscapeAndClosingAreCancel() throws Exception {
        said.clear();
        EventQueue.invokeAndWait(() -> {
            Recording invalid = new Recording();
            invalid.valid = false;
            invalid.show();
            // With isDialogValid false, Enter neither closes the dialog nor records "ok", which is
            // why said starts with the valid dialog's "ok".
            invalid.postEvent(key(invalid, '\n'));
            assertTrue(invalid.isShowing(), "an invalid dialog stays open");
            invalid.dispose();

            Recording d = new Recording();
            d.show();
            d.postEvent(key(d, '\n'));
            assertFalse(d.isShowing());
            d = new Recording();
            // Escape reaches cancelClicked even on a dialog that was never shown, and so does
            // WINDOW_DESTROY below.
            d.postEvent(key(d, 27));
            d = new Recording();
            d.postEvent(new Event(d, Event.WINDOW_DESTROY, null));
        });
        assertEquals("[ok, cancel, cancel]", said.toString());
    }

    /**
     * A Command whose doIt only appends the given word to said.
     */
    static Command saying(String word) {
        return new Command() {
            public void doIt() {
                said.add(word);
            }
        };
    }

    /**
     * Polls every window up to 500 times with 20 ms sleeps, about ten seconds, for a showing
     * dialog with the exact title.
     */
    static Dialog showing(String title) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().equals(title)) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog " + title);
    }

    @Test
    void yesOrNoRunsItsCommandThenTheCleanCommand() throws Exception {
        said.clear();
        // Enter answers yes and Escape answers no. Each answer is followed by the clean command,
        // giving the four words asserted below.
        for (int answer : new int[] {'\n', 27}) {
            // show() is queued rather than waited for, and the dialog is then found by its title
            // "Yes or No", not by the "Save?" message.
            EventQueue.invokeLater(() -> new YorNDialog(frame, "Save?", saying("yes"), saying("no"), saying("clean")).show());
            Dialog d = showing("Yes or No");
            EventQueue.invokeAndWait(() -> d.postEvent(key(d, answer)));
        }
        assertEquals("[yes, clean, no, clean]", said.toString());
    }

    @Test
    void alertsShowShortTextInALabelAndLongTextInATextArea() throws Exception {
        StringBuffer longText = new StringBuffer();
        for (int i = 0; i < 10; i++) {
            longText.append("a long message ");
        }
        EventQueue.invokeAndWait(() -> {
            AlertDialog shortAlert = new AlertDialog(frame, "Disk full");
            // The short message is padded with four spaces on each side in a Label, which is
            // component 1 of the dialog panel.
            assertEquals("    Disk full    ", ((Label) shortAlert.dialogPanel().getComponent(1)).getText());
            // Ten copies of the 15-character phrase make 150 characters, which go in a read-only
            // TextArea instead.
            AlertDialog longAlert = new AlertDialog(frame, longText.toString());
            TextArea area = (TextArea) longAlert.dialogPanel().getComponent(1);
            assertEquals(longText.toString(), area.getText());
            assertFalse(area.isEditable());
            shortAlert.dispose();
            longAlert.dispose();
        });
    }

    @Test
    void theDecoratorCentresAWindowOnTheScreen() {
        Frame window = new Frame();
        window.setSize(400, 200);
        Decorator.defaultDecorator().center(window);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring puts the top-left corner at half the screen minus half the window: screen.width
        // / 2 - 400 / 2 and screen.height / 2 - 200 / 2.
        assertEquals(screen.width / 2 - 200, window.getX());
        assertEquals(screen.height / 2 - 100, window.getY());
    }
}
