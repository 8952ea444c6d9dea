/*
 * Swing options panel for importing Abaqus model files: it lays out unit and fuse controls in a
 * titled form. It also supplies a background operation that, for one or several files, reads the
 * current units, creation flags and fuse settings and passes them to CaeImportManager. The
 * Abaqus-specific parameters are rebuilt from the widgets on every call, so edits made after the
 * panel opens take effect when the import runs.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.base.neo.NeoProperty;
import star.cae.actions.ImportCaeOperation;
import star.cae.common.CaeImportManager;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

/**
 * Import GUI for Abaqus files
 */
public class ImportAbaqusModelPanel extends ImportCaeModelPanel
{
  @StarField(value="Abaqus Import Options")
  public static final String ABAQUS_IMPORT_OPTIONS = Localizer.getField("ABAQUS_IMPORT_OPTIONS");

  public ImportAbaqusModelPanel(SimulationProcessObject simDataObj, File[] files, boolean showImportOptions)
  {
    // The same showImportOptions flag is passed for two of the superclass parameters, and the last
    // one is fixed to true.
    super(simDataObj, files, showImportOptions, showImportOptions, true);

    addSpecificOptions();
  }

  /**
   * Add specific import options
   */
  protected void addSpecificOptions() {
    // Each inner list is one form row; the blank JLabel fills the label column so the check boxes
    // line up with the other controls.
    List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

    // Add unit options
    components.add(Arrays.asList(new JComponent[] { new JLabel(UNITS), getUnitsComboBox() }));
    components.add(Arrays.asList(new JComponent[] { new JLabel(), getSetPreferredUnitsCheckBox() }));

    components.add(Arrays.asList(new JComponent[] { new JLabel(), getFuseConformalBox() }));
    components.add(Arrays.asList(new JComponent[] { new JLabel(FUSE_TOLERANCE), getFuseTolField() }));

    JPanel formPanel = NeoGui.createGroupLayoutPanel(components);
    formPanel.setBorder(NeoGui.createTitledBorder(ABAQUS_IMPORT_OPTIONS));
    // Pinning the minimum size to the preferred size stops the layout from squeezing the form
    // below what its rows need.
    formPanel.setMinimumSize(formPanel.getPreferredSize());
    add(formPanel, BorderLayout.CENTER);
  }

  /**
   * Builds the same controls through getComponentList, but its check-box rows hold a single
   * component with no blank label, so their column placement is left to createGroupLayoutPanel.
   */
  protected final void addSpecificOptions2()
  {
    JPanel formPanel = NeoGui.createGroupLayoutPanel(getComponentList());
    formPanel.setBorder(NeoGui.createTitledBorder(ABAQUS_IMPORT_OPTIONS));
    formPanel.setMinimumSize(formPanel.getPreferredSize());
    add(formPanel, BorderLayout.CENTER);
  }

  private List<List<? extends Component>> getComponentList()
  {
    List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
    components.add(Arrays.asList(new JComponent[]
    { new JLabel(UNITS), getUnitsComboBox() }));
    components.add(Arrays.asList(new JCheckBox[]
    { getSetPreferredUnitsCheckBox() }));

    components.add(Arrays.asList(new JCheckBox[]
    { getFuseConformalBox() }));
    components.add(Arrays.asList(new JComponent[]
    { new JLabel(FUSE_TOLERANCE), getFuseTolField() }));

    return components;
  }

 /**
  * Get an appropriate Operation to run the import
  * @return an Operation to run the import.
  */
  @Override
  public ImportCaeOperation getImportOperation()
  {
    return new ImportAbaqusModelOperation();
  }

  /**
   * Abaqus specific params for the model import
   *
   * @return the import params
   */
  private NeoProperty getSpecificParams()
  {
     // A new property set is made per call: parts are created and regions combined, boundaries are
     // not combined, and the fuse flag and tolerance come from the panel's current values.
     NeoProperty params = new NeoProperty();

     params.put("createParts", true);
     params.put("combineRegions", true);
     params.put("combineBoundaries", false);
     params.put("fuseConformal", getFuseConformal());
     params.put("fuseTolerance", getFuseTolerance());

     return params;
  }

  /**
   * Import model in the background using CaeImportManager
   */
  @StarOperation(title = "Importing Abaqus Model")
  private class ImportAbaqusModelOperation extends ImportCaeOperation
  {
    public ImportAbaqusModelOperation()
    {
      // The open-scene and diagnostics choices are read once, when the operation is built, while
      // units and parameters are read later inside doImport or doMultiImport.
      super(_simDataObj, _files, getOpenScene(), getRunDiagnostics());
    }

    @Override
    protected void doImport(String filename)
    {
      CaeImportManager importManager = getSimulation().get(CaeImportManager.class);
      importManager.importAbaqusModelFile(filename,
                                          getUnits(),
                                          getCreateImportedModel(),
                                          getCreateRegion(),
                                          getSpecificParams());
    }
    @Override
    protected void doMultiImport(List<String> filenames)
    {
      CaeImportManager importManager = getSimulation().get(CaeImportManager.class);
      // Unlike the data panels, all selected files are passed on together in one call.
      importManager.importAbaqusModelFiles(filenames,
                                           getUnits(),
                                           getCreateImportedModel(),
                                           getCreateRegion(),
                                           getSpecificParams());
    }
  }
}
