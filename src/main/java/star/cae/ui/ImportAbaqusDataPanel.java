/*
 * Swing options panel for importing Abaqus result data onto existing models. It builds a labelled
 * form of command, data type, field, units, angle units, load step and mode count controls, and
 * keeps the unit controls matched to the chosen field. It also hands out a background operation
 * that passes all these settings to CaeImportManager. The field combo box drives the state: its
 * listener re-derives dimensions and toggles controls, and the operation reads the widgets only
 * when it runs.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import star.base.neo.NeoGui;
import star.cae.actions.ImportCaeDataOperation;
import star.cae.common.CaeImportManager;
import star.common.Dimensions;
import star.common.Units;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

/**
 * Import Panel for Abaqus files
 */
public class ImportAbaqusDataPanel extends ImportCaeDataPanel
{
  @StarField(value="Abaqus Data Import Options")
  public static final String ABAQUS_IMPORT_OPTIONS = Localizer.getField("ABAQUS_IMPORT_OPTIONS");
  @StarField(value="Abaqus Command:")
  private static final String ABAQUS_COMMAND = Localizer.getField("ABAQUS_COMMAND");
  @StarField(value="Field Name:")
  private static final String FIELD_NAME = Localizer.getField("FIELD_NAME");
  @StarField(value="Temperature")
  private static final String TEMPERATURE = Localizer.getField("TEMPERATURE");
  @StarField(value="Displacement")
  private static final String DISPLACEMENT = Localizer.getField("DISPLACEMENT");
  @StarField(value="Displacement and Rotation")
  private static final String DISPLACEMENT_ROTATION = Localizer.getField("DISPLACEMENT_ROTATION");
  @StarField(value = "EigenModes")
  private static final String EIGENMODES = Localizer.getField("EIGENMODES");
  @StarField(value = "Step-1")
  private static final String STEP_NAME = Localizer.getField("STEP_NAME");
  @StarField(value = "Load Step Name:")
  private static final String STEP_NAME_LABEL = Localizer.getField("STEP_NAME_LABEL");
  @StarField(value = "ALLMODES")
  private static final String ALL_MODES = Localizer.getField("ALL_MODES");
  @StarField(value = "Num modes:")
  private static final String NUM_MODES = Localizer.getField("NUM_MODES");

  /**
   * Fixed field tags sent to the importer; getImportFieldName maps each localized display label
   * above to one of these, so the value passed on does not depend on the display text.
   */
  private static final String TEMPERATURE_TAG = "Temperature";
  private static final String DISPLACEMENT_TAG = "Displacement";
  private static final String DISPLACEMENT_ROTATION_TAG = "Displacement and Rotation";
  private static final String EIGENMODES_TAG = "Eigen Modes";

  /**
   * Data format (CODED, BINARY, USER or FREE)
   */
  private static enum DataFormat {
    /**
     * Only the ordinal is sent, so the order matters: CODED is 0, BINARY 1, USER 2 and FREE 3, and
     * getImportFormat returns BINARY's 1.
     */
    CODED, BINARY, USER, FREE
  }

  /**
   * The command starts as abaqus, the step name as the localized Step-1 label and the mode count
   * as the localized ALLMODES label; all are read back as raw text at import time.
   */
  private JTextField _commandText = new JTextField("abaqus");
  private JTextField _stepNameText = new JTextField(STEP_NAME);
  private JTextField _nModesText = new JTextField(ALL_MODES);
  private Component _angleUnitsBox;

  public ImportAbaqusDataPanel(SimulationProcessObject simDataObj, File[] files, Collection models)
  {
    super(simDataObj, files, models);

    // Called after super returns, so this class's field initializers have already run and the text
    // fields exist when the form is built.
    addSpecificOptions();
  }

  /** Create import option panel
   */
  @Override
  protected void addSpecificOptions()
  {
    List<JLabel> labels = new ArrayList<JLabel>();
    List<Component> components = new ArrayList<Component>();

    initComponents(labels, components);

    JPanel formPanel = NeoGui.createGroupLayoutPanel(labels, components);
    formPanel.setBorder(NeoGui.createTitledBorder(ABAQUS_IMPORT_OPTIONS));

    // if not rotation, disable aux-units combobox
    String dataType = _importFields.getSelectedItem().toString();
    if (!dataType.equals(DISPLACEMENT_ROTATION)) {
      // initComponents adds seven components with aux units fifth, so size minus 3 is index 4, the
      // aux units box; adding or reordering rows there must keep this offset. The box is stored
      // only when the starting field is not displacement and rotation.
      _angleUnitsBox = components.get(components.size()-3);
      _angleUnitsBox.setEnabled(false);
    }

    // add to panel
    add(formPanel, BorderLayout.CENTER);
  }

  private void initComponents(List<JLabel> labels, List<Component> components)
  {
    // Abaqus command
    labels.add(new JLabel(ABAQUS_COMMAND));
    components.add(_commandText);

    // Data Type
    labels.add(new JLabel(DATA_TYPE));
    components.add(getDataTypeComboBox(new String[]{VERTEX_TAG}));

    // Field name
    labels.add(new JLabel(FIELD_NAME));
    components.add(getImportFieldsComboBox(importFields()));
    // The listener goes on _importFields, which getDimensions reads a few rows later, so the combo
    // box call above must have set it.
    _importFields.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        importedDataTypeActionPerformed(evt);
      }
    });

    // Units
    labels.add(new JLabel(UNITS));
    components.add(getUnitsComboBox(getDimensions()));

    // Aux Units
    labels.add(new JLabel(AUXUNITS));
    // Aux units are always built with angle dimensions; only their enabled state changes with the
    // field.
    Dimensions Rdims = new Dimensions();
    Rdims.setAngle(1);
    components.add(getAuxUnitsComboBox(Rdims));

    // Optional input: Load Step Name/Eigen Order (number of modes/one modes)
    labels.add(new JLabel(STEP_NAME_LABEL));
    components.add(_stepNameText);

    labels.add(new JLabel(NUM_MODES));
    components.add(_nModesText);
    // Reference comparison works because getImportFieldName returns the EIGENMODES_TAG constant
    // itself; the mode count starts enabled only when eigenmodes is the initial field.
    _nModesText.setEnabled(getImportFieldName() == EIGENMODES_TAG);
  }

  /**
   * Temperature gets temperature exponent 1, both displacement fields and eigenmodes get length
   * exponent 1, and an unmatched label leaves all exponents at zero. For displacement and rotation
   * it also resets the aux units to angle dimensions, so this call changes the UI as well as
   * returning a value.
   */
  private Dimensions getDimensions()
  {
    String dataType = _importFields.getSelectedItem().toString();
    Dimensions dims = new Dimensions();
    Dimensions Rdims= new Dimensions();
    if (dataType.equals(TEMPERATURE)) {
      dims.setTemperature(1);
    }
    else if (dataType.equals(DISPLACEMENT)) {
      dims.setLength(1);
    }
    else if (dataType.equals(DISPLACEMENT_ROTATION)) {
      dims.setLength(1);
      Rdims.setAngle(1);
      setAuxUnits(Rdims);
    }
    else if (dataType.equals(EIGENMODES)) {
      dims.setLength(1);
    }

    return dims;
  }

  /**
   * On each field change the mode count is enabled only for eigenmodes, the angle box only for
   * displacement and rotation, and the units are rebuilt; choosing Temperature, for example,
   * disables both and switches to temperature units.
   */
  private void importedDataTypeActionPerformed(java.awt.event.ActionEvent evt)
  {
    String dataType = _importFields.getSelectedItem().toString();
    // enable auxunits only for rotations
    _nModesText.setEnabled(dataType.equals(EIGENMODES));
    if (dataType.equals(DISPLACEMENT_ROTATION)) {
      _angleUnitsBox.setEnabled(true);
    }
    else {
      _angleUnitsBox.setEnabled(false);
    }
    setUnits(getDimensions());
  }

  /** List of supported data fields
   */
  private String[] importFields()
  {
    return new String[] {TEMPERATURE, DISPLACEMENT, DISPLACEMENT_ROTATION, EIGENMODES};
  }

  /** Determine field name, to be used by import options, based on selection
   * in combo box
   */
  private String getImportFieldName()
  {
    // An empty string is returned when the selected label matches none of the four, and that is
    // what the importer then receives.
    String fieldName = _importFields.getSelectedItem().toString();
    String fieldNameTag = "";

    if (fieldName.equals(TEMPERATURE)) {
      fieldNameTag = TEMPERATURE_TAG;
    }
    else if (fieldName.equals(DISPLACEMENT)) {
      fieldNameTag = DISPLACEMENT_TAG;
    }
    else if (fieldName.equals(DISPLACEMENT_ROTATION)) {
      fieldNameTag = DISPLACEMENT_ROTATION_TAG;
    }
    else if (fieldName.equals(EIGENMODES)) {
      fieldNameTag = EIGENMODES_TAG;
    }

    return fieldNameTag;
  }

  /** Data format options (BINARY, USER, etc)
   */
  @Override
  protected int getImportFormat()
  {
    // always BINARY
    return DataFormat.BINARY.ordinal();
  }

  /**
   * Each call creates a new operation bound to this panel's current widgets.
   */
  @Override
  public ImportCaeDataOperation getImportOperation()
  {
    return new ImportAbaqusDataOperation();
  }

/**
 * Import the files to the model(s) in the background
 */
  @StarOperation(title = "Importing Abaqus Data")
  private class ImportAbaqusDataOperation extends ImportCaeDataOperation
  {
    public ImportAbaqusDataOperation()
    {
      super(_simDataObj, _files);
    }

    @Override
    protected void doImport(String filename)
    {
      // Index 0 holds the main units and index 1 the aux units; both are sent even when the aux
      // units box is disabled.
      Vector<Units> vunits = new Vector<Units>(2);
      vunits.add(getUnits());
      vunits.add(getAuxUnits());
      CaeImportManager importManager = getSimulation().get(CaeImportManager.class);
      importManager.importAbaqusData(filename,
                                     _models,
                                     getDataType(),
                                     getImportFieldName(),
                                     getImportFormat(),
                                     getAbaqusCommand(),
                                     getStepName(),
                                     getNModes(),
                                     vunits);
    }

    @Override
    protected void doMultiImport(Vector filenames)
    {
      Vector<Units> vunits = new Vector<Units>(2);
      vunits.add(getUnits());
      vunits.add(getAuxUnits());
      CaeImportManager importManager = getSimulation().get(CaeImportManager.class);
      // Only the first file name is imported; an empty vector makes elementAt throw
      // ArrayIndexOutOfBoundsException.
      importManager.importAbaqusData(filenames.elementAt(0).toString(),
                                     _models,
                                     getDataType(),
                                     getImportFieldName(),
                                     getImportFormat(),
                                     getAbaqusCommand(),
                                     getStepName(),
                                     getNModes(),
                                     vunits);
    }
  }

  private String getAbaqusCommand() {
    return _commandText.getText();
  }

  private String getNModes() {
    return _nModesText.getText();
  }

  private String getStepName() { return _stepNameText.getText(); }
}
