/*
 * Builds the options panel for importing Dbs model files and forwards its settings to
 * CaeImportManager. After the parent panel is built, a titled group adds a Dbs id chooser, a
 * surface-mode dropdown, a merge-by-name checkbox tied to that dropdown, a units dropdown and a
 * preferred-units checkbox. The combo box holds the surface mode as localized labels, and
 * getSurfaceMode turns the selection back into a fixed mode string. That string also decides
 * whether merging by name is enabled. getImportOperation returns an inner operation that reads
 * these settings when it imports one file or several.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.cae.actions.ImportCaeOperation;
import star.cae.common.CaeImportManager;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.meshing.ui.DbsIdComboBox;
import star.meshing.ui.ExportDbsSurfaceDialog;

public class ImportDbsModelPanel extends ImportCaeModelPanel
{
    @StarField(value="Dbs Import Options")
    public static final String DBS_IMPORT_OPTIONS = Localizer.getField("DBS_IMPORT_OPTIONS");
    @StarField(value="Surface Mode:")
    public static final String SURFACE_MODE = Localizer.getField("SURFACE_MODE");
    @StarField(value="cell type")
    public static final String CELL_TYPE = Localizer.getField("CELL_TYPE");
    @StarField(value="cell types")
    public static final String CELL_TYPES = Localizer.getField("CELL_TYPES");
    @StarField(value="group")
    public static final String GROUP = Localizer.getField("GROUP");

    /**
     * Created in initComponents; getDbsId relies on that having run first.
     */
    private DbsIdComboBox _dbsId = null;

    private NeoComboBox _surfaceMode;
    private NeoComboBox _regionMode;
    private NeoComboBox _units;
    private JCheckBox _setPreferredUnits;
    private JCheckBox _mergePatches;
    private JCheckBox _mergeSurfacesByName;
    private JCheckBox _openScene;
    private JCheckBox _runDiagnostics;
    /**
     * These hold the exact String instances added to _surfaceMode, because getSurfaceMode
     * identifies the selection by comparing references against them. _oneSurfacePerGroupLabel
     * stays null when no group label is given.
     */
    private String _oneSurfacePerPatchLabel;
    private String _oneSurfacePerGroupLabel;
    private String _oneSurfaceForAllPatchesLabel;


    public ImportDbsModelPanel(SimulationProcessObject simDataObj, File[] files, boolean showImportOptions)
    {
        super(simDataObj, files, showImportOptions, false, false);

        addSpecificOptions();
    }


    private void addSpecificOptions()
    {
        List<JLabel> labels = new ArrayList<JLabel>();
        List<Component> components = new ArrayList<Component>();

        initComponents(labels, components);

        JPanel optionPanel = NeoGui.createGroupLayoutPanel(labels, components);
        optionPanel.setBorder(NeoGui.createTitledBorder(DBS_IMPORT_OPTIONS));
        add(optionPanel, BorderLayout.CENTER);
    }


    private void initComponents(List<JLabel> labels, List<Component> components)
    {
        labels.add(new JLabel(ExportDbsSurfaceDialog.DB_ID));
        // Built from the first selected file only, so files must hold at least one entry.
        _dbsId = new DbsIdComboBox(_simDataObj, _files[0], false);
        components.add(_dbsId);

        labels.add(new JLabel(SURFACE_MODE));
        // Created before the merge checkbox, so the checkbox can read the selected surface mode to
        // set its initial enabled state.
        components.add(getSurfaceModeComboBox(CELL_TYPE, CELL_TYPES, GROUP));

        // A null label leaves this checkbox row without a caption.
        labels.add(null);
        components.add(getMergeSurfacesByNameCheckBox());

        labels.add(new JLabel(UNITS));
        components.add(getUnitsComboBox());

        labels.add(null);
        components.add(getSetPreferredUnitsCheckBox());
    }


    @StarField(value="One surface per %1$s")
    private static final String ONE_SURFACE_PER = Localizer.getField("ONE_SURFACE_PER");
    @StarField(value="One surface for all %1$s")
    private static final String ONE_SURFACE_FOR_ALL = Localizer.getField("ONE_SURFACE_FOR_ALL");


    /**
     * Creates the combo once and returns the same one on later calls, ignoring the label arguments
     * then. With the arguments from initComponents the items are, in order, the per-cell-type,
     * per-group and for-all-cell-types labels, each formatted through %1$s.
     */
    protected NeoComboBox getSurfaceModeComboBox(String patchLabel, String patchesLabel, String groupLabel)
    {
        if( _surfaceMode == null ) {
            _surfaceMode = new NeoComboBox();

            _oneSurfacePerPatchLabel = String.format(ONE_SURFACE_PER, patchLabel);
            _surfaceMode.addItem(_oneSurfacePerPatchLabel);

            // An empty group label omits the middle option, leaving only the per-patch and for-all
            // choices.
            if( groupLabel.length() > 0 ) {
                _oneSurfacePerGroupLabel = String.format(ONE_SURFACE_PER, groupLabel);
                _surfaceMode.addItem(_oneSurfacePerGroupLabel);
            }

            _oneSurfaceForAllPatchesLabel = String.format(ONE_SURFACE_FOR_ALL, patchesLabel);
            _surfaceMode.addItem(_oneSurfaceForAllPatchesLabel);

            _surfaceMode.addActionListener(new ActionListener()
                                            {
                                                public void actionPerformed(ActionEvent e)
                                                {
                                                    // The null check keeps mode changes harmless before
                                                    // the merge checkbox exists.
                                                    if( _mergeSurfacesByName != null ) {
                                                        _mergeSurfacesByName.setEnabled( getSurfaceMode().equals("OneSurfacePerPatch") );
                                                    }
                                                }
                                            });
        }

        return _surfaceMode;
    }


    @StarField(value="Merge Cell Types by Name")
    private static final String COMBINE_SURFACES_Q = Localizer.getField("COMBINE_SURFACES_Q");


    protected JCheckBox getMergeSurfacesByNameCheckBox()
    {
        if( _mergeSurfacesByName == null ) {
            // Starts ticked, and is enabled only while the mode is one surface per patch.
            _mergeSurfacesByName = new JCheckBox(COMBINE_SURFACES_Q, true);
            _mergeSurfacesByName.setEnabled( getSurfaceMode().equals("OneSurfacePerPatch") );
        }

        return _mergeSurfacesByName;
    }

    /**
     * Returns "undefined" before the combo exists. It returns the per-patch or per-group mode when
     * the selection is that exact label object, and "OneSurfaceForAllPatches" for anything else.
     */
    public String getSurfaceMode()
    {
        if( _surfaceMode == null ) {
            return "undefined";
        } else if( _surfaceMode.getSelectedItem() == _oneSurfacePerPatchLabel ) {
            return "OneSurfacePerPatch";
        } else if( _surfaceMode.getSelectedItem() == _oneSurfacePerGroupLabel ) {
            return "OneSurfacePerGroup";
        }

        return "OneSurfaceForAllPatches";
    }


    public int getDbsId()
    {
        return _dbsId.getSelectedEntry();
    }


    /**
     * Returns false until the checkbox is built. After that it reports the tick even while the box
     * is disabled.
     */
    public boolean getMergeSurfacesByName()
    {
        if( _mergeSurfacesByName == null ) {
            return false;
        }

        return _mergeSurfacesByName.isSelected();
    }


    public ImportCaeOperation getImportOperation()
    {
        return new ImportDbsModelOperation();
    }


    @StarOperation(title="Importing Dbs Model")
    private class ImportDbsModelOperation extends ImportCaeOperation
    {
        public ImportDbsModelOperation()
        {
            // The open-scene and run-diagnostics flags are captured when the operation is created.
            // The other settings are read when the import runs.
            super(_simDataObj, _files, getOpenScene(), getRunDiagnostics());
        }


        protected void doImport(String filename)
        {
            getSimulation().get(CaeImportManager.class).importDbsModelFile(filename, getUnits(),
                                                                                               getSurfaceMode(), getMergeSurfacesByName(),
                                                                                               getDbsId());
        }


        /**
         * Sends several files to importDbsModelFiles with the same units, surface mode, merge flag
         * and Dbs id that doImport sends for a single file.
         */
        protected void doMultiImport(List<String> filenames)
        {
            getSimulation().get(CaeImportManager.class).importDbsModelFiles(filenames, getUnits(),
                                                                                                getSurfaceMode(),
                                                                                                getMergeSurfacesByName(),
                                                                                                getDbsId());
        }
    }
}
