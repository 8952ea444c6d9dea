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

/**
 * Panel containing the GUI for importing STAR-CD Pro-Star Inp mesh files.
 */
public class ImportProstarInpModelPanel extends ImportCaeModelPanel
{
    // localized user interface picks
  @StarField("STAR-CD pro-Star Inp Import Options")
  final static public String PROSTAR_INP_IMPORT_OPTIONS =
       Localizer.getField("PROSTAR_INP_IMPORT_OPTIONS");
 
  
  @StarField("Surface Mode:")
  final static public String SURFACE_MODE = Localizer.getField("SURFACE_MODE");

  @StarField("cell type")
  final static public String CELL_TYPE = Localizer.getField("CELL_TYPE");

  @StarField("cell types")
  final static public String CELL_TYPES = Localizer.getField("CELL_TYPES");

  @StarField("group")
  final static public String GROUP = Localizer.getField("GROUP");
  
  
    // Border panel widgets
    private NeoComboBox _surfaceMode;    // boundary import mode
    private NeoComboBox _regionMode;
    private NeoComboBox _units;         // units for geometry
    private JCheckBox   _setPreferredUnits;   // preferred units for import
    private JCheckBox   _mergePatches;
    private JCheckBox   _mergeSurfacesByName;  // combine surfaces by name
    private JCheckBox   _openScene;     // open default scene flag
    private JCheckBox   _runDiagnostics; // run Diagnostics flag after import
    /**
     * These hold the exact String objects added to the combo box, so getSurfaceMode can compare by
     * identity.
     */
    private String      _oneSurfacePerPatchLabel;
    private String      _oneSurfacePerGroupLabel;
    private String      _oneSurfaceForAllPatchesLabel;
 
 
  /**
   * Default constructor.
   * @param simDataObj Simulation object to use with this panel.
   * @param files An array of files that are to be imported.
   * @param showImportOptions boolean specify if panel button
   * requests units.
   */
  public ImportProstarInpModelPanel(SimulationProcessObject simDataObj,
    File[] files, boolean showImportOptions)
  {
    // The base panel gets false for both of the last two flags, unlike the Nastran model panel.
    super(simDataObj, files, showImportOptions, false, false);
    addSpecificOptions();
  }

  /**
   * Adds specific options to the panel.
   */
  private void addSpecificOptions()
  {
    List<JLabel> labels = new ArrayList<JLabel>();
    List<Component> components = new ArrayList<Component>();
    initComponents(labels, components);
    
    JPanel formPanel = 
      NeoGui.createGroupLayoutPanel(labels, components);

    formPanel.setBorder(NeoGui.createTitledBorder(PROSTAR_INP_IMPORT_OPTIONS));
    
    add(formPanel, BorderLayout.CENTER);
  }
  
  /**
   * Initializes the components of this panel.
   */
  private void initComponents(List<JLabel> labels, List<Component> components)
  {
    labels.add( new JLabel(SURFACE_MODE) );
    components.add( getSurfaceModeComboBox(  CELL_TYPE, CELL_TYPES, GROUP) );

    // A null label leaves the check box row unlabelled, while keeping the two lists aligned.
    labels.add( null);
    // This must come after the surface mode combo box. Otherwise getSurfaceMode returns
    // "undefined" here and the check box starts disabled.
    components.add( getMergeSurfacesByNameCheckBox() );

    labels.add( new JLabel(UNITS) );
    components.add( getUnitsComboBox() );

    labels.add( null);
    components.add( getSetPreferredUnitsCheckBox() );
  }


   @StarField(value="One surface per %1$s")
     final static private String ONE_SURFACE_PER = Localizer.getField("ONE_SURFACE_PER");

  @StarField(value="One surface for all %1$s")
  final static private String ONE_SURFACE_FOR_ALL =
       Localizer.getField("ONE_SURFACE_FOR_ALL");

  /**********************
   * Returns a <code>NeoComboBox</code> for selecting the boundary import mode.
   * @return NeoComboBox.
   */
  protected NeoComboBox getSurfaceModeComboBox(String patchLabel,
     String patchesLabel, String groupLabel)
  {
    // The box is built only once. Labels passed on later calls are ignored.
    if ( _surfaceMode == null )
    {
      _surfaceMode = new NeoComboBox();
      // With the default texts, "cell type" gives "One surface per cell type".
      _oneSurfacePerPatchLabel = String.format(ONE_SURFACE_PER, patchLabel);
      _surfaceMode.addItem(_oneSurfacePerPatchLabel);
      // An empty group label omits the per-group option and leaves _oneSurfacePerGroupLabel null.
      if  (groupLabel.length() > 0) {
        _oneSurfacePerGroupLabel = String.format(ONE_SURFACE_PER, groupLabel);
        _surfaceMode.addItem(_oneSurfacePerGroupLabel); }
      // With the default texts, "cell types" gives "One surface for all cell types".
      _oneSurfaceForAllPatchesLabel = String.format(ONE_SURFACE_FOR_ALL, patchesLabel);
      _surfaceMode.addItem(_oneSurfaceForAllPatchesLabel);
      _surfaceMode.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        { 
          // The check box may not exist yet when this event fires.
          if (_mergeSurfacesByName != null)
          {
            // Merging surfaces by name is offered only in per-patch mode.
            _mergeSurfacesByName.setEnabled(getSurfaceMode().equals("OneSurfacePerPatch"));
          }
        }
      });
    }
    return _surfaceMode;      
  }

  @StarField("Merge Cell Types by Name")
  final static private String COMBINE_SURFACES_Q = Localizer.getField("COMBINE_SURFACES_Q");

  /**********************
   * Returns a <code>JCheckBox</code> for turning on and off combining
   * surfaces with the same name.
   * @return JCheckbox.
   */
  protected JCheckBox getMergeSurfacesByNameCheckBox()
  {
    if ( _mergeSurfacesByName == null )
    {
      // The check box starts checked.
      _mergeSurfacesByName = new JCheckBox( COMBINE_SURFACES_Q, true );
      _mergeSurfacesByName.setEnabled(getSurfaceMode().equals("OneSurfacePerPatch"));
    }
    return _mergeSurfacesByName;      
  }

  
  /**
   * These keys are passed to the importer. The result is "undefined" before the combo box exists,
   * and any selection that is neither the per-patch nor the per-group label maps to
   * "OneSurfaceForAllPatches".
   */
  public String getSurfaceMode() 
  {
    if ( _surfaceMode == null ) {
      return "undefined";
    } else if (_surfaceMode.getSelectedItem() == _oneSurfacePerPatchLabel) {
      return "OneSurfacePerPatch";
    } else if (_surfaceMode.getSelectedItem() == _oneSurfacePerGroupLabel) {
      return "OneSurfacePerGroup";      
    } else {
      return "OneSurfaceForAllPatches";      
    }
  }

  /**
   * The result is false if the check box was never created. isSelected ignores the enabled state,
   * so a checked but disabled box still reports true.
   */
  public boolean getMergeSurfacesByName()
  {
    if ( _mergeSurfacesByName == null ) {
      return  false;
    } else {
    return _mergeSurfacesByName.isSelected();
    }

  }

  /**********************
   * Returns the import operation for this panel.
   * @return Creates and returns an ImportProstarInpModelOperation to execute
   * the file import.
   */
  public ImportCaeOperation getImportOperation()
  {
    return new ImportProstarInpModelOperation();
  }

  /**
   * Import pro-Star inp model operation for importing single or multiple mesh files.
   */
  @StarOperation(title="Importing STAR-CD pro-Star Inp Model")
  private class ImportProstarInpModelOperation extends ImportCaeOperation
  {    
    /**
     * Default constructor.
     */
    public ImportProstarInpModelOperation()
    {
      // The scene and diagnostics flags are captured when the operation is constructed.
      super(_simDataObj, _files, getOpenScene(), getRunDiagnostics());
    }

    /**
     * Imports the file specified by <code>filename</code>.
     * @param filename Name of the file to import.
     */
    protected void doImport(String filename)
    {
        getSimulation().get(CaeImportManager.class)
          .importProstarInpModelFile( filename, getUnits(),
           getSurfaceMode(),
            getMergeSurfacesByName());
    }

    /**
     * Imports the files specified by <code>filenames</code> in a single call.
     * @param filenames List of file names to import.
     */
    protected void doMultiImport(List<String> filenames)
    {
      getSimulation().get(CaeImportManager.class)
          .importProstarInpModelFiles( filenames, getUnits(), 
                  getSurfaceMode(),
            getMergeSurfacesByName());
    }
  }
}
