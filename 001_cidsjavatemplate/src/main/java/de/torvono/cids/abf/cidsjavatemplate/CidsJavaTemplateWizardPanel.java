/*
 * Lazily builds the visual form and hands each wizard call on to it, so the form holds the entered
 * values and does the checking. readSettings must come first, since it records the descriptor that
 * isValid and validate later pass to the form. Registered listeners are told of changes through
 * fireChangeEvent.
 */
package de.torvono.cids.abf.cidsjavatemplate;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Wizard step of a new cids Java Template project; hands the wizard's calls on to its visual form.
 */
public final class CidsJavaTemplateWizardPanel implements WizardDescriptor.Panel<WizardDescriptor>,
    WizardDescriptor.ValidatingPanel<WizardDescriptor> {

    //~ Instance fields --------------------------------------------------------

    private final transient ChangeSupport changeSupport = new ChangeSupport(this);
    /**
     * Set only by readSettings, so it stays null until the host has called that.
     */
    private transient WizardDescriptor wizardDescriptor;
    private transient CidsJavaTemplatePanelVisual component;

    //~ Methods ----------------------------------------------------------------

    @Override
    public Component getComponent() {
        // Created once on first use; every other method calls getComponent first, so the form is
        // never null when used.
        if (this.component == null) {
            this.component = new CidsJavaTemplatePanelVisual(this);
        }
        return this.component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        this.getComponent();
        return this.component.valid(this.wizardDescriptor);
    }

    @Override
    public void addChangeListener(final ChangeListener l) {
        this.changeSupport.addChangeListener(l);
    }

    @Override
    public void removeChangeListener(final ChangeListener l) {
        this.changeSupport.removeChangeListener(l);
    }

    /**
     * Tells the change listeners that the form changed, so the wizard rechecks validity.
     */
    void fireChangeEvent() {
        this.changeSupport.fireChange();
    }

    @Override
    public void readSettings(final WizardDescriptor settings) {
        // Stored before anything else so later validity checks get this descriptor rather than
        // null.
        this.wizardDescriptor = settings;
        this.getComponent();
        this.component.read(settings);
    }

    @Override
    public void storeSettings(final WizardDescriptor settings) {
        this.getComponent();
        this.component.store(settings);
    }

    @Override
    public void validate() throws WizardValidationException {
        this.getComponent();
        this.component.validate(this.wizardDescriptor);
    }
}
