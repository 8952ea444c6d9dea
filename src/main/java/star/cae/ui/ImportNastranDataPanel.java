/*
 * Builds the options form for importing Nastran result data onto existing models, and runs the
 * import with the chosen options. The form has five rows: data type, field name, units, angle
 * units and mode count. The field names offered depend on the first file's extension. Choosing a
 * field name turns the angle-units and mode-count widgets on or off and reloads the units through
 * getDimensions. The inner operation reads the panel's current selections when the import runs and
 * passes them, with a units vector holding the main units then the angle units, to
 * CaeImportManager.importNastranData.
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
 * Panel containing the GUI for importing Nastran data files.
 */
public class ImportNastranDataPanel extends ImportCaeDataPanel 
{

  // localized user interface picks
  @StarField("Nastran Data Import Options")
  final static public String NASTRAN_IMPORT_OPTIONS = Localizer.getField("NASTRAN_IMPORT_OPTIONS");

  @StarField("Field Name:")
  final static private String FIELD_NAME = Localizer.getField("FIELD_NAME");

  @StarField("Temperature")
  final static private String TEMPERATURE = Localizer.getField("TEMPERATURE");
  @StarField("Qvol")
  final static private String QVOL = Localizer.getField("QVOL");
  @StarField("Displacement")
  final static private String DISPLACEMENT = Localizer.getField("DISPLACEMENT");
  @StarField("Displacement and Rotation")
  final static private String DISPLACEMENT_ROTATION = Localizer.getField("DISPLACEMENT_ROTATION");
  @StarField("EigenModes")
  final static private String EIGENMODES = Localizer.getField("EIGENMODES");
  
  @StarField("Step-1")
  final static private String STEP_NAME = Localizer.getField("STEP_NAME");
  @StarField("Load Step Name:") 
  final static private String STEP_NAME_LABEL = Localizer.getField("STEP_NAME_LABEL");
  
  @StarField("ALLMODES")
  final static private String ALL_MODES = Localizer.getField("ALL_MODES");
  
  @StarField("Num modes:")
  final static private String NUM_MODES = Localizer.getField("NUM_MODES");

  
  /**
   * Fixed tags sent to the importer in place of the localized display names; getImportFieldName
   * maps each display name to one of these.
   */
  final static private String TEMPERATURE_TAG = "Temperature";
  final static private String QVOL_TAG = "Volume Heat Addition";
  final static private String DISPLACEMENT_TAG = "Displacement";
  final static private String DISPLACEMENT_ROTATION_TAG = "Displacement and Rotation";
  final static private String EIGENMODES_TAG = "Eigen Modes";
  
  /**
   * Only the ordinal reaches the importer, as the import format number, so CODED is 0 and BINARY
   * is 1; reordering the constants changes the values sent.
   */
  private enum DataFormat
  {
    CODED, // coded text
    BINARY, // binary
    USER,

    FREE // free format text
  }

  private JTextField _stepNameText = new JTextField( STEP_NAME);
  /**
   * Starts with the localized all-modes text, and getNModes passes whatever text it holds,
   * unparsed, to the importer.
   */
  private JTextField _nModesText   = new JTextField( ALL_MODES  );
  /**
   * Holds the angle-units combo box so that selection changes can turn it on or off.
   */
  private Component _angleUnitsBox;
  
  /**
   * Default constructor.
   * @param simDataObj Simulation object to use with this panel.
   * @param files An array of files that are to be imported.
   * @param models Collection of models to import data to.
   */
  public ImportNastranDataPanel(SimulationProcessObject simDataObj,
    File[] files, Collection models)
  {
    super(simDataObj, files, models);
    addSpecificOptions();
  }

  /**
   * Adds specific options to the panel.
   */
  protected void addSpecificOptions()
  {
    List<JLabel> labels = new ArrayList<JLabel>();
    List<Component> components = new ArrayList<Component>();
    initComponents(labels, components);
    
    JPanel formPanel = 
      NeoGui.createGroupLayoutPanel(labels, components);

    formPanel.setBorder(NeoGui.createTitledBorder(NASTRAN_IMPORT_OPTIONS));
    
    // Reads the field combo box, which initComponents has just filled, to decide whether the angle
    // units start out disabled.
    String dataType=_importFields.getSelectedItem().toString();
    if (!dataType.equals(DISPLACEMENT_ROTATION))
    {
       // The rows are data type, field name, units, angle units and mode count, so size minus two
       // is the angle-units combo box; adding or moving a row breaks this index.
       _angleUnitsBox = components.get( components.size()-2 );
      _angleUnitsBox.setEnabled( false);
    }
    

    add(formPanel, BorderLayout.CENTER);
  }
  
  /**
   * Initializes the components of this panel.
   */
  private void initComponents(List<JLabel> labels, List<Component> components)
  {
    labels.add( new JLabel(DATA_TYPE) );
    components.add( getDataTypeComboBox(
      new String[]{VERTEX_TAG, CELL_TAG}) );

        labels.add( new JLabel(FIELD_NAME) );
        // Fills the field list from importFields, which checks the first file's extension.
        components.add(getImportFieldsComboBox(importFields()));
      _importFields.addActionListener(new ActionListener()
      {
    public void actionPerformed(ActionEvent evt)
    {
        importedDataTypeActionPerformed( evt);
    }
      });
    
    labels.add( new JLabel(UNITS) );
    // getDimensions reads the selected field, so the field combo box must be created before this
    // row.
    components.add( getUnitsComboBox(getDimensions()) );

    labels.add( new JLabel(AUXUNITS) );
    // The auxiliary units always have the dimension of angle, for rotation data.
    Dimensions Rdims =  new Dimensions();
    Rdims.setAngle( 1);
    components.add( getAuxUnitsComboBox(Rdims) );
    
    labels.add( new JLabel(NUM_MODES) );
    components.add( _nModesText );
    // Turns the mode count on only when the field first selected maps to the eigen-mode tag; later
    // changes are handled by importedDataTypeActionPerformed.
    _nModesText.setEnabled( ( getImportFieldName() == "Eigen Modes") );
  }

  /**
   * Returns the appropriate dimensions for the imported data based
   * on data type selection
   */
  private Dimensions getDimensions()
  {
      // Maps the selected display name to its physical dimensions. Qvol gives power over volume,
      // Temperature gives temperature, and the displacement and eigen-mode fields give length. A
      // name that matches none of them gives empty dimensions.
      String dataType=_importFields.getSelectedItem().toString();
    Dimensions dims =  new Dimensions();
    if ( dataType.equals( TEMPERATURE) ) {
      dims.setTemperature( 1); }
    else if ( dataType.equals( QVOL) ) {
      dims.setPower( 1); dims.setVolume( -1); }
    else if ( dataType.equals( DISPLACEMENT) ) {
       dims.setLength( 1); }
    else if ( dataType.equals( DISPLACEMENT_ROTATION) )
    {
       dims.setLength( 1); 
       Dimensions Rdims =  new Dimensions();
       Rdims.setAngle( 1);
       // Besides returning length, this resets the auxiliary units to angle.
       setAuxUnits( Rdims);
    }
    else if ( dataType.equals( EIGENMODES) ) {
       dims.setLength( 1); }

      return dims;
  }
  
   /**
   * Controls what happens when the user selects a new imported data choice.
   * The appropriate unit combo boxes are updated.
   * 
   * @param evt Selection event of the field name combo box.
   */
  private void importedDataTypeActionPerformed(ActionEvent evt)
  {
    String dataType=_importFields.getSelectedItem().toString();

    // The mode count only applies to eigen-mode data.
    _nModesText.setEnabled( dataType.equals( EIGENMODES) );
    
    if ( dataType.equals( DISPLACEMENT_ROTATION) )
    {
        _angleUnitsBox.setEnabled( true);
    }
    else
    {
        _angleUnitsBox.setEnabled( false);        
    }

    // Reloads the units combo box for the dimensions of the newly chosen field.
    setUnits( getDimensions());
  }
  
   private String[] importFields()
   {
    // Only the first file is checked, and the test ignores case, so "RESULT.OP2" counts. Binary
    // .op2 files offer eigen modes but not Qvol; every other extension offers Qvol but not eigen
    // modes.
    if ( _files[0].toString().toLowerCase().endsWith(".op2") )
     return new String[] 
      { TEMPERATURE, DISPLACEMENT, DISPLACEMENT_ROTATION, EIGENMODES }; 
    else
     return new String[] 
      { TEMPERATURE, QVOL, DISPLACEMENT, DISPLACEMENT_ROTATION }; 
  }
  
    private String getImportFieldName()
    {
        // Returns an empty tag when the selection matches none of the known names.
        String fieldName=_importFields.getSelectedItem().toString();
        String fieldNameTag = "";
        
        if ( fieldName.equals( TEMPERATURE) )
          fieldNameTag = TEMPERATURE_TAG;
        else if ( fieldName.equals( QVOL) )
          fieldNameTag = QVOL_TAG;
        else if ( fieldName.equals( DISPLACEMENT) )
          fieldNameTag = DISPLACEMENT_TAG;
        else if ( fieldName.equals( DISPLACEMENT_ROTATION) )
          fieldNameTag = DISPLACEMENT_ROTATION_TAG;
        else if ( fieldName.equals( EIGENMODES) )
          fieldNameTag = EIGENMODES_TAG;
        
        return fieldNameTag;
  }
    
  protected int getImportFormat()
  {
    // The test ignores case: .nas, .bdf and .dat give the CODED ordinal 0, and any other
    // extension, .op2 included, gives BINARY 1. For example, "mesh.BDF" returns 0.
    if ( _files[0].toString().toLowerCase().endsWith(".nas") )
        return DataFormat.CODED.ordinal();
    
    if ( _files[0].toString().toLowerCase().endsWith(".bdf") )
        return DataFormat.CODED.ordinal();
    
    if ( _files[0].toString().toLowerCase().endsWith(".dat") )
        return DataFormat.CODED.ordinal();
    
    if ( _files[0].toString().toLowerCase().endsWith(".op2") )
        return DataFormat.BINARY.ordinal();
    
    return DataFormat.BINARY.ordinal();
  }
  
  /**
   * Returns the import operation.
   * @return ImportNastranDataOperation.
   */
  @Override
  public ImportCaeDataOperation getImportOperation()
  {
    // A new operation is made on each call; its import methods read the panel's selections when
    // they run.
    return new ImportNastranDataOperation();
  }

  private String getNModes()
  {
      return _nModesText.getText();
  }
  
  private String getStepName()
  {
      return _stepNameText.getText();
  }
  
   /**
    * Import nastran data operation for importing single or multiple data files.
    */
  @StarOperation(title="Importing Nastran Data")
  private class ImportNastranDataOperation extends ImportCaeDataOperation
  {
    /**
     * Default constructor.
     */
    public ImportNastranDataOperation() 
    {
      // Passes the enclosing panel's simulation object and file array to the base operation.
      super(_simDataObj, _files);
    }

    /**
     * Imports the file specified by <code>filename</code>.
     * @param filename Name of the file to import.
     */
    protected void doImport(String filename)
    {
      // The importer receives the units in this order: the main units first, then the angle units.
      Vector<Units> vunits = new Vector<Units>(2);
      vunits.add(getUnits());
      vunits.add(getAuxUnits());

       getSimulation().get(CaeImportManager.class)
          .importNastranData( filename, 
                              _models, 
                              getDataType(), 
                              getImportFieldName(), 
                              getImportFormat(),
                              getNModes(), 
                              vunits);
    }

    /**
     * Imports the data of the first file in <code>filenames</code>.
     * @param filenames Vector of file names to import.
     */
    protected void doMultiImport(Vector filenames)
    {
      Vector<Units> vunits = new Vector<Units>(2);
      vunits.add(getUnits());
      vunits.add(getAuxUnits());

      // Only element 0 is used; an empty vector makes elementAt throw
      // ArrayIndexOutOfBoundsException before any import starts.
      getSimulation().get(CaeImportManager.class)
          .importNastranData( filenames.elementAt(0).toString(), 
                              _models, 
                              getDataType(), 
                              getImportFieldName(), 
                              getImportFormat(),
                              getNModes(), 
                              vunits);
    }
  }
}
