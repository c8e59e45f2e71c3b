/*
 * Stand-in for the NetBeans IDE's New Project dialog, which cannot run here: it does the host's
 * part for the cids Java Template wizard step and no more. Not part of the product.
 */
package de.torvono.cids.stubs;

import de.torvono.cids.abf.cidsjavatemplate.CidsJavaTemplateWizardPanel;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;

/**
 * Shows the cids Java Template wizard step in a dialog and prints what Finish stored.
 */
public final class NewProjectDialog {

    //~ Constructors -----------------------------------------------------------

    private NewProjectDialog() {
    }

    //~ Methods ----------------------------------------------------------------

    /**
     * Opens the wizard; after Finish prints the stored projdir and name.
     *
     * @param  args  not used
     */
    @SuppressWarnings("unchecked")
    public static void main(final String[] args) {
        final WizardDescriptor wizard = new WizardDescriptor(
                new WizardDescriptor.Panel[] { new CidsJavaTemplateWizardPanel() });
        wizard.putProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, Boolean.TRUE);
        wizard.setTitle("New cids Java Template Project");
        if (DialogDisplayer.getDefault().notify(wizard) == WizardDescriptor.FINISH_OPTION) {
            System.out.println("projdir: " + wizard.getProperty("projdir")); // NOI18N
            System.out.println("name: " + wizard.getProperty("name"));       // NOI18N
        }
        System.exit(0);
    }
}
