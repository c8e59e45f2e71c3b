/*
 * Swing form for one step of a NetBeans project wizard, where the user types a project name and
 * picks a distribution directory. The read-only project-folder field is rebuilt from those two
 * values on every edit as dist + /lib/local/src/java/ + name. read fills the fields from the
 * WizardDescriptor properties "projdir" and "name", or from defaults. valid checks the fields and
 * writes an error message into the descriptor, and store writes the name and derived folder back.
 * Edits and browsing call panel.fireChangeEvent so the owning wizard panel can re-check validity;
 * name edits also fire a PROP_PROJECT_NAME property change.
 */
package de.torvono.cids.abf.cidsjavatemplate;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.jdesktop.layout.GroupLayout;
import org.netbeans.spi.project.ui.support.ProjectChooser;
import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbBundle;

/**
 * Listens to the documents of the name and dist-location fields only, so programmatic writes to
 * the project-folder field do not loop back into updateTexts.
 */
public final class CidsJavaTemplatePanelVisual extends JPanel implements DocumentListener {

    //~ Static fields/initializers ---------------------------------------------

    public static final String PROP_PROJECT_NAME = "projectName";

    //~ Instance fields --------------------------------------------------------

    private final transient CidsJavaTemplateWizardPanel panel;
    /**
     * Last directory set by the browse dialog or by read; typing into the dist-location field does
     * not update it, so it can differ from the shown text.
     */
    private transient File choosen;
    private final transient JButton btnBrowse = new JButton();
    private final transient JLabel lblDistLocation = new JLabel();
    private final transient JLabel lblProjectFolder = new JLabel();
    private final transient JLabel lblProjectName = new JLabel();
    private final transient JTextField txtDistLocation = new JTextField();
    private final transient JTextField txtProjectFolder = new JTextField();
    private final transient JTextField txtProjectName = new JTextField();

    //~ Constructors -----------------------------------------------------------

    /**
     * Creates new form CidsJavaTemplatePanelVisual.
     *
     * @param  panel  the wizard panel notified about changes
     */
    public CidsJavaTemplatePanelVisual(final CidsJavaTemplateWizardPanel panel) {
        this.initComponents();
        // panel is assigned before the listeners below are registered, because every document
        // event reaches updateTexts, which calls panel.fireChangeEvent.
        this.panel = panel;
        // Register listener on the textFields to make the automatic updates
        txtProjectName.getDocument().addDocumentListener(this);
        txtDistLocation.getDocument().addDocumentListener(this);
    }

    //~ Methods ----------------------------------------------------------------

    public String getProjectName() {
        // Returns the raw text, untrimmed, unlike store, which trims.
        return txtProjectName.getText();
    }

    /**
     * Null until read or a browse approval has run.
     */
    File getChoosenFile() {
        return choosen;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // setLabelFor links each label to its field, so the mnemonic parsed from the localized
        // text by Mnemonics moves focus to that field.
        lblProjectName.setLabelFor(txtProjectName);
        org.openide.awt.Mnemonics.setLocalizedText(
            lblProjectName,
            org.openide.util.NbBundle.getMessage(
                CidsJavaTemplatePanelVisual.class,
                "CidsJavaTemplatePanelVisual.lblProjectName.text")); // NOI18N

        lblDistLocation.setLabelFor(txtDistLocation);
        org.openide.awt.Mnemonics.setLocalizedText(
            lblDistLocation,
            org.openide.util.NbBundle.getMessage(
                CidsJavaTemplatePanelVisual.class,
                "CidsJavaTemplatePanelVisual.lblDistLocation.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(
            btnBrowse,
            org.openide.util.NbBundle.getMessage(
                CidsJavaTemplatePanelVisual.class,
                "CidsJavaTemplatePanelVisual.btnBrowse.text")); // NOI18N
        btnBrowse.setActionCommand("BROWSE");
        btnBrowse.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(final java.awt.event.ActionEvent evt) {
                    btnBrowseActionPerformed(evt);
                }
            });

        lblProjectFolder.setLabelFor(txtProjectFolder);
        org.openide.awt.Mnemonics.setLocalizedText(
            lblProjectFolder,
            org.openide.util.NbBundle.getMessage(
                CidsJavaTemplatePanelVisual.class,
                "CidsJavaTemplatePanelVisual.lblProjectFolder.text")); // NOI18N

        // Read-only because updateTexts overwrites this field on every change to the name or dist
        // location.
        txtProjectFolder.setEditable(false);

        // Three columns: the labels, then the fields (preferred width 127, growing to
        // Short.MAX_VALUE), then the browse button, each column separated by related gaps.
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(
                    layout.createSequentialGroup().addContainerGap()
                            .add(
                                layout.createParallelGroup(GroupLayout.LEADING).add(lblProjectName).add(lblDistLocation)
                                        .add(lblProjectFolder)
                            ).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(
                                layout.createParallelGroup(GroupLayout.LEADING).add(
                                    GroupLayout.TRAILING,
                                    txtProjectName,
                                    GroupLayout.DEFAULT_SIZE,
                                    127,
                                    Short.MAX_VALUE
                                ).add(
                                    GroupLayout.TRAILING,
                                    txtDistLocation,
                                    GroupLayout.DEFAULT_SIZE,
                                    127,
                                    Short.MAX_VALUE
                                ).add(
                                    GroupLayout.TRAILING,
                                    txtProjectFolder,
                                    GroupLayout.DEFAULT_SIZE,
                                    127,
                                    Short.MAX_VALUE
                                )
                            ).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(btnBrowse).addContainerGap()));
        // Rows are baseline-aligned label/field pairs, with the browse button on the dist-location
        // row; the trailing gap (preferred 213, stretchable) keeps the rows at the top when the
        // panel grows.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(
                    layout.createSequentialGroup().addContainerGap()
                            .add(
                                layout.createParallelGroup(GroupLayout.BASELINE).add(lblProjectName)
                                        .add(
                                            txtProjectName,
                                            GroupLayout.PREFERRED_SIZE,
                                            GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.PREFERRED_SIZE
                                        )
                            ).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(
                                layout.createParallelGroup(GroupLayout.BASELINE).add(lblDistLocation)
                                        .add(
                                            txtDistLocation,
                                            GroupLayout.PREFERRED_SIZE,
                                            GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.PREFERRED_SIZE
                                        ).add(btnBrowse)
                            ).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(
                                layout.createParallelGroup(GroupLayout.BASELINE).add(lblProjectFolder)
                                        .add(
                                            txtProjectFolder,
                                            GroupLayout.PREFERRED_SIZE,
                                            GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.PREFERRED_SIZE
                                        )
                            ).addContainerGap(213, Short.MAX_VALUE)));
    } // </editor-fold>//GEN-END:initComponents

    private void btnBrowseActionPerformed(final java.awt.event.ActionEvent evt) { // GEN-FIRST:event_btnBrowseActionPerformed
        final JFileChooser chooser = new JFileChooser();
        // Keeps the chooser from resolving symbolic links as it navigates; the starting selection
        // is taken from the dist-location text below instead.
        FileUtil.preventFileChooserSymlinkTraversal(chooser, null);
        chooser.setDialogTitle(org.openide.util.NbBundle.getMessage(
                CidsJavaTemplatePanelVisual.class,
                "CidsJavaTemplatePanelVisual.btnBrowseActionPerformed(ActionEvent).chooser.dialogTitle")); // NOI18N
        // Only directories can be picked, matching the isDirectory check on the dist location in
        // valid.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        final String path = this.txtDistLocation.getText();
        // An empty or nonexistent path leaves the chooser at its default start location.
        if (path.length() > 0) {
            final File f = new File(path);
            if (f.exists()) {
                chooser.setSelectedFile(f);
            }
        }

        if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(this)) {
            choosen = chooser.getSelectedFile();
            // Setting the normalized absolute path fires the document listener, so updateTexts
            // recomputes the project folder right away.
            this.txtDistLocation.setText(FileUtil.normalizeFile(choosen).getAbsolutePath());
        }

        // Fires even when the dialog was cancelled, so the wizard re-checks validity either way.
        panel.fireChangeEvent();
    } // GEN-LAST:event_btnBrowseActionPerformed

    @Override
    public void addNotify() {
        super.addNotify();
        // Focus goes to the name field once the panel is attached to a displayable parent.
        txtProjectName.requestFocus();
    }

    /**
     * Checks run in order and stop at the first failure: a non-empty name, an existing
     * dist-location directory, a writable existing ancestor of the project folder known to the IDE
     * filesystem, then a project folder that is missing or empty. Each failure stores its message
     * under PROP_ERROR_MESSAGE; success clears it.
     */
    boolean valid(final WizardDescriptor wizardDescriptor) {
        if (txtProjectName.getText().length() == 0) {
            wizardDescriptor.putProperty(
                WizardDescriptor.PROP_ERROR_MESSAGE,
                NbBundle.getMessage(
                    CidsJavaTemplatePanelVisual.class,
                    "CidsJavaTemplatePanelVisual.valid(WizardDescriptor).wizardDescriptor.invalidDirectoryNameProperty")); // NOI18N
            return false; // Display name not specified
        }
        // The dist location must already be a directory, whereas the project folder below may not
        // exist yet.
        final File f = FileUtil.normalizeFile(new File(this.txtDistLocation.getText()).getAbsoluteFile());
        if (!f.isDirectory()) {
            wizardDescriptor.putProperty(
                WizardDescriptor.PROP_ERROR_MESSAGE,
                NbBundle.getMessage(
                    CidsJavaTemplatePanelVisual.class,
                    "CidsJavaTemplatePanelVisual.valid(WizardDescriptor).wizardDescriptor.invalidProjectFolderProperty")); // NOI18N
            return false; // Folder field not a directory
        }
        // destFolder comes from the derived field, so it already includes the lib/local/src/java
        // segment and the name.
        final File destFolder = FileUtil.normalizeFile(new File(this.txtProjectFolder.getText()).getAbsoluteFile());

        // Walks up to the nearest existing ancestor. Example: dist /w with name Foo gives
        // /w/lib/local/src/java/Foo; if only /w exists, projLoc ends at /w, and that directory
        // must be writable.
        File projLoc = destFolder;
        while ((projLoc != null) && !projLoc.exists()) {
            projLoc = projLoc.getParentFile();
        }
        if ((projLoc != null) && projLoc.canWrite()) {
            // The ancestor must also map to a FileObject, otherwise it is reported with the same
            // message as an invalid dist folder.
            if (FileUtil.toFileObject(projLoc) == null) {
                wizardDescriptor.putProperty(
                    WizardDescriptor.PROP_ERROR_MESSAGE,
                    NbBundle.getMessage(
                        CidsJavaTemplatePanelVisual.class,
                        "CidsJavaTemplatePanelVisual.valid(WizardDescriptor).wizardDescriptor.invalidProjectFolderProperty")); // NOI18N
                return false; // Folder field not an existing directory
            } else {
                // listFiles gives null when destFolder does not exist, so a folder that is still
                // to be created passes through to the success branch.
                final File[] kids = destFolder.listFiles();
                if (destFolder.exists() && (kids != null) && (kids.length > 0)) {
                    // Folder exists and is not empty.
                    wizardDescriptor.putProperty(
                        WizardDescriptor.PROP_ERROR_MESSAGE,
                        NbBundle.getMessage(
                            CidsJavaTemplatePanelVisual.class,
                            "CidsJavaTemplatePanelVisual.valid(WizardDescriptor).wizardDescriptor.projectFolderExistsNonEmptyProperty")); // NOI18N
                    return false;
                } else {
                    // An empty message clears any error left by an earlier failed check.
                    wizardDescriptor.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, ""); // NOI18N
                    return true;
                }
            }
        } else {
            wizardDescriptor.putProperty(
                WizardDescriptor.PROP_ERROR_MESSAGE,
                NbBundle.getMessage(
                    CidsJavaTemplatePanelVisual.class,
                    "CidsJavaTemplatePanelVisual.valid(WizardDescriptor).wizardDescriptor.projectFolderUncreatableProperty")); // NOI18N
            return false; // Cannot create folder
        }
    }

    /**
     * "projdir" receives the derived project folder, not the dist location; read later climbs back
     * from it.
     */
    void store(final WizardDescriptor d) {
        final String name = this.txtProjectName.getText().trim();
        final String folder = this.txtProjectFolder.getText().trim();

        // The folder is stored as given, without the absolute/normalize step that valid applies.
        final File projDir = new File(folder);
        d.putProperty("projdir", projDir); // NOI18N
        d.putProperty("name", name); // NOI18N
    }

    /**
     * Read the settings when opening the wizard.
     *
     * @param  settings  WizardDescriptor Settings
     */
    void read(final WizardDescriptor settings) {
        // A stored projdir such as /w/lib/local/src/java/Foo is climbed five levels (java, src,
        // local, lib, /w) back to the dist location /w, reversing the path built by updateTexts.
        File distLocation = (File)settings.getProperty("projdir"); // NOI18N
        if ((distLocation != null) && (distLocation.getParentFile() != null)
                    && distLocation.getParentFile().isDirectory()) {
            distLocation = distLocation.getParentFile()
                        .getParentFile()
                        .getParentFile()
                        .getParentFile()
                        .getParentFile();
        } else {
            // the default workspace folder
            distLocation = ProjectChooser.getProjectsFolder();
            // Only the last two names, java and src, are checked; four parent steps then assume
            // the .../lib/local/src/java layout, e.g. /w/lib/local/src/java gives /w.
            if (distLocation.getName().equals("java") && distLocation.getParentFile().getName().equals("src")) { // NOI18N
                distLocation = distLocation.getParentFile().getParentFile().getParentFile().getParentFile();
            }
        }
        // Keeps getChoosenFile in step with the initial dist location.
        choosen = distLocation;
        // This write triggers updateTexts, so the project folder is derived before the name is
        // filled in and again after.
        this.txtDistLocation.setText(distLocation.getAbsolutePath());
        {
            // project name, with a default if none was stored
            String projectName = (String)settings.getProperty("name");                    // NOI18N
            if (projectName == null) {
                projectName = "cids Java Template";                                       // NOI18N
            }
            this.txtProjectName.setText(projectName);
            // Selecting all lets the first keystroke replace the default or stored name.
            this.txtProjectName.selectAll();
        }
        // Fired so the wizard validates the freshly loaded values.
        panel.fireChangeEvent();
    }

    void validate(final WizardDescriptor d) throws WizardValidationException {
    }

    @Override
    public void changedUpdate(final DocumentEvent e) {
        // All three document callbacks share this logic: recompute the project folder, then
        // announce name changes. The old value is passed as null, so PropertyChangeSupport fires
        // the event every time, even when the text is unchanged.
        updateTexts(e);
        if (txtProjectName.getDocument() == e.getDocument()) {
            this.firePropertyChange(PROP_PROJECT_NAME, null, txtProjectName.getText());
        }
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
        updateTexts(e);
        if (txtProjectName.getDocument() == e.getDocument()) {
            this.firePropertyChange(PROP_PROJECT_NAME, null, txtProjectName.getText());
        }
    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
        updateTexts(e);
        if (txtProjectName.getDocument() == e.getDocument()) {
            this.firePropertyChange(PROP_PROJECT_NAME, null, txtProjectName.getText());
        }
    }

    /**
     * Derives the project folder from the dist location and the project name.
     *
     * @param  e  the document event
     */
    private void updateTexts(final DocumentEvent e) {
        // Events from documents other than the two listened ones skip the recompute but still fire
        // the change event below.
        final Document doc = e.getDocument();
        if ((doc == txtProjectName.getDocument()) || (doc == txtDistLocation.getDocument())) {
            final String projectName = this.txtProjectName.getText();
            final String distLocation = this.txtDistLocation.getText();
            // Builds the fixed middle segment with the platform separator, e.g.
            // /lib/local/src/java/ on Unix-like systems.
            final StringBuffer path = new StringBuffer();
            path.append(File.separatorChar)
                    .append("lib")
                    .append(File.separatorChar)
                    .append("local")
                    .append(File.separatorChar)
                    .append("src")
                    .append(File.separatorChar)
                    .append("java")
                    .append(File.separatorChar);

            // Example: dist /w and name Foo give /w/lib/local/src/java/Foo; the name is appended
            // untrimmed, although store trims it.
            txtProjectFolder.setText(distLocation + path.toString() + projectName);
        }

        // Lets the wizard re-run valid after every edit of the name or dist location.
        panel.fireChangeEvent();
    }
}
