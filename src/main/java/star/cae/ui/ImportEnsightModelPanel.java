/*
 * Provides the panel for importing Ensight model files. Its only specific options are a units
 * dropdown and a preferred-units checkbox, and its inner operation passes the selected units to
 * CaeImportManager for one file or a list of files.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.cae.actions.ImportCaeOperation;
import star.cae.common.CaeImportManager;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

public class ImportEnsightModelPanel extends ImportCaeModelPanel
{
    @StarField(value="Ensight Import Options")
    public static final String ENSIGHT_IMPORT_OPTIONS = Localizer.getField("ENSIGHT_IMPORT_OPTIONS");


    public ImportEnsightModelPanel(SimulationProcessObject simDataObj, File[] files, boolean showImportOptions)
    {
        // Passes showImportOptions for two of the parent's flags and false for the third. The
        // options group is added only after the parent has finished building.
        super(simDataObj, files, showImportOptions, showImportOptions, false);

        addSpecificOptions();
    }


    private void addSpecificOptions() {
        List<JLabel> labels = new ArrayList<JLabel>();
        List<Component> components = new ArrayList<Component>();

        initComponents(labels, components);

        JPanel optionsPanel = NeoGui.createGroupLayoutPanel(labels, components);
        optionsPanel.setBorder(NeoGui.createTitledBorder(ENSIGHT_IMPORT_OPTIONS));
        add(optionsPanel, BorderLayout.CENTER);
    }


    private void initComponents(List<JLabel> labels, List<Component> components)
    {
        labels.add(new JLabel(UNITS));
        components.add(getUnitsComboBox());

        // A null label places the checkbox in the row layout without a caption.
        labels.add(null);
        components.add(getSetPreferredUnitsCheckBox());
    }


    public ImportCaeOperation getImportOperation()
    {
        return new ImportEnsightModelOperation();
    }


    @StarOperation(title="Importing Ensight Model")
    private class ImportEnsightModelOperation extends ImportCaeOperation
    {
        public ImportEnsightModelOperation()
        {
            // The open-scene and run-diagnostics choices are fixed when the operation is created.
            super(_simDataObj, _files, getOpenScene(), getRunDiagnostics());
        }


        /**
         * Units are read when the import runs. The two trailing flags are the constants true and
         * false for both single and multiple imports.
         */
        protected void doImport(String filename)
        {
            getSimulation().get(CaeImportManager.class).importEnsightModelFile(filename, getUnits(), true, false);
        }


        protected void doMultiImport(List<String> filenames)
        {
            getSimulation().get(CaeImportManager.class).importEnsightModelFiles(filenames, getUnits(), true, false);
        }
    }
}
