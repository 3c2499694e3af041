/*
 * Drives the language options as the Options dialog would. It builds a temporary installation
 * whose etc/app.conf the store edits, sets the running locale, and selects a radio button. Each OK
 * is followed by a wait on the event queue. Notices are recorded instead of shown, so the tests
 * can assert on both the file and the messages.
 */
package com.zenridor.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public class LanguageOptionsPanelControllerTest {

    /**
     * Keeps each notified message in SHOWN. The list is static and shared by all tests, so setUp
     * clears it.
     */
    public static final class Notices extends DialogDisplayer {

        static final List<Object> SHOWN = new ArrayList<>();

        @Override
        public Object notify(NotifyDescriptor descriptor) {
            return SHOWN.add(descriptor.getMessage());
        }

        @Override
        public Dialog createDialog(DialogDescriptor descriptor) {
            return null;
        }
    }

    private Path conf;

    @Before
    public void setUp() throws Exception {
        Path installation = Files.createTempDirectory("app"); //NOI18N
        // Points netbeans.home at a platform subfolder so that its parent, the temporary
        // directory, holds etc.
        System.setProperty("netbeans.home", installation.resolve("platform").toString()); //NOI18N
        NbBundle.setBranding("app"); //NOI18N
        conf = Files.createDirectories(installation.resolve("etc")).resolve("app.conf"); //NOI18N
        Notices.SHOWN.clear();
    }

    private static LanguageOptionsPanelController open(Locale locale) {
        // Sets the JVM-wide default locale, which the application reports as the locale it is
        // running in.
        Locale.setDefault(locale);
        LanguageOptionsPanelController controller = new LanguageOptionsPanelController();
        controller.update();
        return controller;
    }

    private static JRadioButton button(LanguageOptionsPanelController controller, int index) {
        // The panel's first child holds the radio buttons. Index 0 is the fallback, 1 is German
        // and 2 is Chinese.
        return (JRadioButton) ((Container) controller.getComponent(null).getComponent(0)).getComponent(index);
    }

    private static void ok(LanguageOptionsPanelController controller) throws Exception {
        controller.applyChanges();
        // The empty task runs only after the store that applyChanges queued, because the event
        // queue keeps order.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    public void opensWithTheRunningLocaleSelected() {
        assertTrue(button(open(Locale.GERMANY), 1).isSelected());
        assertTrue(button(open(Locale.SIMPLIFIED_CHINESE), 2).isSelected());
        // France has no button of its own, so the first button is selected.
        assertTrue(button(open(Locale.FRANCE), 0).isSelected());
    }

    @Test
    public void okStoresOnlyAChangeInPlaceOfTheEarlierOne() throws Exception {
        List<String> lines = List.of("#", "default_options=\"--branding app -J-Duser.language=de -J-Xmx1g -J-Duser.country=DE\""); //NOI18N
        Files.write(conf, lines);
        LanguageOptionsPanelController controller = open(Locale.GERMANY);
        ok(controller);
        // Pressing OK without a change leaves every line as it was and shows no notice.
        assertEquals(lines, Files.readAllLines(conf));
        assertEquals(List.of(), Notices.SHOWN);

        button(controller, 2).setSelected(true);
        ok(controller);
        // The second OK changes nothing more, so only one notice appears. The other options keep
        // their order.
        ok(controller);
        assertEquals(List.of("#", "default_options=\"--branding app -J-Xmx1g -J-Duser.language=zh -J-Duser.country=CN\""), //NOI18N
                Files.readAllLines(conf));
        assertEquals(List.of("The new language takes effect after a restart."), Notices.SHOWN); //NOI18N
    }

    @Test
    public void optionsThatCannotBeWrittenGiveNoNotice() throws Exception {
        // No configuration file exists here, so reading it fails and the store shows no notice.
        LanguageOptionsPanelController controller = open(Locale.US);
        button(controller, 1).setSelected(true);
        ok(controller);
        assertEquals(List.of(), Notices.SHOWN);
    }
}
