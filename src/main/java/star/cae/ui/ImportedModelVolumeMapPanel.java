/*
 * Specializes the imported model mapping dialog for volumes: the model side selects imported
 * volumes, the region side selects simulation regions, and only the simulation-to-model direction
 * is offered. initializeFields offers Temperature for ABAQUS, ANSYS and NASTRAN models and locks
 * its stencils to imported-volume vertex and region cell, while the other listed package types get
 * empty field lists. Each selector reports changes through notifyEntitiesSelected. onApply checks
 * the chosen field and regions, then asks the simulation's imported model manager to map region
 * cell data onto imported volume vertices.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.DoubleVector;
import star.base.neo.StringVector;
import star.common.FieldFunction;
import star.common.FilterModel;
import star.common.ImportedModel;
import star.common.ImportedVolume;
import star.common.Region;
import star.common.Simulation;
import star.common.ui.PartSelectorPanel;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.ErrorDialog;
import star.coremodule.ui.SimpleSimulationPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class ImportedModelVolumeMapPanel extends ImportedModelMapPanel 
{
  @StarField ("No valid data field functions for mapping.")
  private static final String NO_VALID_DATA_TYPES = 
                              Localizer.getField ("NO_VALID_DATA_TYPES");
  /**
   * Shown by onApply when no region is selected.
   */
  @StarField ("No valid regions selected for mapping.")
  private static final String NO_VALID_REGIONS = 
                              Localizer.getField ("NO_VALID_REGIONS");
  
  @StarField ("Imported Volumes")
  private final String MODEL_ENTITIES = 
                              Localizer.getField ("MODEL_ENTITIES");
  @StarField ("Imported Data Type")
  private final String MODEL_STENCIL = 
                              Localizer.getField ("MODEL_STENCIL");
  
  @StarField ("Regions")
  private final String REGION_ENTITIES = 
                              Localizer.getField ("REGION_ENTITIES");
  @StarField ("Region Data Type")
  private final String REGION_STENCIL = 
                              Localizer.getField ("REGION_STENCIL");
  
  /**
   * Used both as a field function name looked up in the field function manager and as the key of
   * the preferred stencil maps.
   */
  private static final String TEMPERATURE = "Temperature";

  
  public ImportedModelVolumeMapPanel (Collection activeNodes)
  {
    super(activeNodes);
  }
  
  protected String getModelStencilTag()
  {
    return MODEL_STENCIL;
  }
  protected String getRegionStencilTag()
  {
    return REGION_STENCIL;
  }
  
  /**
   * A single vertex choice, so the model stencil combo holds only one item.
   */
  protected String[] getModelStencilItems()
  {
    return new String [] {VERTEX};
    
  }
  /**
   * Both are listed, but onApply only maps when cell is chosen.
   */
  protected String[] getRegionStencilItems()
  {
    return new String [] {CELL, VERTEX};
  }
  
  protected JLabel getModelEntitiesLabel()
  {
    return new JLabel (MODEL_ENTITIES); 
  }
  /**
   * Returns a new selector on every call; the base class keeps the one built in getMapInputsPanel,
   * and getSelectedModelEntities casts that stored panel, so it works only after createPanel.
   */
  protected JPanel getModelEntitiesPanel()
  {
    return new ImportedVolumesPanel (getSimulation());
  }
  protected JLabel getRegionEntitiesLabel()
  {
    return new JLabel (REGION_ENTITIES); 
  }
  protected JPanel getRegionEntitiesPanel()
  {
    return new RegionsPanel(getSimulation());
  }
  
  /**
   * Runs in createPanel after the direction buttons exist; returning null adds no extra panel
   * below the inputs.
   */
  protected JPanel getSpecificPanel()
  {
    // force original selection
    toCaeButton.setSelected(true);
    // hide other selection (only one option available)
    fromCaeButton.setVisible(false);
    return null;
  }
  
  /**
   * Called first in createPanel, before the field list is built. For ABAQUS, ANSYS and NASTRAN the
   * to-model list is just Temperature, with vertex and cell as preferred stencils; RCAS, RADTHERM,
   * SBD, DBS and OTHER get empty arrays, so their field combo stays empty and onApply shows the
   * no-data error.
   */
  protected void initializeFields()
  {
    // add table of available fluid mapped data types  
    if (_packageType == ImportedModel.PackageType.ABAQUS)
    {
      _toCaeFields.put (ImportedModel.PackageType.ABAQUS, 
                        new String[] {TEMPERATURE});
      _fromCaeFields.put (ImportedModel.PackageType.ABAQUS, new String [] {});
      
      // preferred stencil
      _preferredModelStencil.put (TEMPERATURE, VERTEX);
      _preferredRegionStencil.put (TEMPERATURE, CELL);
    }
    else if (_packageType == ImportedModel.PackageType.ANSYS)
    {
      _toCaeFields.put (ImportedModel.PackageType.ANSYS, 
                        new String[] {TEMPERATURE});
      _fromCaeFields.put (ImportedModel.PackageType.ANSYS, new String [] {});
      
      // preferred stencil
      _preferredModelStencil.put (TEMPERATURE, VERTEX);
      _preferredRegionStencil.put (TEMPERATURE, CELL);
    }
    else if (_packageType == ImportedModel.PackageType.NASTRAN)
    {
      _toCaeFields.put (ImportedModel.PackageType.NASTRAN, 
                        new String[] {TEMPERATURE});
      _fromCaeFields.put (ImportedModel.PackageType.NASTRAN, new String [] {});
      
      // preferred stencil
      _preferredModelStencil.put (TEMPERATURE, VERTEX);
      _preferredRegionStencil.put (TEMPERATURE, CELL);
    }
    else if (_packageType == ImportedModel.PackageType.RCAS)
    {
      _toCaeFields.put (ImportedModel.PackageType.RCAS, new String [] {});
      _fromCaeFields.put (ImportedModel.PackageType.RCAS, new String [] {});
    }
    else if (_packageType == ImportedModel.PackageType.RADTHERM)
    {
      _toCaeFields.put (ImportedModel.PackageType.RADTHERM, new String [] {});
      _fromCaeFields.put (ImportedModel.PackageType.RADTHERM, new String [] {});
    }
    else if (_packageType == ImportedModel.PackageType.SBD)
    {
      _toCaeFields.put (ImportedModel.PackageType.SBD, new String [] {});
      _fromCaeFields.put (ImportedModel.PackageType.SBD, new String [] {});
    }
    else if (_packageType == ImportedModel.PackageType.DBS)
    {
      _toCaeFields.put (ImportedModel.PackageType.DBS, new String [] {});
      _fromCaeFields.put (ImportedModel.PackageType.DBS, new String [] {});
    }
    else if (_packageType == ImportedModel.PackageType.OTHER)
    {
      _toCaeFields.put (ImportedModel.PackageType.OTHER, new String [] {});
      _fromCaeFields.put (ImportedModel.PackageType.OTHER, new String [] {});
    }  
  }
  
  public Vector getSelectedModelEntities()
  {
    return ((ImportedVolumesPanel)_modelEntitiesPanel).
                                  getSelectedVolumes();
  }
  public Vector getSelectedRegionEntities()
  {
    return ((RegionsPanel)_regionEntitiesPanel).getSelectedRegions();
  }
  
  /**
   * Returns the field names present on every selected volume: it starts from the first volume's
   * names and applies retainAll against each of the others. For example, {Temperature, Pressure}
   * and {Temperature} give {Temperature}. An empty selection gives an empty vector.
   */
  protected StringVector getImportedFieldFunctions()
  {
    Vector surfaces = getSelectedModelEntities();
    StringVector importedNames = new StringVector();
    if (!surfaces.isEmpty ())
    {
      importedNames = ((ImportedVolume)surfaces.get(0)).
        getImportedFieldNames ();
      for (int i = 1; i<surfaces.size (); i++) 
      {
        ImportedVolume importedVolume = 
                      (ImportedVolume)(surfaces.elementAt(i));
        StringVector newFields = importedVolume.getImportedFieldNames();
        importedNames.retainAll (newFields);
      }
    }
    return importedNames;
  }
  
  /**
   * Handle data type combo changes.
   */
  protected void dataTypeChanged() 
  {
    // An empty field list leaves the combos and the options untouched.
    if (_fieldNames.getItemCount() > 0)
    {
      FieldFunction ff = (FieldFunction)_fieldNames.getSelectedItem();
      if (ff != null)
      {
        String name = ff.getFunctionName();
        // When the field has an entry in both preferred maps, both combos are set to it and
        // disabled so no other pair can be picked; for example, Temperature gives model Vertex and
        // region Cell. Fields without both entries enable the combos again.
        if (_preferredModelStencil.containsKey (name) && 
            _preferredRegionStencil.containsKey (name))
        {
          _modelStencil.setSelectedItem (_preferredModelStencil.get(name));
          _regionStencil.setSelectedItem (_preferredRegionStencil.get(name));
          _modelStencil.setEnabled (false);
          _regionStencil.setEnabled (false);
        }
        else
        {
          _modelStencil.setEnabled (true);
          _regionStencil.setEnabled (true);
        }
        // Asks the options panel for a form that matches the selected field and whether index 0 of
        // its type option is selected.
        mapperPanel = mapperOptionsPanel.getPanel(name,
              ff.getTypeOption().getSelected() == 0);
      }
      getContent().validate();
      getContent().repaint();
    }
  }
    
  /**
   * Apply the mapping interface
   */
  public void onApply() 
  {
    // The checks run in order: a field must exist, then at least one region must be selected; each
    // failure shows an error dialog and returns.
    if (_fieldNames.getItemCount() == 0)
    {
      new ErrorDialog (NO_VALID_DATA_TYPES).show();   
      return;
    }
    String dataType = ((FieldFunction)_fieldNames.getSelectedItem())
                                                   .getFunctionName();
    Vector<Region> selectedBoundaries = getSelectedRegionEntities();
    if (selectedBoundaries.size () == 0)
    {
      new ErrorDialog (NO_VALID_REGIONS).show();
      return;
    }

    // The manager is the same regardless of selected parts
    Simulation simulation = getSimulation();

    // Alternative values are looked up in the options panel by the chosen field name.
    DoubleVector altVals = mapperOptionsPanel.getAltVals(dataType);
    String modelStencil = (String)_modelStencil.getSelectedItem();
    String regionStencil = (String)_regionStencil.getSelectedItem();
    // only region cell to imported volume vertex mapping is supported
    if (toCaeButton.isSelected())
    {
      // Only the vertex model stencil paired with the cell region stencil starts mapping; any
      // other pair returns with no mapping and no message.
      if(modelStencil == VERTEX && regionStencil == CELL)
      {
        // Regions and volumes are read again from the selectors at apply time; the proximity flag
        // and tolerance come from the options panel.
        simulation.getImportedModelManager()
                  .mapRegionCellDataToImportedVolumeVertices(
                  getSelectedRegionEntities(),
                  getSelectedModelEntities(), dataType,
                  mapperOptionsPanel.proximitySelected(),
                  mapperOptionsPanel.getProximityTol(), altVals);
      }
    }
  }
  
  /**
   * A selector limited to imported volumes that starts with nothing selected; every selection
   * change goes through notifyEntitiesSelected, so observers are told and the field list is
   * rebuilt.
   */
  private class ImportedVolumesPanel extends SimpleSimulationPanel
  {
    private PartSelectorPanel selector;
    
    public ImportedVolumesPanel(Simulation sim)
    {
      SelectorDescriptor descriptor = new SelectorDescriptor.Builder
        (sim, FilterModel.ImportedVolumesFilterModel).
        selected (new Vector()).build();
 
      selector = new PartSelectorPanel(null);
      selector.setModelDescriptor (descriptor);
      selector.addSelectionListener (new SelectionListener()
      {
        public void selectionChanged (SelectionEvent e) 
        {
          notifyEntitiesSelected();
        }
      });
      setLayout (new BorderLayout());
      add (selector, BorderLayout.CENTER);
    }

    /**
     * Turns the selector's current selection into simulation objects and returns a new Vector on
     * each call.
     */
    public Vector getSelectedVolumes ()
    {
      Collection<ImportedVolume> volumes = 
        SelectorUtils.createObjects (ImportedModelVolumeMapPanel.this.getSimulation(),
          selector.getSelected());
      return new Vector<ImportedVolume>(volumes);
    }
  }

  /**
   * Follows the ImportedVolumesPanel pattern, but its selector is filtered by the CAE volume
   * mapper filter model.
   */
  private class RegionsPanel extends SimpleSimulationPanel
  {
    private PartSelectorPanel selector;
    
    public RegionsPanel(Simulation sim)
    {
      SelectorDescriptor descriptor = new SelectorDescriptor.Builder
        (sim, FilterModel.CaeVolumeMapperFilterModel).
         selected (new Vector()).build();
      
      selector = new PartSelectorPanel(null);
      selector.setModelDescriptor (descriptor);
      selector.addSelectionListener (new SelectionListener()
      {
        public void selectionChanged (SelectionEvent e) 
        {
          notifyEntitiesSelected();
        }
      });  
      setLayout (new BorderLayout());
      add (selector, BorderLayout.CENTER);
    }

    /**
     * Converted the same way as getSelectedVolumes; onApply passes this vector to the mapping call
     * as the regions.
     */
    public Vector getSelectedRegions ()
    {
      Collection<Region> regions= 
        SelectorUtils.createObjects (ImportedModelVolumeMapPanel.this.getSimulation(),
          selector.getSelected());
      return new Vector<Region>(regions);
    }
  }

  
}
