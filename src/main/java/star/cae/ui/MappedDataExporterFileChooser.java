/*
 * Builds a save-file dialog that writes mapped data from imported surfaces, volumes or beams to a
 * solver file, choosing its file filter and export modes from the package type of the first
 * imported model given. The accessory panel holds a tab for the object selector of the current
 * mode, a tab of field-function and unit combo boxes, a read-only summary line and an append
 * checkbox. Selection changes in a selector rebuild the "export as" choices and field lists
 * through updateExportPanel, and combo changes reach actionPerformed, which updates dependent rows
 * and then the summary. export reads the widget state and hands names, tags and units to the
 * imported model manager. Listeners are attached at the end of construction and detached once
 * fileIsSelected runs.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoFileUtils;
import star.base.neo.NeoGui;
import star.base.neo.StringVector;
import star.common.Dimensions;
import star.common.FieldFunction;
import star.common.FilterModel;
import star.common.ImportedBeam;
import star.common.ImportedModel;
import star.common.ImportedSurface;
import star.common.ImportedVolume;
import star.common.Simulation;
import star.common.Units;
import star.coremodule.SimulationProcessObject;
import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.ErrorDialog;
import star.coremodule.ui.SimpleSimulationPanel;
import star.coremodule.ui.StarFileSaveChooser;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * One actionPerformed serves the mode combo and all export combos; it tells them apart by
 * comparing the event source with each field.
 */
public class MappedDataExporterFileChooser extends StarFileSaveChooser implements ActionListener
{
    /**
     * Kept as a field because the same instance must be removed again, both by removeListeners and
     * while the listener itself runs.
     */
    private PropertyChangeListener _filterListener;
    /**
     * The three selector panels are inner classes that need the simulation, so they are built in
     * the constructor after the superclass has one, not here.
     */
    private ImportedSurfacesPanel _surfaceSelector = null;
    private ImportedVolumesPanel _volumeSelector = null;
    private ImportedBeamsPanel _beamSelector = null;
    /**
     * Rebuilt from scratch by updateExportType: one selector tab for the current mode followed by
     * the fields tab.
     */
    private JTabbedPane _tab = new JTabbedPane(JTabbedPane.TOP);
    /**
     * Filled only by updateText and set non-editable in makeAccessoryPanel.
     */
    private JTextField _textField = new JTextField();

    @StarField("Append to Existing File")
    private final static String APPEND_TO_FILE = Localizer.getField("APPEND_TO_FILE");
    private JCheckBox _appendToFile = new JCheckBox(APPEND_TO_FILE);

    @StarField("Export Mode")
    private final static String EXPORT = Localizer.getField("EXPORT");
    @StarField("Surface Data")
    private final static String SURFACE_DATA = Localizer.getField("SURFACE_DATA");
    @StarField("Volume Data")
    private final static String VOLUME_DATA = Localizer.getField("VOLUME_DATA");
    @StarField("Beam Data")
    private final static String BEAM_DATA = Localizer.getField("BEAM_DATA");
    /**
     * Created in the constructor because its items come from exportTypes, which reads _models.
     */
    private NeoComboBox<String> _exportMode;

    @StarField("Select imported surfaces to export")
    private final static String SELECT_SURFACES = Localizer.getField("SELECT_SURFACES");
    @StarField("Imported Surfaces")
    private final static String SURFACES = Localizer.getField("SURFACES");

    @StarField("Select imported volumes to export")
    private final static String SELECT_VOLUMES = Localizer.getField("SELECT_VOLUMES");
    @StarField("Imported Volumes")
    private final static String VOLUMES = Localizer.getField("VOLUMES");

    @StarField("Select imported beams to export")
    private final static String SELECT_BEAMS = Localizer.getField("SELECT_BEAMS");
    @StarField("Imported Beams")
    private final static String BEAMS = Localizer.getField("BEAMS");

    @StarField("Select fieldfunctions to export")
    private final static String SELECT_FUNCTIONS = Localizer.getField("SELECT_FUNCTIONS");
    @StarField("FieldFunctions")
    private final static String FIELDS = Localizer.getField("FIELDS");

    @StarField("Abaqus input files (*.inp)")
    private final static String ABAQUS_INPUT_FILES = Localizer.getField("ABAQUS_INPUT_FILES");
    @StarField("Nastran input files (*.nas,*.bdf,*.dat)")
    private final static String NASTRAN_BULKDATA_FILES = Localizer.getField("NASTRAN_BULKDATA_FILES");
    @StarField("RadTherm neutral files (*.neu,*.ntl)")
    private final static String RADTHERM_NEUTRAL_FILES = Localizer.getField("RADTHERM_NEUTRAL_FILES");
    @StarField("Ansys macro script (*.mac)")
    private final static String ANSYS_INPUT_FILES = Localizer.getField("ANSYS_INPUT_FILES");
    @StarField("RCAS fluid load output (*.out)")
    private final static String RCAS_INPUT_FILES = Localizer.getField("RCAS_INPUT_FILES");

    @StarField("Export File")
    private final static String SAVE_TO_FILE = Localizer.getField("SAVE_TO_FILE");

    @StarField("Select a physical quantity")
    private final static String EXPORT_SELECT_TAG = Localizer.getField("EXPORT_SELECT_TAG");
    /**
     * These tags are not localized and are compared literally with the selected "export as" key,
     * so they must match the keys returned by the imported objects' getExportAsTypesMap.
     */
    private final static String EXPORT_HTC_TAG = "Heat Transfer Coefficient";
    private final static String EXPORT_TRACTION_TAG = "Traction";
    private final static String EXPORT_FLUID_TRACTION_TAG = "Fluid Traction";
    /**
     * Compared with the string form of the moment units selection in the beam branch of export.
     */
    private final static String DO_NOT_EXPORT = "Do not export";
    /**
     * Maps each "export as" label shown in _exportAsComboBox to the data tags passed to the
     * exporter. getExportAsMap replaces or clears it whenever the selection or mode changes.
     */
    HashMap<String, StringVector> _exportAsMap = new HashMap<String, StringVector>();

    @StarField("Export Data as")
    private String EXPORT_AS = Localizer.getField("EXPORT_AS");
    @StarField("Export Units")
    private final static String UNITS_FOR_EXPORTED_DATA = Localizer.getField("UNITS_FOR_EXPORTED_DATA");
    @StarField("Data to Export")
    private final static String DATA_TO_EXPORT = Localizer.getField("DATA_TO_EXPORT");
    @StarField("Tref to Export")
    private final static String TREF_TO_EXPORT = Localizer.getField("TREF_TO_EXPORT");
    @StarField("Pressure to Export")
    private final static String PRES_TO_EXPORT = Localizer.getField("PRES_TO_EXPORT");
    @StarField("Moments to Export")
    private final static String MOMENT_TO_EXPORT = Localizer.getField("MOMENT_TO_EXPORT");
    @StarField("Select export physical quantity")
    private final static String ERROR_NO_PHYSICAL_QUANTITY = Localizer.getField("ERROR_NO_PHYSICAL_QUANTITY");
    @StarField("No mapped data available for export")
    private final static String ERROR_NO_MAPPED_DATA = Localizer.getField("ERROR_NO_MAPPED_DATA");

    private JPanel _exportPanel;
    /**
     * Each combo is paired with a label from createLabeledComponent; createExportPanel lays the
     * pairs out as five rows.
     */
    private NeoComboBox _exportAsComboBox = new NeoComboBox();
    private JLabel _exportAsLabel = NeoGui.createLabeledComponent(EXPORT_AS, _exportAsComboBox);
    private NeoComboBox _fieldName = new NeoComboBox();
    private JLabel _fieldNameLabel = NeoGui.createLabeledComponent(DATA_TO_EXPORT, _fieldName);
    private NeoComboBox _fieldUnits = new NeoComboBox();
    private JLabel _fieldUnitsLabel = NeoGui.createLabeledComponent(UNITS_FOR_EXPORTED_DATA, _fieldUnits);
    /**
     * The tRef, pressure and moment rows start disabled and are enabled one at a time by
     * exportAsQuantityActionPerformed, according to the chosen "export as" tag.
     */
    private NeoComboBox _tRefField = new NeoComboBox();
    private JLabel _tRefFieldLabel = NeoGui.createLabeledComponent(TREF_TO_EXPORT, _tRefField);
    private NeoComboBox _tRefUnits = new NeoComboBox();
    private JLabel _tRefUnitsLabel = NeoGui.createLabeledComponent(UNITS_FOR_EXPORTED_DATA, _tRefUnits);
    private NeoComboBox _presField = new NeoComboBox();
    private JLabel _presFieldLabel = NeoGui.createLabeledComponent(PRES_TO_EXPORT, _presField);
    private NeoComboBox _presUnits = new NeoComboBox();
    private JLabel _presUnitsLabel = NeoGui.createLabeledComponent(UNITS_FOR_EXPORTED_DATA, _presUnits);
    private NeoComboBox _momentField = new NeoComboBox();
    private JLabel _momentFieldLabel = NeoGui.createLabeledComponent(MOMENT_TO_EXPORT, _momentField);
    private NeoComboBox _momentUnits = new NeoComboBox();
    private JLabel _momentUnitsLabel = NeoGui.createLabeledComponent(UNITS_FOR_EXPORTED_DATA, _momentUnits);

    // models whose package type decides the available export modes
    Vector _models;

    /**
     * Order matters: _models must be set before exportTypes reads it, the selectors must exist
     * before loadDefaults calls createExportPanel (which sizes them), and listeners are added last
     * so the default selections made during setup do not reach the handlers.
     */
    public MappedDataExporterFileChooser(SimulationProcessObject simDataObj, Collection models)
    {
        // Requires a non-empty collection, since element 0 is taken before anything else runs; the
        // extension and description arrays are built in the same order so they pair by index.
        super(MappedDataExporterFileChooser.extensions(((ImportedModel) (models.toArray()[0])).getPackageType()),
                MappedDataExporterFileChooser.descriptions(((ImportedModel) (models.toArray()[0])).getPackageType()), null, simDataObj.getSimulation());
        // Copies the collection so later reads use a stable, index-addressable list.
        _models = new Vector<ImportedModel>(models);
        _exportMode = new NeoComboBox(exportTypes());
        _surfaceSelector = new ImportedSurfacesPanel(getSimulation());
        _volumeSelector = new ImportedVolumesPanel(getSimulation());
        _beamSelector = new ImportedBeamsPanel(getSimulation());
        _surfaceSelector.update(simDataObj);
        _volumeSelector.update(simDataObj);
        _beamSelector.update(simDataObj);
        _exportPanel = new JPanel();

        // Handles filter and file property changes; see FileOrFilterChanged.
        _filterListener = new FileOrFilterChanged(this);
        // With the accept-all filter off, only the filter derived from the package type is
        // offered.
        setAcceptAllFileFilterUsed(false);
        setDialogTitle(SAVE_TO_FILE);

        // The accessory must exist before loadDefaults, because updateExportType fills _tab, which
        // makeAccessoryPanel placed in the panel.
        setAccessory(makeAccessoryPanel());
        loadDefaults();
        addListeners();
    }

    /**
     * Returns a one-element array whose string lists the extensions for the package type, in the
     * same position as the matching entry from descriptions; unknown types give an empty array.
     */
    private static String[] extensions(ImportedModel.PackageType type)
    {

        if (type == ImportedModel.PackageType.ABAQUS)
            return new String[]{"inp"};
        else if (type == ImportedModel.PackageType.RADTHERM)
            return new String[]{"neu, ntl"};
        else if (type == ImportedModel.PackageType.NASTRAN)
            return new String[]{"nas,bdf,dat"};
        else if (type == ImportedModel.PackageType.ANSYS)
            return new String[]{"mac"};
        else if (type == ImportedModel.PackageType.RCAS)
            return new String[]{"out"};
        else
            return new String[0];
    }

    /**
     * Mirrors extensions case by case so each description lines up with its extension string;
     * unknown types give an empty array.
     */
    private static String[] descriptions(ImportedModel.PackageType type)
    {
        if (type == ImportedModel.PackageType.ABAQUS)
            return new String[]{ABAQUS_INPUT_FILES};
        else if (type == ImportedModel.PackageType.RADTHERM)
            return new String[]{RADTHERM_NEUTRAL_FILES};
        else if (type == ImportedModel.PackageType.NASTRAN)
            return new String[]{NASTRAN_BULKDATA_FILES};
        else if (type == ImportedModel.PackageType.ANSYS)
            return new String[]{ANSYS_INPUT_FILES};
        else if (type == ImportedModel.PackageType.RCAS)
            return new String[]{RCAS_INPUT_FILES};
        else
            return new String[0];
    }


    /**
     * ABAQUS, NASTRAN and ANSYS models offer all three modes with surface first, RADTHERM only
     * surface and RCAS only beam, and any other type none. loadDefaults selects index 0, so the
     * first entry here is the starting mode.
     */
    private String[] exportTypes()
    {
        ImportedModel.PackageType type = ((ImportedModel) _models.get(0)).getPackageType();
        if (type == ImportedModel.PackageType.ABAQUS || type == ImportedModel.PackageType.NASTRAN || type == ImportedModel.PackageType.ANSYS)
            return new String[]{SURFACE_DATA, VOLUME_DATA, BEAM_DATA};
        else if (type == ImportedModel.PackageType.RADTHERM)
            return new String[]{SURFACE_DATA};
        else if (type == ImportedModel.PackageType.RCAS)
            return new String[]{BEAM_DATA};
        else
            return new String[0];
    }

    /**
     * Both listeners are also removed in removeListeners; the two methods must stay symmetric.
     */
    private void addListeners()
    {
        addPropertyChangeListener(_filterListener);
        _exportMode.addActionListener(this);
    }

    private void removeListeners()
    {
        removePropertyChangeListener(_filterListener);
        _exportMode.removeActionListener(this);
    }

    /**
     * The superclass result is kept and returned unchanged, and the listeners are detached
     * whatever it is, so later property or mode changes no longer touch the panel.
     */
    @Override
    public boolean fileIsSelected()
    {
        boolean b = super.fileIsSelected();
        removeListeners();
        return b;
    }

    /**
     * The tabs fill the centre; below them are the summary field, a spacer and a grid whose first
     * row holds the export mode and whose second holds the append checkbox.
     */
    private JPanel makeAccessoryPanel()
    {
        JPanel panel = new JPanel(new BorderLayout(0, 12));
        panel.add(_tab, BorderLayout.CENTER);
        _textField.setEditable(false);
        _appendToFile.setBorder(null);
        final JPanel exportModePanel = NeoGui.createHorizontalBoxPanel();
        exportModePanel.add(NeoGui.createLabeledComponent(EXPORT, _exportMode));
        // Each inner list is one row handed to createGroupLayoutPanel.
        List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
        components.add(Arrays.asList(new JComponent[]{NeoGui.createLabeledComponent(EXPORT, _exportMode), _exportMode}));
        components.add(Arrays.asList(new JCheckBox[]{_appendToFile}));
        JPanel southPanel = NeoGui.createVerticalPanel();
        southPanel.add(_textField);
        southPanel.add(NeoGui.unrelatedVerticalStrut());
        southPanel.add(NeoGui.createCenteredHorizontalBoxPanel(NeoGui.createGroupLayoutPanel(components)));
        panel.add(southPanel, BorderLayout.SOUTH);
        panel.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
        return panel;
    }

    /**
     * Each of these three getters delegates to its selector panel, which builds a new Vector on
     * every call.
     */
    private Vector getSelectedVolumes()
    {
        return _volumeSelector.getSelectedVolumes();
    }

    private Vector getSelectedSurfaces()
    {
        return _surfaceSelector.getSelectedSurfaces();
    }

    private Vector getSelectedBeams()
    {
        return _beamSelector.getSelectedBeams();
    }

    /**
     * The main field is counted whenever its combo has items, even when disabled; each extra row
     * counts only when enabled and non-empty. Example: with three mapped fields and Traction
     * chosen, the pressure row is the only enabled extra, so the result holds two entries.
     */
    private Vector getSelectedFunctions()
    {
        Vector v = new Vector();
        if (_fieldName.getItemCount() > 0)
            v.add(_fieldName.getSelectedItem());
        if (_tRefField.isEnabled() && _tRefField.getItemCount() > 0)
            v.add(_tRefField.getSelectedItem());
        if (_presField.isEnabled() && _presField.getItemCount() > 0)
            v.add(_presField.getSelectedItem());
        if (_momentField.isEnabled() && _momentField.getItemCount() > 0)
            v.add(_momentField.getSelectedItem());
        return v;
    }

    public boolean appendToFile()
    {
        return _appendToFile.isSelected();
    }

    /**
     * Validation comes after saveDefaults: a placeholder "export as" choice or an empty field list
     * shows an error dialog and writes nothing. The modes are distinct strings, so at most one
     * branch below runs.
     */
    public void export(File file)
    {
        saveDefaults(file);
        if (_exportAsComboBox.getSelectedItem().equals(EXPORT_SELECT_TAG))
        {
            new ErrorDialog(ERROR_NO_PHYSICAL_QUANTITY).show();
            return;
        }
        Vector fields = getSelectedFunctions();
        // An empty list means no mapped field names were found for the current selection, as the
        // main field combo is then empty.
        if (fields.size() == 0)
        {
            new ErrorDialog(ERROR_NO_MAPPED_DATA).show();
            return;
        }

        boolean surfaceMode = _exportMode.getSelectedItem().equals(MappedDataExporterFileChooser.SURFACE_DATA);
        boolean volumeMode = _exportMode.getSelectedItem().equals(MappedDataExporterFileChooser.VOLUME_DATA);
        boolean beamMode = _exportMode.getSelectedItem().equals(MappedDataExporterFileChooser.BEAM_DATA);

        if (surfaceMode)
        {
            // Whatever the selector returns, including an empty Vector, is passed on to the
            // exporter unchanged.
            Vector surfaces = new Vector();
            surfaces = getSelectedSurfaces();
            Vector<Units> units = new Vector<Units>();

            // get tag for option
            String exportType = (String) _exportAsComboBox.getSelectedItem();
            // The key comes from the same map that filled _exportAsComboBox in updateExportPanel,
            // so a listed choice has an entry here.
            StringVector dataTags = _exportAsMap.get(exportType);
            String mapType = ((FieldFunction) (_fieldName.getSelectedItem())).getFunctionName();
            // dataType and units are parallel lists: entry i of units is the unit for the field
            // named at entry i. Example for Heat Transfer Coefficient: dataType is [main field,
            // tRef field] and units is [main units, tRef units].
            StringVector dataType = new StringVector(new String[]{mapType});
            Units exUnits = (Units) _fieldUnits.getSelectedItem();
            units.add(exUnits);

            // add other optional settings depending on export option
            if (_tRefField.isEnabled())
            {
                dataType.add(((FieldFunction) (_tRefField.getSelectedItem())).getFunctionName());
                Units tUnits = (Units) _tRefUnits.getSelectedItem();
                units.add(tUnits);
            }
            else if (_presField.isEnabled())
            {
                dataType.add(((FieldFunction) (_presField.getSelectedItem())).getFunctionName());
                Units tUnits = (Units) _presUnits.getSelectedItem();
                units.add(tUnits);
            }
            else if (_momentField.isEnabled())
            {
                dataType.add(((FieldFunction) (_momentField.getSelectedItem())).getFunctionName());
                Units tUnits = (Units) _momentUnits.getSelectedItem();
                units.add(tUnits);
            }

            // The append flag decides whether the exporter writes into an existing file rather
            // than a new one.
            getSimulation().getImportedModelManager().exportImportedSurfaceMappedDataToFile(file.getAbsolutePath(), surfaces, dataType, dataTags, exportType, units, _appendToFile.isSelected());
        }

        // Volume export sends only the main field and its units; any enabled extra row is ignored
        // here.
        if (volumeMode)
        {
            Vector volumes = new Vector();
            volumes = getSelectedVolumes();
            Vector<Units> units = new Vector<Units>();

            // get tag for option
            String exportType = (String) _exportAsComboBox.getSelectedItem();
            StringVector dataTags = _exportAsMap.get(exportType);

            // get datatype for option
            String mapType = ((FieldFunction) (_fieldName.getSelectedItem())).getFunctionName();
            StringVector dataType = new StringVector(new String[]{mapType});
            Units exUnits = (Units) _fieldUnits.getSelectedItem();
            units.add(exUnits);

            getSimulation().getImportedModelManager().exportImportedVolumeMappedDataToFile(file.getAbsolutePath(), volumes, dataType, dataTags, exportType, units, _appendToFile.isSelected());
        }

        // Beam export considers only the moment row among the extra rows.
        if (beamMode)
        {
            Vector beams = new Vector();
            beams = getSelectedBeams();
            Vector<Units> units = new Vector<Units>();

            // get tag for option
            String exportType = (String) _exportAsComboBox.getSelectedItem();
            StringVector dataTags = _exportAsMap.get(exportType);

            // get datatype for option
            String mapType = ((FieldFunction) (_fieldName.getSelectedItem())).getFunctionName();
            StringVector dataType = new StringVector(new String[]{mapType});
            Units exUnits = (Units) _fieldUnits.getSelectedItem();
            units.add(exUnits);

            // add other optional settings depending on export option
            if (_momentField.isEnabled())
            {
                // A units selection reading as DO_NOT_EXPORT means moments are skipped: no moment
                // field or units are added, and the FluidMoments tag is dropped from the tag list
                // so the exporter is not asked for them.
                if (!_momentUnits.getSelectedItem().toString().equals(DO_NOT_EXPORT))
                {
                    dataType.add(((FieldFunction) (_momentField.getSelectedItem())).getFunctionName());
                    Units tUnits = (Units) _momentUnits.getSelectedItem();
                    units.add(tUnits);
                }
                else
                {
                    dataTags.remove("FluidMoments");
                }
            }
            getSimulation().getImportedModelManager().exportImportedBeamMappedDataToFile(file.getAbsolutePath(), beams, dataType, dataTags, exportType, units, _appendToFile.isSelected());
        }
    }

    /**
     * Formats a count and a noun, for example "3 surfaces"; the singular noun is chosen when the
     * count is exactly 1.
     */
    @StarField("%1$d %2$s")
    private final static String TYPE_FORM = Localizer.getField("TYPE_FORM");
    @StarField("field")
    private final static String FIELD = Localizer.getField("FIELD");
    @StarField("fields")
    private final static String FIELDs = Localizer.getField("FIELDs");
    @StarField("volume")
    private final static String VOLUME = Localizer.getField("VOLUME");
    @StarField("volumes")
    private final static String VOLUMEs = Localizer.getField("VOLUMEs");
    @StarField("beam")
    private final static String BEAM = Localizer.getField("BEAM");
    @StarField("beams")
    private final static String BEAMs = Localizer.getField("BEAMs");
    @StarField("surface")
    private final static String SURFACE = Localizer.getField("SURFACE");
    @StarField("surfaces")
    private final static String SURFACEs = Localizer.getField("SURFACEs");
    @StarField("%1$s selected. ")
    private final static String SELECTED_FMT = Localizer.getField("SELECTED_FMT");
    /**
     * Appended after SELECTED_FMT, giving with the default English strings text such as "2
     * surfaces selected. 2 fields selected for export as Traction. ".
     */
    @StarField("%1$s selected for export as %2$s. ")
    private final static String EXPORT_FMT = Localizer.getField("EXPORT_FMT");

    /**
     * Both valueChanged overloads only refresh the summary; they do not rebuild the combo boxes.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        updateText();
    }

    public void valueChanged(ListSelectionEvent e)
    {
        updateText();
    }

    /**
     * The placeholder EXPORT_SELECT_TAG is returned like any other item, so callers compare
     * against it.
     */
    private String getExportAs()
    {
        return _exportAsComboBox.getSelectedItem().toString();
    }

    /**
     * All three selection counts are taken, but only the one for the current mode is shown; volume
     * counts are used when the mode is neither surface nor beam. With nothing selected in the
     * current mode the summary is cleared. Example: surface mode, two surfaces, Traction chosen
     * with the pressure row enabled gives "2 surfaces selected. 2 fields selected for export as
     * Traction. ".
     */
    private void updateText()
    {
        boolean surfaceMode = _exportMode.getSelectedItem().equals(MappedDataExporterFileChooser.SURFACE_DATA);
        boolean beamMode = _exportMode.getSelectedItem().equals(MappedDataExporterFileChooser.BEAM_DATA);
        int nr = getSelectedVolumes().size();
        int nb = getSelectedSurfaces().size();
        int nl = getSelectedBeams().size();
        String s = "";
        if (surfaceMode)
        {
            if (nb > 0)
            {
                s = nb > 1 ? String.format(TYPE_FORM, nb, SURFACEs) : String.format(TYPE_FORM, nb, SURFACE);
            }
        }
        else
        {
            if (nr > 0 && !beamMode)
            {
                s = nr > 1 ? String.format(TYPE_FORM, nr, VOLUMEs) : String.format(TYPE_FORM, nr, VOLUME);
            }
            else if (nl > 0 && beamMode)
            {
                s = nl > 1 ? String.format(TYPE_FORM, nl, BEAMs) : String.format(TYPE_FORM, nl, BEAM);
            }
        }

        // Field information is added only after an object count; an empty field list or a
        // placeholder choice replaces the field count with a hint.
        if (s.length() > 0)
        {
            s = String.format(SELECTED_FMT, s);
            int ns = getSelectedFunctions().size();
            String exportAs = getExportAs();
            Vector fields = getSelectedFunctions();
            if (fields.size() == 0)
            {
                String fieldString = "No fieldfunctions available for export.";
                s = s + fieldString;
            }
            else if (exportAs.equals(EXPORT_SELECT_TAG))
            {
                exportAs = "Select a physical quantity for export.";
                s = s + exportAs;
            }
            else
            {
                String fieldString = ns > 1 ? String.format(TYPE_FORM, ns, FIELDs) : String.format(TYPE_FORM, ns, FIELD);
                fieldString = String.format(EXPORT_FMT, fieldString, exportAs);
                s = s + fieldString;
            }
        }
        _textField.setText(s);

    }

    /**
     * Each branch updates dependent widgets before updateText so the summary sees the new state. A
     * mode change rebuilds the combos for the new mode's selection before the tabs are rebuilt.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource().equals(_exportMode))
        {
            updateExportPanel();
            updateExportType();
            updateText();
        }
        else if (e.getSource().equals(_exportAsComboBox))
        {
            exportAsQuantityActionPerformed(e);
            updateText();
        }
        else if (e.getSource().equals(_fieldName))
        {
            mappedDataTypeActionPerformed(e);
            updateText();
        }
        else if (e.getSource().equals(_tRefField))
        {
            tRefChangedListener(e);
            updateText();
        }
        else if (e.getSource().equals(_presField))
        {
            presChangedListener(e);
            updateText();
        }
        else if (e.getSource().equals(_momentField))
        {
            momentChangedListener(e);
            updateText();
        }
    }

    /**
     * removeAll empties the pane first, so the fields tab always ends up last, after the selector
     * tab of the current mode.
     */
    private void updateExportType()
    {
        boolean surfaceMode = _exportMode.getSelectedItem().equals(MappedDataExporterFileChooser.SURFACE_DATA);
        boolean volumeMode = _exportMode.getSelectedItem().equals(MappedDataExporterFileChooser.VOLUME_DATA);
        boolean beamMode = _exportMode.getSelectedItem().equals(MappedDataExporterFileChooser.BEAM_DATA);
        _tab.removeAll();
        if (surfaceMode)
        {
            _tab.addTab(MappedDataExporterFileChooser.SURFACES, null, _surfaceSelector, MappedDataExporterFileChooser.SELECT_SURFACES);
        }
        if (volumeMode)
        {
            _tab.addTab(MappedDataExporterFileChooser.VOLUMES, null, _volumeSelector, MappedDataExporterFileChooser.SELECT_VOLUMES);
        }
        if (beamMode)
        {
            _tab.addTab(MappedDataExporterFileChooser.BEAMS, null, _beamSelector, MappedDataExporterFileChooser.SELECT_BEAMS);
        }
        _tab.addTab(MappedDataExporterFileChooser.FIELDS, null, _exportPanel, MappedDataExporterFileChooser.SELECT_FUNCTIONS);
    }

    /**
     * The mode is set to its first entry before createExportPanel, whose combos are filled from
     * the current mode's selection. createExportPanel also replaces _exportPanel, so
     * updateExportType must run after it to add the new panel as the fields tab.
     */
    private void loadDefaults()
    {
        _appendToFile.setSelected(false);
        _exportMode.setSelectedIndex(0);
        createExportPanel();
        updateExportType();
        updateText();
    }

    private void saveDefaults(File file)
    {
    }

    /**
     * Holds the chooser so it can detach and re-attach itself around its own changes, which would
     * otherwise fire further property changes.
     */
    private class FileOrFilterChanged implements PropertyChangeListener
    {
        MappedDataExporterFileChooser _fc;

        FileOrFilterChanged(MappedDataExporterFileChooser fc)
        {
            _fc = fc;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // remove so we cannot recurse, it is re-attached at the end
            _fc.removePropertyChangeListener(_filterListener);
            if (evt.getPropertyName().equals(SELECTED_FILE_CHANGED_PROPERTY))
            {
                // nothing to adjust when only the selected file changes
            }
            else if (evt.getPropertyName().equals(FILE_FILTER_CHANGED_PROPERTY))
            {
                File f = getSelectedFile();
                if (f != null)
                {
                    String ext = NeoFileUtils.getExtension(f);
                    if (ext != null && ext.length() > 0)
                    {
                        if (!getFileFilter().accept(f))
                            setSelectedFile(new File(NeoFileUtils.getNameMinusExtension(f)));
                    }
                }
                else
                {
                    // With no selected file, the name defaults to the simulation's session path
                    // without its extension, reduced to the last path element by new
                    // File(n).getName().
                    String n = NeoFileUtils.getNameMinusExtension(getSimulation().getSessionPath());
                    setSelectedFile(new File(new File(n).getName()));
                }
            }
            // The tabs are rebuilt for the same mode, so the tab the user had open stays open.
            Component selectedTab = _tab.getSelectedComponent();
            // The tab rebuild and summary refresh run for every property change the chooser
            // reports, not only the two names checked above. updateExportType empties the pane,
            // and adding the first tab to an empty JTabbedPane selects it, so the saved tab is
            // restored explicitly.
            updateExportType();
            _tab.setSelectedComponent(selectedTab);
            updateText();
            _fc.addPropertyChangeListener(_filterListener);
        }
    }

    // These panels allow the imported model object to be selected to be exported for mapped data
    private class ImportedSurfacesPanel extends SimpleSimulationPanel
    {

        /**
         * Starts with an empty selection, so no surfaces are selected when the dialog opens.
         */
        private ObjectSelector selector = null;

        public ImportedSurfacesPanel(Simulation sim)
        {
            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim, FilterModel.ImportedSurfacesNoBeamFilterModel).selected(new Vector<Object>()).build();

            selector = new ObjectSelector(descriptor);
            // Every selection change rebuilds the export combos from the new selection before
            // refreshing the summary, so the counts and choices match.
            selector.addSelectionListener(new SelectionListener()
            {

                public void selectionChanged(SelectionEvent e)
                {
                    MappedDataExporterFileChooser.this.updateExportPanel();
                    MappedDataExporterFileChooser.this.updateText();
                }
            });

            setLayout(new BorderLayout());
            add(selector, BorderLayout.CENTER);
        }

        /**
         * Converts the selector's selection into simulation objects and copies them into a new
         * Vector each call.
         */
        public Vector getSelectedSurfaces()
        {
            Collection<ImportedSurface> surfs = SelectorUtils.createObjects(MappedDataExporterFileChooser.this.getSimulation(), selector.getSelected());
            return new Vector<Object>(surfs);
        }
    }

    private class ImportedVolumesPanel extends SimpleSimulationPanel
    {

        /**
         * Same pattern as ImportedSurfacesPanel, using the volumes filter model.
         */
        private ObjectSelector selector = null;

        public ImportedVolumesPanel(Simulation sim)
        {
            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim, FilterModel.ImportedVolumesFilterModel).selected(new Vector<Object>()).build();

            selector = new ObjectSelector(descriptor);
            selector.addSelectionListener(new SelectionListener()
            {

                public void selectionChanged(SelectionEvent e)
                {
                    MappedDataExporterFileChooser.this.updateExportPanel();
                    MappedDataExporterFileChooser.this.updateText();
                }
            });
            setLayout(new BorderLayout());
            add(selector, BorderLayout.CENTER);
        }

        public Vector getSelectedVolumes()
        {
            Collection<ImportedVolume> volumes = SelectorUtils.createObjects(MappedDataExporterFileChooser.this.getSimulation(), selector.getSelected());
            return new Vector<Object>(volumes);
        }
    }

    private class ImportedBeamsPanel extends SimpleSimulationPanel
    {

        /**
         * Same pattern as ImportedSurfacesPanel, using the beams filter model.
         */
        private ObjectSelector selector = null;

        public ImportedBeamsPanel(Simulation sim)
        {
            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim, FilterModel.ImportedBeamsFilterModel).selected(new Vector<Object>()).build();

            selector = new ObjectSelector(descriptor);
            selector.addSelectionListener(new SelectionListener()
            {

                public void selectionChanged(SelectionEvent e)
                {
                    MappedDataExporterFileChooser.this.updateExportPanel();
                    MappedDataExporterFileChooser.this.updateText();
                }
            });
            setLayout(new BorderLayout());
            add(selector, BorderLayout.CENTER);
        }

        public Vector getSelectedBeams()
        {
            Collection<ImportedBeam> beams = SelectorUtils.createObjects(MappedDataExporterFileChooser.this.getSimulation(), selector.getSelected());
            return new Vector<Object>(beams);
        }
    }

    /**
     * Returns the union of mapped field names over the selected objects of the current mode, with
     * duplicates removed by the HashSet, so the order follows the set, not the selection. Example:
     * objects mapping {p, t} and {t, v} give p, t and v once each. An empty selection gives an
     * empty list.
     */
    private StringVector getMappedFieldFunctions()
    {
        StringVector mappedNames = new StringVector();
        Set<String> newNames = new HashSet<String>();
        if (_exportMode.getSelectedItem().equals(SURFACE_DATA))
        {
            Vector surfaces = getSelectedSurfaces();
            if (surfaces == null || surfaces.size() == 0)
            {
                return mappedNames;
            }
            for (int i = 0; i < surfaces.size(); i++)
            {
                ImportedSurface is = (ImportedSurface) surfaces.elementAt(i);
                newNames.addAll(is.getMappedFieldNames());
            }
            mappedNames.addAll(newNames);
            newNames.clear();
        }
        else if (_exportMode.getSelectedItem().equals(VOLUME_DATA))
        {
            Vector volumes = getSelectedVolumes();
            if (volumes == null || volumes.size() == 0)
            {
                return mappedNames;
            }
            for (int i = 0; i < volumes.size(); i++)
            {
                ImportedVolume iv = (ImportedVolume) volumes.elementAt(i);
                newNames.addAll(iv.getMappedFieldNames());
            }
            mappedNames.addAll(newNames);
            newNames.clear();
        }
        else if (_exportMode.getSelectedItem().equals(BEAM_DATA))
        {
            Vector beams = getSelectedBeams();
            if (beams == null || beams.size() == 0)
            {
                return mappedNames;
            }
            for (int i = 0; i < beams.size(); i++)
            {
                ImportedBeam ib = (ImportedBeam) beams.elementAt(i);
                newNames.addAll(ib.getMappedFieldNames());
            }
            mappedNames.addAll(newNames);
            newNames.clear();
        }
        return mappedNames;
    }

    /**
     * Leaves in _exportAsMap only the choices that every selected object of the current mode
     * offers with identical tag lists. With no selected objects the map is left empty, so the
     * "export as" combo holds only the placeholder.
     */
    private void getExportAsMap()
    {
        _exportAsMap.clear();
        if (_exportMode.getSelectedItem().equals(SURFACE_DATA))
        {
            Vector surfaces = getSelectedSurfaces();
            if (surfaces == null || surfaces.size() == 0)
            {
                return;
            }
            // The first selected object's map is the starting point; later objects can only remove
            // keys from it.
            _exportAsMap = ((ImportedSurface) surfaces.get(0)).getExportAsTypesMap();
            for (int i = 1; i < surfaces.size(); i++)
            {
                ImportedSurface is = (ImportedSurface) surfaces.elementAt(i);
                HashMap<String, StringVector> newMap = is.getExportAsTypesMap();
                // A key of the running map is dropped if this later object's map lacks it or its
                // tag list differs. Example: {A:[x], B:[y]} merged with {B:[y], C:[z]} keeps only
                // B; C is not added.
                for (String s : new HashSet<String>(_exportAsMap.keySet()))
                {
                    boolean remove = !newMap.containsKey(s);
                    if (!remove)
                    {
                        remove = !(newMap.get(s).equals(_exportAsMap.get(s)));
                    }
                    if (remove)
                    {
                        _exportAsMap.remove(s);
                    }
                }
            }
        }
        else if (_exportMode.getSelectedItem().equals(VOLUME_DATA))
        {
            Vector volumes = getSelectedVolumes();
            if (volumes == null || volumes.size() == 0)
            {
                return;
            }
            // Same intersection as the surface branch, applied to the selected volumes.
            _exportAsMap = ((ImportedVolume) volumes.get(0)).getExportAsTypesMap();
            for (int i = 1; i < volumes.size(); i++)
            {
                ImportedVolume is = (ImportedVolume) volumes.elementAt(i);
                HashMap<String, StringVector> newMap = is.getExportAsTypesMap();
                for (String s : new HashSet<String>(_exportAsMap.keySet()))
                {
                    boolean remove = !newMap.containsKey(s);
                    if (!remove)
                    {
                        remove = !(newMap.get(s).equals(_exportAsMap.get(s)));
                    }
                    if (remove)
                    {
                        _exportAsMap.remove(s);
                    }
                }
            }
        }
        else if (_exportMode.getSelectedItem().equals(BEAM_DATA))
        {
            Vector beams = getSelectedBeams();
            if (beams == null || beams.size() == 0)
            {
                return;
            }
            // Same intersection as the surface branch, applied to the selected beams.
            _exportAsMap = ((ImportedBeam) beams.get(0)).getExportAsTypesMap();
            for (int i = 1; i < beams.size(); i++)
            {
                ImportedBeam is = (ImportedBeam) beams.elementAt(i);
                HashMap<String, StringVector> newMap = is.getExportAsTypesMap();
                for (String s : new HashSet<String>(_exportAsMap.keySet()))
                {
                    boolean remove = !newMap.containsKey(s);
                    if (!remove)
                    {
                        remove = !(newMap.get(s).equals(_exportAsMap.get(s)));
                    }
                    if (remove)
                    {
                        _exportAsMap.remove(s);
                    }
                }
            }

        }
    }

    /**
     * Listeners are detached while items are replaced so the rebuild does not re-enter
     * actionPerformed. The field-combo listeners are re-attached before the default selections
     * below, so those selections can reach actionPerformed and refresh the matching units combos.
     */
    private void updateExportPanel()
    {
        _exportAsComboBox.removeActionListener(this);
        StringVector items = new StringVector();
        // The placeholder always comes first, so a fresh list starts with no physical quantity
        // chosen.
        items.add(EXPORT_SELECT_TAG);
        getExportAsMap();
        for (String s : _exportAsMap.keySet())
        {
            items.add(s);
        }
        _exportAsComboBox.setItems(items);
        _exportAsComboBox.addActionListener(this);

        _fieldName.removeActionListener(this);
        _tRefField.removeActionListener(this);
        _presField.removeActionListener(this);
        _momentField.removeActionListener(this);
        StringVector mappedNames = getMappedFieldFunctions();
        Vector ffs = new Vector();
        // Each mapped name is looked up in the simulation's field function manager, keeping the
        // order of mappedNames.
        for (int i = 0; i < mappedNames.size(); i++)
        {
            String ffName = mappedNames.get(i);
            FieldFunction ff = getSimulation().getFieldFunctionManager().getFunction(ffName);
            ffs.add(ff);
        }
        // All four field combos receive the same list of field functions.
        _fieldName.setItems(ffs);
        _tRefField.setItems(ffs);
        _presField.setItems(ffs);
        _momentField.setItems(ffs);
        _fieldName.addActionListener(this);
        _tRefField.addActionListener(this);
        _presField.addActionListener(this);
        _momentField.addActionListener(this);
        if (_fieldName.getItemCount() > 0)
        {
            _fieldName.setSelectedIndex(0);
        }
        if (_tRefField.getItemCount() > 0)
        {
            _tRefField.setSelectedIndex(0);
        }
        if (_presField.getItemCount() > 0)
        {
            _presField.setSelectedIndex(0);
        }
        if (_momentField.getItemCount() > 0)
        {
            _momentField.setSelectedIndex(0);
        }
        // With two or more fields, the moment row defaults to the second one so it differs from
        // the main field. Example: fields [f0, f1, f2] give main f0 and moment f1.
        if (_momentField.getItemCount() > 1)
        {
            _momentField.setSelectedIndex(1);
        }

    }

    /**
     * Replaces the export panel created in the constructor and rebuilds the "export as" and main
     * field combos from the current selection. Horizontally there is a label column, then the
     * "export as" combo above a sequence of field combos (preferred width 200), unit labels and
     * unit combos (preferred width 88); vertically there are five centred rows six pixels apart.
     */
    private void createExportPanel()
    {
        _exportPanel = NeoGui.createVerticalPanel();
        _exportPanel.setBorder(NeoGui.createSpacedBorder());

        _exportAsComboBox = makeExportAsComboBox();
        _exportAsComboBox.addActionListener(this);
        _fieldName = makeMappedDataTypeComboBox();

        JPanel groupPanel = new JPanel();
        GroupLayout layout = new GroupLayout(groupPanel);
        groupPanel.setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup().
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(_exportAsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).addComponent(_fieldNameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).addComponent(_tRefFieldLabel).addComponent(_presFieldLabel).addComponent(_momentFieldLabel)).addGap(6).
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(_exportAsComboBox).addGroup(layout.createSequentialGroup().
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(_fieldName, GroupLayout.PREFERRED_SIZE, 200, Short.MAX_VALUE).
                addComponent(_tRefField, GroupLayout.PREFERRED_SIZE, 200, Short.MAX_VALUE).addComponent(_presField, GroupLayout.PREFERRED_SIZE, 200, Short.MAX_VALUE).
                addComponent(_momentField, GroupLayout.PREFERRED_SIZE, 200, Short.MAX_VALUE)).addGap(12).
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(_fieldUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addComponent(_tRefUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(_presUnitsLabel, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(_momentUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(6).
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(_fieldUnits, GroupLayout.PREFERRED_SIZE, 88, Short.MAX_VALUE)
                .addComponent(_tRefUnits, GroupLayout.PREFERRED_SIZE, 88, Short.MAX_VALUE).addComponent(_presUnits, GroupLayout.PREFERRED_SIZE, 88, Short.MAX_VALUE)
                .addComponent(_momentUnits, GroupLayout.PREFERRED_SIZE, 88, Short.MAX_VALUE)))));
        layout.setVerticalGroup(layout.createSequentialGroup().
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(_exportAsLabel).addComponent(_exportAsComboBox)).
                addGap(6).
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(_fieldNameLabel).addComponent(_fieldName).addComponent(_fieldUnitsLabel)
                .addComponent(_fieldUnits)).addGap(6).
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(_tRefFieldLabel).addComponent(_tRefField).addComponent(_tRefUnitsLabel)
                .addComponent(_tRefUnits)).addGap(6).
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(_presFieldLabel).addComponent(_presField).addComponent(_presUnitsLabel)
                .addComponent(_presUnits)).addGap(6).
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(_momentFieldLabel).addComponent(_momentField).addComponent(_momentUnitsLabel)
                .addComponent(_momentUnits)));
        _exportAsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        _fieldNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        _fieldUnitsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        _tRefFieldLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        _tRefUnitsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        _presFieldLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        _presUnitsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        _momentFieldLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        _momentUnitsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Linking sizes gives all field labels one width and all unit labels another, so the rows
        // line up.
        layout.linkSize(SwingConstants.HORIZONTAL, _fieldNameLabel, _exportAsLabel);
        layout.linkSize(SwingConstants.HORIZONTAL, _fieldNameLabel, _tRefFieldLabel);
        layout.linkSize(SwingConstants.HORIZONTAL, _fieldNameLabel, _presFieldLabel);
        layout.linkSize(SwingConstants.HORIZONTAL, _fieldNameLabel, _momentFieldLabel);
        layout.linkSize(SwingConstants.HORIZONTAL, _fieldUnitsLabel, _tRefUnitsLabel);
        layout.linkSize(SwingConstants.HORIZONTAL, _fieldUnitsLabel, _presUnitsLabel);
        layout.linkSize(SwingConstants.HORIZONTAL, _fieldUnitsLabel, _momentUnitsLabel);
        // The three extra rows start disabled until an "export as" choice with a matching tag
        // enables one of them.
        _tRefFieldLabel.setEnabled(false);
        _tRefField.setEnabled(false);
        _tRefUnitsLabel.setEnabled(false);
        _tRefUnits.setEnabled(false);
        _presFieldLabel.setEnabled(false);
        _presField.setEnabled(false);
        _presUnitsLabel.setEnabled(false);
        _presUnits.setEnabled(false);
        _momentFieldLabel.setEnabled(false);
        _momentField.setEnabled(false);
        _momentUnitsLabel.setEnabled(false);
        _momentUnits.setEnabled(false);
        _momentField.setVisible(true);
        _momentField.setVisible(true);
        _momentUnitsLabel.setVisible(true);
        _momentUnits.setVisible(true);

        _exportPanel.add(groupPanel);

        // The three selector panels take the fields panel's preferred width, so every tab in the
        // pane asks for the same width.
        int prefWidth = _exportPanel.getPreferredSize().width;
        _surfaceSelector.setPreferredSize(new Dimension(prefWidth, _surfaceSelector.getPreferredSize().height));
        _volumeSelector.setPreferredSize(_surfaceSelector.getPreferredSize());
        _beamSelector.setPreferredSize(_surfaceSelector.getPreferredSize());
    }

    /**
     * The placeholder comes first, followed by the keys of the intersected map in HashMap order.
     */
    private NeoComboBox makeExportAsComboBox()
    {
        NeoComboBox box = new NeoComboBox();
        box.addItem(EXPORT_SELECT_TAG);
        getExportAsMap();
        for (String s : _exportAsMap.keySet())
        {
            box.addItem(s);
        }
        return box;
    }

    /**
     * Fills the box with the field functions for the current selection and selects the first when
     * there is one, so the main field starts set.
     */
    private NeoComboBox makeMappedDataTypeComboBox()
    {
        NeoComboBox box = new NeoComboBox();
        StringVector mappedNames = getMappedFieldFunctions();
        for (int i = 0; i < mappedNames.size(); i++)
        {
            String ffName = mappedNames.get(i);
            FieldFunction ff = getSimulation().getFieldFunctionManager().getFunction(ffName);
            box.addItem(ff);
        }
        if (box.getItemCount() > 0)
        {
            box.setSelectedIndex(0);
        }
        return box;
    }

    /**
     * The units list holds the units compatible with the preferred units for the field's
     * dimensions, and the preferred units are selected. For a dimensionless field the units combo
     * and label are disabled. An empty field combo leaves the units untouched.
     */
    private void mappedDataTypeActionPerformed(ActionEvent evt)
    {
        if (_fieldName.getItemCount() > 0)
        {
            FieldFunction ff = (FieldFunction) (_fieldName.getSelectedItem());
            Dimensions dim = ff.getDimensions();
            Units pUnits = getSimulation().getUnitsManager().getPreferredUnits(dim.getDimensions());
            Collection<Units> c = getSimulation().getUnitsManager().getCompatibleUnits(pUnits);
            _fieldUnits.setItems(c);
            _fieldUnits.setSelectedItem(pUnits);
            boolean dimensionless = dim.equals(new Dimensions());
            _fieldUnits.setEnabled(!dimensionless);
            _fieldUnitsLabel.setEnabled(!dimensionless);
        }
    }

    /**
     * Same rule as mappedDataTypeActionPerformed, applied to the tRef field and units.
     */
    private void tRefChangedListener(ActionEvent evt)
    {
        if (_tRefField.getItemCount() > 0)
        {
            FieldFunction ff = (FieldFunction) (_tRefField.getSelectedItem());
            Dimensions dim = ff.getDimensions();
            Units pUnits = getSimulation().getUnitsManager().getPreferredUnits(dim.getDimensions());
            Collection<Units> c = getSimulation().getUnitsManager().getCompatibleUnits(pUnits);
            _tRefUnits.setItems(c);
            _tRefUnits.setSelectedItem(pUnits);
            boolean dimensionless = dim.equals(new Dimensions());
            _tRefUnits.setEnabled(!dimensionless);
            _tRefUnitsLabel.setEnabled(!dimensionless);
        }
    }

    /**
     * Same rule as mappedDataTypeActionPerformed, applied to the pressure field and units.
     */
    private void presChangedListener(ActionEvent evt)
    {
        if (_presField.getItemCount() > 0)
        {
            FieldFunction ff = (FieldFunction) (_presField.getSelectedItem());
            Dimensions dim = ff.getDimensions();
            Units pUnits = getSimulation().getUnitsManager().getPreferredUnits(dim.getDimensions());
            Collection<Units> c = getSimulation().getUnitsManager().getCompatibleUnits(pUnits);
            _presUnits.setItems(c);
            _presUnits.setSelectedItem(pUnits);
            boolean dimensionless = dim.equals(new Dimensions());
            _presUnits.setEnabled(!dimensionless);
            _presUnitsLabel.setEnabled(!dimensionless);
        }
    }

    /**
     * Same rule as mappedDataTypeActionPerformed, applied to the moment field and units.
     */
    private void momentChangedListener(ActionEvent evt)
    {
        if (_momentField.getItemCount() > 0)
        {
            FieldFunction ff = (FieldFunction) (_momentField.getSelectedItem());
            Dimensions dim = ff.getDimensions();
            Units pUnits = getSimulation().getUnitsManager().getPreferredUnits(dim.getDimensions());
            Collection<Units> c = getSimulation().getUnitsManager().getCompatibleUnits(pUnits);
            _momentUnits.setItems(c);
            _momentUnits.setSelectedItem(pUnits);
            boolean dimensionless = dim.equals(new Dimensions());
            _momentUnits.setEnabled(!dimensionless);
            _momentUnitsLabel.setEnabled(!dimensionless);
        }
    }

    /**
     * Each extra row is enabled only when the chosen tag matches its own, and the three tags
     * differ, so at most one row is enabled; that row's units are refreshed at once. Example:
     * choosing Traction enables the pressure row and disables the tRef and moment rows. The
     * placeholder or any other choice disables all three.
     */
    private void exportAsQuantityActionPerformed(ActionEvent evt)
    {
        Boolean tRefEnabled = _exportAsComboBox.getSelectedItem().equals(EXPORT_HTC_TAG);
        Boolean presEnabled = _exportAsComboBox.getSelectedItem().equals(EXPORT_TRACTION_TAG);
        Boolean momentEnabled = _exportAsComboBox.getSelectedItem().equals(EXPORT_FLUID_TRACTION_TAG);
        _tRefFieldLabel.setEnabled(tRefEnabled);
        _tRefField.setEnabled(tRefEnabled);
        _tRefUnitsLabel.setEnabled(tRefEnabled);
        _tRefUnits.setEnabled(tRefEnabled);
        if (tRefEnabled)
        {
            tRefChangedListener(evt);
        }
        _presFieldLabel.setEnabled(presEnabled);
        _presField.setEnabled(presEnabled);
        _presUnitsLabel.setEnabled(presEnabled);
        _presUnits.setEnabled(presEnabled);
        if (presEnabled)
        {
            presChangedListener(evt);
        }
        _momentFieldLabel.setEnabled(momentEnabled);
        _momentField.setEnabled(momentEnabled);
        _momentUnitsLabel.setEnabled(momentEnabled);
        _momentUnits.setEnabled(momentEnabled);
        if (momentEnabled)
        {
            momentChangedListener(evt);
        }
    }

}
