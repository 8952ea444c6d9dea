package star.cae.ui;

import java.awt.BorderLayout;
import java.io.File;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoProperty;
import star.cae.actions.ImportCaeOperation;
import star.cae.common.CaeImportManager;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

/**
 * Panel containing the GUI for importing Nastran mesh files.
 */
public class ImportNastranModelPanel extends ImportCaeModelPanel
{
  // localized user interface picks
  @StarField("Nastran Import Options")
  final static public String NASTRAN_IMPORT_OPTIONS = Localizer.getField("NASTRAN_IMPORT_OPTIONS");

  /**
   * Default constructor.
   * @param simDataObj Simulation object to use with this panel.
   * @param files An array of files that are to be imported.
   */
  public ImportNastranModelPanel(SimulationProcessObject simDataObj,
    File[] files, boolean showImportOptions)
  {
    // showImportOptions is passed for both of the first two base-class flags.
    super(simDataObj, files, showImportOptions, showImportOptions, true);
    addSpecificOptions();
  }

  /**
   * Adds specific options to the panel.
   */
  private void addSpecificOptions()
  {
    JPanel formPanel = new JPanel();
    formPanel.setBorder(NeoGui.createTitledBorder(NASTRAN_IMPORT_OPTIONS));
    // GroupLayout needs every component in both the horizontal group and the vertical group. If a
    // component is left out of one, layout throws an IllegalStateException.
    GroupLayout layout = new GroupLayout(formPanel);
    formPanel.setLayout(layout);
    add(formPanel, BorderLayout.CENTER);

// for units and preferred units for import    
    JLabel   uLabel = new JLabel(UNITS);
    NeoComboBox   ubox   = getUnitsComboBox();
    JCheckBox   pubox   = getSetPreferredUnitsCheckBox();
    
// for fusing coincident nodes  
    JCheckBox fcbox   = getFuseConformalBox();
    JLabel    ftLabel = new JLabel(FUSE_TOLERANCE);
    JTextField   ftField   = getFuseTolField();
 
// display the widgets
    layout.setHorizontalGroup(layout.createParallelGroup( GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
      .addComponent(uLabel)
      .addComponent(ubox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addGroup(layout.createSequentialGroup()
      .addComponent(pubox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addGroup(layout.createSequentialGroup()
      .addComponent(fcbox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addGroup(layout.createSequentialGroup()
      .addComponent(ftLabel)
      .addComponent(ftField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    // The rows follow one another vertically, and the label and the field in each row share a
    // baseline.
    layout.setVerticalGroup(layout.createSequentialGroup()
      .addGroup(layout.createParallelGroup( GroupLayout.Alignment.BASELINE)
      .addComponent(uLabel)
      .addComponent(ubox))
      .addGroup(layout.createParallelGroup( GroupLayout.Alignment.BASELINE)
      .addComponent(pubox))
      .addGroup(layout.createParallelGroup( GroupLayout.Alignment.BASELINE)
      .addComponent(fcbox))
      .addGroup(layout.createParallelGroup( GroupLayout.Alignment.BASELINE)
      .addComponent(ftLabel)
      .addComponent(ftField)));
  }

  /**
   * Returns the import operation for this panel.
   * @return Creates and returns an ImportNastranModelOperation to execute
   * the file import.
   */
  public ImportCaeOperation getImportOperation()
  {
    return new ImportNastranModelOperation();
  }

  /**
   * createParts, combineRegions and combineBoundaries are fixed. Only the two fuse options come
   * from the widgets, and they are read again each time this is called.
   */
  private NeoProperty getSpecificParams()
  {
    NeoProperty params = new NeoProperty();
    params.put("createParts", true);
    params.put("combineRegions", true);
    params.put("combineBoundaries", false);
    params.put("fuseConformal", getFuseConformal());
    params.put("fuseTolerance", getFuseTolerance());
    return params;
  }

  /**
   * Import nastran model operation for importing single or multiple mesh files.
   */
   @StarOperation(title="Importing Nastran Model")
  private class ImportNastranModelOperation extends ImportCaeOperation
  {
    /**
     * Default constructor.
     */
    public ImportNastranModelOperation()
    {
      // The scene and diagnostics flags are read when the operation is constructed. Changes made
      // after that do not reach this operation.
      super(_simDataObj, _files, getOpenScene(), getRunDiagnostics());
    }

    /**
     * Imports the file specified by <code>filename</code>.
     * @param filename Name of the file to import.
     */
    protected void doImport(String filename)
    {
        getSimulation().get(CaeImportManager.class)
          .importNastranModelFile( filename,
            getUnits(), getCreateImportedModel(),  getCreateRegion(), 
                             getSpecificParams());
    }

    /**
     * Imports the files specified by <code>filenames</code> in a single call.
     * @param filenames List of file names to import.
     */
    protected void doMultiImport(List<String> filenames)
    {
      getSimulation().get(CaeImportManager.class)
          .importNastranModelFiles( filenames,
            getUnits(), getCreateImportedModel(),  getCreateRegion(), 
                             getSpecificParams());
    }
  }
}
