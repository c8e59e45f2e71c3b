/*
 * Tests the wizard step without the IDE by calling its methods in the order the host would and
 * then working its text fields directly. The fields are found by their order among the form's
 * children. Each test checks one thing: the opening values, how the project folder follows what is
 * typed, the error message for each failing check, or that stored settings open again unchanged.
 * Error texts are compared with bundle messages whose keys are built from KEY plus a suffix.
 */
package de.torvono.cids.abf.cidsjavatemplate;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.spi.project.ui.support.ProjectChooser;
import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Drives the wizard step as the WizardDescriptor does: readSettings, getComponent, isValid, storeSettings.
 */
class CidsJavaTemplateWizardPanelTest {

    //~ Static fields/initializers ---------------------------------------------

    private static final String KEY = "CidsJavaTemplatePanelVisual.valid(WizardDescriptor).wizardDescriptor."; // NOI18N

    //~ Instance fields --------------------------------------------------------

    @TempDir
    Path dist;

    //~ Methods ----------------------------------------------------------------

    /** The name, dist location and project folder fields, in that order. */
    private static List<JTextField> fields(final CidsJavaTemplateWizardPanel panel) {
        final List<JTextField> fields = new ArrayList<>();
        // Only direct children are scanned, and the lists returned by fields(panel) rely on their
        // order being name, dist location, then project folder.
        for (final Component c : ((Container)panel.getComponent()).getComponents()) {
            if (c instanceof JTextField) {
                fields.add((JTextField)c);
            }
        }
        return fields;
    }

    private static WizardDescriptor open(final CidsJavaTemplateWizardPanel panel) {
        // A one-step descriptor is enough to read settings from, just as the host reads them
        // before it shows the step.
        final WizardDescriptor wizard = new WizardDescriptor(new WizardDescriptor.Panel[] { panel });
        panel.readSettings(wizard);
        return wizard;
    }

    private static void assertInvalid(final CidsJavaTemplateWizardPanel panel, final WizardDescriptor wizard,
            final String key) {
        assertFalse(panel.isValid());
        // The expected text is the bundle message under KEY plus the suffix, for example KEY +
        // "invalidDirectoryNameProperty".
        assertEquals(NbBundle.getMessage(CidsJavaTemplatePanelVisual.class, KEY + key),
            wizard.getProperty(WizardDescriptor.PROP_ERROR_MESSAGE));
    }

    @Test
    void opensWithDefaultNameInProjectsFolder() {
        final CidsJavaTemplateWizardPanel panel = new CidsJavaTemplateWizardPanel();
        open(panel);
        final List<JTextField> fields = fields(panel);
        final String projects = ProjectChooser.getProjectsFolder().getAbsolutePath();
        assertEquals("cids Java Template", fields.get(0).getText());
        assertEquals(projects, fields.get(1).getText());
        // The project folder is the dist location plus "/lib/local/src/java/" plus the name. A
        // projects folder of /p gives /p/lib/local/src/java/cids Java Template.
        assertEquals(projects + "/lib/local/src/java/cids Java Template", fields.get(2).getText());
    }

    @Test
    void typingDerivesProjectFolderAndNotifies() {
        final CidsJavaTemplateWizardPanel panel = new CidsJavaTemplateWizardPanel();
        open(panel);
        final AtomicInteger changes = new AtomicInteger();
        final List<Object> names = new ArrayList<>();
        panel.addChangeListener(e -> changes.incrementAndGet());
        panel.getComponent().addPropertyChangeListener(CidsJavaTemplatePanelVisual.PROP_PROJECT_NAME,
            e -> names.add(e.getNewValue()));
        final List<JTextField> fields = fields(panel);
        fields.get(0).setText("demo");
        fields.get(1).setText(this.dist.toString());
        assertEquals(this.dist + "/lib/local/src/java/demo", fields.get(2).getText());
        // Setting two fields should fire at least one change each, so the count is a lower bound
        // and not an exact number.
        assertTrue(changes.get() >= 2);
        // Only the last name event is checked, since setText may fire more than one.
        assertEquals("demo", names.get(names.size() - 1));
    }

    @Test
    void validationSetsErrorMessage() throws Exception {
        final CidsJavaTemplateWizardPanel panel = new CidsJavaTemplateWizardPanel();
        final WizardDescriptor wizard = open(panel);
        final List<JTextField> fields = fields(panel);
        fields.get(1).setText(this.dist.toString());

        // An empty name has to fail the name check before anything else is tested.
        fields.get(0).setText("");
        assertInvalid(panel, wizard, "invalidDirectoryNameProperty");

        fields.get(0).setText("demo");
        // A regular file given as dist location makes the folder check fail.
        fields.get(1).setText(Files.createFile(this.dist.resolve("file")).toString());
        assertInvalid(panel, wizard, "invalidProjectFolderProperty");

        fields.get(1).setText(this.dist.toString());
        // Creating a subfolder inside dist/lib/local/src/java/full makes the derived folder exist
        // and not be empty when the name is set to full.
        Files.createDirectories(this.dist.resolve("lib/local/src/java/full/content"));
        fields.get(0).setText("full");
        assertInvalid(panel, wizard, "projectFolderExistsNonEmptyProperty");

        fields.get(0).setText("demo");
        assertTrue(panel.isValid());
        // Once every check passes, the error message is set to the empty string, not left unset.
        assertEquals("", wizard.getProperty(WizardDescriptor.PROP_ERROR_MESSAGE));
    }

    @Test
    void storedSettingsReopenAtSameDistLocation() throws Exception {
        final CidsJavaTemplateWizardPanel panel = new CidsJavaTemplateWizardPanel();
        final WizardDescriptor wizard = open(panel);
        fields(panel).get(0).setText("demo");
        fields(panel).get(1).setText(this.dist.toString());
        panel.storeSettings(wizard);
        // Storing puts the derived folder into "projdir" as a File.
        assertEquals(new File(this.dist + "/lib/local/src/java/demo"), wizard.getProperty("projdir"));
        // With the folders under the stored projdir present on disk, a new panel that reads the
        // same descriptor should show the dist location and name again.
        Files.createDirectories(this.dist.resolve("lib/local/src/java"));

        final CidsJavaTemplateWizardPanel reopened = new CidsJavaTemplateWizardPanel();
        reopened.readSettings(wizard);
        assertEquals(this.dist.toString(), fields(reopened).get(1).getText());
        assertEquals("demo", fields(reopened).get(0).getText());
    }
}
