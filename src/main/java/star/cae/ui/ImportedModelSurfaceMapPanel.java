/*
 * Builds the Swing panel that maps field data between imported CAE surfaces and simulation
 * boundaries, in either direction. It overrides the protected hooks of ImportedModelMapPanel to
 * supply the stencil labels and items, the two entity selectors and a package-specific options
 * panel. initializeFields fills the per-package field lists and preferred-stencil maps. When a
 * field is picked, dataTypeChanged reads those maps to lock or free the stencil combos and turns
 * the reference-temperature and nodal-force options on or off. onApply then reads the selections,
 * direction and stencil pair, and calls the one ImportedModelManager mapping method that matches
 * them.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

import star.base.neo.DoubleVector;
import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;
import star.base.neo.StringVector;
import star.common.Boundary;
import star.common.FieldFunction;
import star.common.FilterModel;
import star.common.ImportedModel.PackageType;
import star.common.ImportedSurface;
import star.common.Region;
import star.common.Simulation;
import star.common.SolidRegion;
import star.common.ui.PartSelectorPanel;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.BasicDialog;
import star.coremodule.ui.ErrorDialog;
import star.coremodule.ui.SimpleSimulationPanel;
import star.energy.HtcUserYPlusFunction;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/** 
 * The GUI Panel for selecting parameters for mapping data between 
 * imported model surface and a CAE boundary
 */
public class ImportedModelSurfaceMapPanel extends ImportedModelMapPanel {

  /**
   * Error text that onApply shows when the data-type list has no items, before anything is read
   * from it.
   */
  @StarField("No valid data field functions for mapping.")
  private static final String NO_VALID_DATA_TYPES           = Localizer.getField("NO_VALID_DATA_TYPES");

  /**
   * Error text that onApply shows when no boundary is selected, which stops the mapping before any
   * manager call.
   */
  @StarField("No valid boundaries selected for mapping.")
  private static final String NO_VALID_BOUNDARIES           = Localizer.getField("NO_VALID_BOUNDARIES");

  /**
   * Border title for the group of four reference-temperature radio buttons built in
   * getTrefOptionsPanel.
   */
  @StarField("Reference Temperature Evaluation Option")
  private static final String TREF_OPTIONS           = Localizer.getField("TREF_OPTIONS");

  /**
   * Border title for the panel that holds the nodal-force toggle built in
   * getComputeNodalForcesOptionsPanel.
   */
  @StarField("Mapped Traction Options")
  private static final String MAPPED_TRACTION_OPTIONS           = Localizer.getField("MAPPED_TRACTION_OPTIONS");

  @StarField("Use Local Heat Transfer Reference Temperature")
  private static final String USE_LOCAL_TREF           = Localizer.getField("USE_LOCAL_TREF");
  /**
   * Each reference-temperature option is a horizontal row panel holding its radio button and, for
   * two of the options, a numeric field; the rows are given a left-aligned layout once, in
   * getTrefOptionsPanel.
   */
  private JPanel               _tRefPanel                   = NeoGui.createHorizontalPanel();
  private JRadioButton         _tRefButton                  = new JRadioButton(USE_LOCAL_TREF);

  @StarField("Use Specified Bulk Temperature")
  private static final String SPECIFY_BULK_TEMP           = Localizer.getField("SPECIFY_BULK_TEMP");
  private JPanel               _bulkTempPanel               = NeoGui.createHorizontalPanel();
  private JRadioButton         _bulkTempButton              = new JRadioButton(SPECIFY_BULK_TEMP);
  /**
   * Bulk temperature passed to the face-to-face mapping; it starts at 300.0 and is editable only
   * while its button is both enabled and selected.
   */
  private NeoDoubleField       _bulkTempText                = new NeoDoubleField(300.0);

  @StarField("Use Near Wall Cell Temperature (Radiation in ${Branding.STAR_CCM_PRODUCT_NAME} and CAE Code)")
  private static final String RAD_IN_BOTH           = Localizer.getField("RAD_IN_BOTH");
  private JPanel               _solveRadPanel               = NeoGui.createHorizontalPanel();
  private JRadioButton         _solveRadButton              = new JRadioButton(RAD_IN_BOTH);

  @StarField("Use Temperature at Specified Y+ (Turbulent Flows Only)")
  private static final String SPECIFY_YPLUS           = Localizer.getField("SPECIFY_YPLUS");
  private JPanel               _yPlusPanel                  = NeoGui.createHorizontalPanel();
  private JRadioButton         _yPlusButton                 = new JRadioButton(SPECIFY_YPLUS);
  /**
   * Y+ value that onApply writes into the user y+ field function for the length of one
   * face-to-face mapping; it starts at 30.0 and is editable only while its button is enabled and
   * selected.
   */
  private NeoDoubleField       _yPlusText                   = new NeoDoubleField(30.0);

  /**
   * Warning shown for each solid-region boundary when local heat transfer coefficient or boundary
   * heat flux is sent to the CAE side.
   */
  @StarField("Trying to map local heat transfer coefficient from a SolidRegion boundary.")
  private static final String LHTC_SOLID_WARNING           = Localizer.getField("LHTC_SOLID_WARNING");

  @StarField("Compute nodal forces from mapped pressure data")
  private static final String SPECIFY_INT           = Localizer.getField("SPECIFY_INT");
  private JPanel               _intPanel                    = NeoGui.createHorizontalPanel();
  /**
   * This radio button is not in any ButtonGroup, so a click toggles it on and off; its state is
   * the last argument of the face-to-face mapping call.
   */
  private JRadioButton         _intButton                   = new JRadioButton(SPECIFY_INT);

  /**
   * Label for the proceed choice in the solid-region warning; onApply stops only when the returned
   * choice equals the cancel label.
   */
  @StarField("Continue with mapping")
  private static final String CONTINUE_WITH_MAPPING           = Localizer.getField("CONTINUE_WITH_MAPPING");
  
  /**
   * Makes the four reference-temperature buttons mutually exclusive; _intButton is not a member.
   */
  private ButtonGroup          _tRefGroup                   = new ButtonGroup();

  /**
   * Labels for the entity lists and the stencil combos, returned through the label and tag hooks
   * below.
   */
  @StarField("Imported Surfaces")
  private final String MODEL_ENTITIES    = Localizer.getField("MODEL_ENTITIES");

  @StarField("Imported Data Type")
  private final String MODEL_STENCIL     = Localizer.getField("MODEL_STENCIL");

  @StarField("Boundaries")
  private final String REGION_ENTITIES   = Localizer.getField("REGION_ENTITIES");

  @StarField("Boundary Data Type")
  private final String REGION_STENCIL    = Localizer.getField("REGION_STENCIL");

  // Mapping data names
  private static final String LOCAL_HTC                    = "LocalHeatTransferCoefficient";
  private static final String PRESSURE                     = "Pressure";
  /**
   * Name of the field function whose user y+ value onApply overrides for one mapping; whether it
   * exists also decides if the y+ option may stay selected.
   */
  private static final String HTC_USER_YPLUS               = "HeatTransferCoefficientUserYPlus";
  private static final String STATIC_PRESSURE              = "StaticPressure";
  private static final String BHEATFLUX                    = "BoundaryHeatFlux";
  private static final String ABSOLUTE_PRESSURE            = "AbsolutePressure";
  private static final String WALL_SHEAR_STRESS            = "WallShearStress";
  private static final String TEMPERATURE                  = "Temperature";
  /**
   * Field names offered as mappable from the CAE side for Abaqus, Ansys and Nastran.
   */
  private static final String IMPORTED_SURFACE_TEMPERATURE = "ImportedTemperature";
  
  // Radtherm specific mapping data
  private static final String IMPORTED_FRONT_SURFACE_TEMPERATURE = "ImportedFrontTemperature";
  private static final String IMPORTED_BACK_SURFACE_TEMPERATURE  = "ImportedBackTemperature";
  
  // from CAE data
  private static final String IMPORTED_SURFACE_DISPLACEMENT= "ImportedDisplacement";
  /**
   * Matched by prefix in dataTypeChanged, so any field name starting with this string uses this
   * entry's preferred stencils.
   */
  private static final String IMPORTED_EIGEN_MODES         = "ImportedEigenModes";
  
  
  /**
   * Both option panels are built on first request and reused afterwards, so their listeners are
   * attached only once.
   */
  private JPanel tRefOptionsPanel        = null;
  private JPanel postMapOptionsPanel        = null;
  
  /**
   * Creates the panel.
   * @param activeNodes the active nodes.
   */
  public ImportedModelSurfaceMapPanel(Collection activeNodes) {
    // Only forwards the active nodes; the widgets come from the field initializers and the option
    // panels built on demand.
    super(activeNodes);
  }

  // positions of the face and vertex entries in the stencil lists
  private int FINDEX=0, VINDEX=1;
  private ButtonGroup _mapDirectionButtonGroup;
  Vector _surfaces;
  Vector _boundaries;

  /* Abstract functions for the specifics of Panel ----------------------------- */
  protected String getModelStencilTag() { return MODEL_STENCIL; }
  protected String getRegionStencilTag() { return REGION_STENCIL; }

  /**
   * Slots are filled by index, not by order of the statements, so swapping FINDEX and VINDEX
   * reorders the returned array without touching this code.
   */
  protected String[] getModelStencilItems() {
    String[] list = new String[2];
    list[VINDEX] = VERTEX;
    list[FINDEX] = FACE;
    return list;
  }

  /**
   * Offers the same face and vertex pair as the model side, so both stencil lists hold identical
   * entries.
   */
  protected String[] getRegionStencilItems() {
    String[] list = new String[2];
    list[VINDEX] = VERTEX;
    list[FINDEX] = FACE;
    return list;
  }

  protected JLabel getModelEntitiesLabel() {
    return new JLabel(MODEL_ENTITIES);
  }

  /**
   * Builds a new surface selector on each call; getSelectedModelEntities casts _modelEntitiesPanel
   * back to this type, so the two must stay in step.
   */
  protected JPanel getModelEntitiesPanel() {
    return new ImportedSurfacesPanel(getSimulation());
  }

  protected JLabel getRegionEntitiesLabel() {
    return new JLabel(REGION_ENTITIES);
  }

  /**
   * Builds a new boundary selector on each call; getSelectedRegionEntities casts
   * _regionEntitiesPanel back to BoundariesPanel, so the two must stay in step.
   */
  protected JPanel getRegionEntitiesPanel() {
    return new BoundariesPanel(getSimulation());
  }


  /* Initialization of all the fields per package
   * 
   * Specifies to / from data name lists as well as 
   * preferred stencils
   */
  protected void initializeFields() {
    // Only the branch for the current _packageType runs, so the maps gain entries for that package
    // alone. Abaqus, Ansys and Nastran get identical lists and stencils: loads go face to face,
    // temperature goes from boundary faces to surface vertices, CAE temperature comes from surface
    // vertices onto boundary faces, and displacement and eigenmodes go vertex to vertex.
    if (_packageType == PackageType.ABAQUS) {
      _toCaeFields.put(PackageType.ABAQUS, 
                       new String[] { 
                                      LOCAL_HTC,
                                      PRESSURE,
                                      STATIC_PRESSURE,
                                      BHEATFLUX,
                                      ABSOLUTE_PRESSURE,
                                      WALL_SHEAR_STRESS,
                                      TEMPERATURE
                                     
                       });
      _fromCaeFields.put(PackageType.ABAQUS, 
                       new String[] {
                                      IMPORTED_SURFACE_TEMPERATURE,
                                      IMPORTED_SURFACE_DISPLACEMENT,
                                      IMPORTED_EIGEN_MODES
                       });

      // Preferred stencils are keyed by field name; dataTypeChanged locks both combos only when a
      // name has an entry in both the model and the region map.
      _preferredModelStencil.put(LOCAL_HTC                   , FACE);
      _preferredModelStencil.put(PRESSURE                    , FACE);
      _preferredModelStencil.put(STATIC_PRESSURE             , FACE);
      _preferredModelStencil.put(BHEATFLUX                   , FACE);
      _preferredModelStencil.put(ABSOLUTE_PRESSURE           , FACE);
      _preferredModelStencil.put(WALL_SHEAR_STRESS           , FACE);
      _preferredModelStencil.put(TEMPERATURE                 , VERTEX);
      _preferredModelStencil.put(IMPORTED_SURFACE_TEMPERATURE, VERTEX);
      _preferredModelStencil.put(IMPORTED_SURFACE_DISPLACEMENT, VERTEX);
      _preferredModelStencil.put(IMPORTED_EIGEN_MODES        , VERTEX);
      
      _preferredRegionStencil.put(LOCAL_HTC                   , FACE);
      _preferredRegionStencil.put(PRESSURE                    , FACE);
      _preferredRegionStencil.put(STATIC_PRESSURE             , FACE);
      _preferredRegionStencil.put(BHEATFLUX                   , FACE);
      _preferredRegionStencil.put(ABSOLUTE_PRESSURE           , FACE);
      _preferredRegionStencil.put(WALL_SHEAR_STRESS           , FACE);
      _preferredRegionStencil.put(TEMPERATURE                 , FACE);
      _preferredRegionStencil.put(IMPORTED_SURFACE_TEMPERATURE, FACE);
      _preferredRegionStencil.put(IMPORTED_SURFACE_DISPLACEMENT, VERTEX);
      _preferredRegionStencil.put(IMPORTED_EIGEN_MODES        , VERTEX);
      
    } else if (_packageType == PackageType.ANSYS) {
      _toCaeFields.put(PackageType.ANSYS, 
                       new String[] { 
                                      LOCAL_HTC,
                                      PRESSURE,
                                      STATIC_PRESSURE,
                                      BHEATFLUX,
                                      ABSOLUTE_PRESSURE,
                                      WALL_SHEAR_STRESS,
                                      TEMPERATURE
                                     
                       });
      _fromCaeFields.put(PackageType.ANSYS, 
                       new String[] {
                                      IMPORTED_SURFACE_TEMPERATURE,
                                      IMPORTED_SURFACE_DISPLACEMENT,
                                      IMPORTED_EIGEN_MODES
                       });

      _preferredModelStencil.put(LOCAL_HTC                   , FACE);
      _preferredModelStencil.put(PRESSURE                    , FACE);
      _preferredModelStencil.put(STATIC_PRESSURE             , FACE);
      _preferredModelStencil.put(BHEATFLUX                   , FACE);
      _preferredModelStencil.put(ABSOLUTE_PRESSURE           , FACE);
      _preferredModelStencil.put(WALL_SHEAR_STRESS           , FACE);
      _preferredModelStencil.put(TEMPERATURE                 , VERTEX);
      _preferredModelStencil.put(IMPORTED_SURFACE_TEMPERATURE, VERTEX);
      _preferredModelStencil.put(IMPORTED_SURFACE_DISPLACEMENT, VERTEX);
      _preferredModelStencil.put(IMPORTED_EIGEN_MODES        , VERTEX);
      
      _preferredRegionStencil.put(LOCAL_HTC                   , FACE);
      _preferredRegionStencil.put(PRESSURE                    , FACE);
      _preferredRegionStencil.put(STATIC_PRESSURE             , FACE);
      _preferredRegionStencil.put(BHEATFLUX                   , FACE);
      _preferredRegionStencil.put(ABSOLUTE_PRESSURE           , FACE);
      _preferredRegionStencil.put(WALL_SHEAR_STRESS           , FACE);
      _preferredRegionStencil.put(TEMPERATURE                 , FACE);
      _preferredRegionStencil.put(IMPORTED_SURFACE_TEMPERATURE, FACE);
      _preferredRegionStencil.put(IMPORTED_SURFACE_DISPLACEMENT, VERTEX);
      _preferredRegionStencil.put(IMPORTED_EIGEN_MODES        , VERTEX);
      
    } else if (_packageType == PackageType.NASTRAN) {
      _toCaeFields.put(PackageType.NASTRAN, 
                       new String[] { 
                                      LOCAL_HTC,
                                      PRESSURE,
                                      STATIC_PRESSURE,
                                      BHEATFLUX,
                                      ABSOLUTE_PRESSURE,
                                      WALL_SHEAR_STRESS,
                                      TEMPERATURE
                                     
                       });
      _fromCaeFields.put(PackageType.NASTRAN, 
                       new String[] {
                                      IMPORTED_SURFACE_TEMPERATURE,
                                      IMPORTED_SURFACE_DISPLACEMENT,
                                      IMPORTED_EIGEN_MODES
                       });

      _preferredModelStencil.put(LOCAL_HTC                   , FACE);
      _preferredModelStencil.put(PRESSURE                    , FACE);
      _preferredModelStencil.put(STATIC_PRESSURE             , FACE);
      _preferredModelStencil.put(BHEATFLUX                   , FACE);
      _preferredModelStencil.put(ABSOLUTE_PRESSURE           , FACE);
      _preferredModelStencil.put(WALL_SHEAR_STRESS           , FACE);
      _preferredModelStencil.put(TEMPERATURE                 , VERTEX);
      _preferredModelStencil.put(IMPORTED_SURFACE_TEMPERATURE, VERTEX);
      _preferredModelStencil.put(IMPORTED_SURFACE_DISPLACEMENT, VERTEX);
      _preferredModelStencil.put(IMPORTED_EIGEN_MODES        , VERTEX);
      
      _preferredRegionStencil.put(LOCAL_HTC                   , FACE);
      _preferredRegionStencil.put(PRESSURE                    , FACE);
      _preferredRegionStencil.put(STATIC_PRESSURE             , FACE);
      _preferredRegionStencil.put(BHEATFLUX                   , FACE);
      _preferredRegionStencil.put(ABSOLUTE_PRESSURE           , FACE);
      _preferredRegionStencil.put(WALL_SHEAR_STRESS           , FACE);
      _preferredRegionStencil.put(TEMPERATURE                 , FACE);
      _preferredRegionStencil.put(IMPORTED_SURFACE_TEMPERATURE, FACE);
      _preferredRegionStencil.put(IMPORTED_SURFACE_DISPLACEMENT, VERTEX);
      _preferredRegionStencil.put(IMPORTED_EIGEN_MODES        , VERTEX);
      
    } else if (_packageType == PackageType.RCAS) {
      // RCAS gets empty lists and no preferred stencils, so no field name finds a preferred
      // stencil and dataTypeChanged leaves both stencil combos free.
      _toCaeFields.put(PackageType.RCAS, new String[0]);
      _fromCaeFields.put(PackageType.RCAS, new String[0]);
      
    } else if (_packageType == PackageType.RADTHERM) {
      // RadTherm sends only the local heat transfer coefficient and receives separate front and
      // back surface temperatures, each taken from surface vertices onto boundary faces.
      _toCaeFields.put(PackageType.RADTHERM, 
                       new String[] { 
                                      LOCAL_HTC
      });
      
      _fromCaeFields.put(PackageType.RADTHERM, 
                         new String[] {
                                        IMPORTED_FRONT_SURFACE_TEMPERATURE,
                                        IMPORTED_BACK_SURFACE_TEMPERATURE
      });
      
      _preferredModelStencil.put(LOCAL_HTC                   , FACE);
      _preferredModelStencil.put(IMPORTED_FRONT_SURFACE_TEMPERATURE, VERTEX);
      _preferredModelStencil.put(IMPORTED_BACK_SURFACE_TEMPERATURE , VERTEX);
      
      _preferredRegionStencil.put(LOCAL_HTC                          , FACE);
      _preferredRegionStencil.put(IMPORTED_FRONT_SURFACE_TEMPERATURE , FACE);
      _preferredRegionStencil.put(IMPORTED_BACK_SURFACE_TEMPERATURE  , FACE);
      
    } else if (_packageType == PackageType.SBD) {
      // SBD sends temperature face to face, unlike the vertex-side temperature of the structural
      // packages, and receives nothing.
      _toCaeFields.put(PackageType.SBD, 
              new String[] {
                             TEMPERATURE
      });
      
      _fromCaeFields.put(PackageType.SBD, new String[0]);
      
      _preferredModelStencil.put(TEMPERATURE, FACE);
      
      _preferredRegionStencil.put(TEMPERATURE, FACE);
    
    } else if (_packageType == PackageType.DBS) {
        // DBS and OTHER, like RCAS, get empty lists and no preferred stencils.
        _toCaeFields.put(PackageType.DBS, new String[0]);
        _fromCaeFields.put(PackageType.DBS, new String[0]);
    } else if (_packageType == PackageType.OTHER) {
        _toCaeFields.put(PackageType.OTHER, new String[0]);
        _fromCaeFields.put(PackageType.OTHER, new String[0]);
    }
  }
  
  /**
   * Stacks the reference-temperature options above the mapped-traction options with a gap between
   * them; both getters return their cached panel on later calls.
   */
  protected JPanel getSpecificPanel() {
    JPanel v = NeoGui.createVerticalPanel();
   
    v.add(getTrefOptionsPanel());
    v.add(NeoGui.unrelatedVerticalStrut());
    v.add(getComputeNodalForcesOptionsPanel());

    return v;
  }
  
  /**
   * Last valid reference-temperature choice, recorded by buttonListnerAction so a y+ selection
   * that cannot be used is rolled back to it; null until that method first runs.
   */
  private JRadioButton selectedButton = null;
  
  // localizable constants.
  @StarField("Face")
  private final String FACE = Localizer.getField("FACE");
  @StarField("Vertex")
  private final String VERTEX = Localizer.getField("VERTEX");
  
  /**
   * Local reference temperature starts selected and the others cleared, so the group begins with
   * one choice. Every button's listener runs buttonListnerAction, which keeps the text fields and
   * selectedButton in step with the selection.
   */
  private JPanel getTrefOptionsPanel() { 
    if (tRefOptionsPanel == null) {
      tRefOptionsPanel = NeoGui.createVerticalPanel();
      
      FlowLayout flt = new FlowLayout(FlowLayout.LEFT);
      
      tRefOptionsPanel.setBorder(NeoGui.createTitledBorder(TREF_OPTIONS));

      _bulkTempButton.setSelected(false);
      _solveRadButton.setSelected(false);
      _yPlusButton.setSelected(false);
      _tRefButton.setSelected(true);
      
      // The buttons join the group after their selection is set, so the one preselected button
      // stays selected; from then on the group clears the others on each click.
      _tRefGroup.add(_tRefButton);
      _tRefGroup.add(_bulkTempButton);
      _tRefGroup.add(_solveRadButton);
      _tRefGroup.add(_yPlusButton);

      _tRefPanel.setLayout(flt);
      _tRefPanel.add(_tRefButton);

      _tRefButton.addActionListener(
              new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                  buttonListnerAction();
                }
              }
      );
      
      tRefOptionsPanel.add(_tRefPanel);

      _bulkTempPanel.setLayout(flt);
      _bulkTempPanel.add(_bulkTempButton);
      
      _bulkTempButton.addActionListener(
              new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                  buttonListnerAction();
                }
              }
      );
      
      _bulkTempPanel.add(_bulkTempText);
      // The bulk temperature field starts disabled because its button starts cleared.
      _bulkTempText.setEnabled(_bulkTempButton.isSelected());
      
      tRefOptionsPanel.add(_bulkTempPanel);

      _solveRadPanel.setLayout(flt);
      _solveRadPanel.add(_solveRadButton);

      _solveRadButton.addActionListener(
              new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                  buttonListnerAction();
                }
              }
      );
      
      tRefOptionsPanel.add(_solveRadPanel);

      _yPlusPanel.setLayout(flt);
      _yPlusPanel.add(_yPlusButton);

      _yPlusButton.addActionListener(
              new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                  buttonListnerAction();
                }
              }
      );
      
      _yPlusPanel.add(_yPlusText);
      _yPlusText.setEnabled(_yPlusButton.isSelected());
      
      // Disables only the row container when the user y+ function is absent; a JPanel does not
      // pass setEnabled on to its children, so buttonListnerAction also checks hasHTCUserYPlus and
      // undoes such a selection.
      _yPlusPanel.setEnabled(hasHTCUserYPlus());

      tRefOptionsPanel.add(_yPlusPanel);
    }
    
    return tRefOptionsPanel; 
  }

  /**
   * True when the simulation's field function manager has the user y+ heat transfer coefficient
   * function; it is asked again on every button action, so its answer may change while the panel
   * is open.
   */
  private boolean hasHTCUserYPlus() {
    return getSimulation().getFieldFunctionManager().hasFunction(HTC_USER_YPLUS);
  }
  
  /**
   * Built once; the nodal-force toggle starts cleared, and dataTypeChanged later enables or
   * disables it for each selected field.
   */
  protected JPanel getComputeNodalForcesOptionsPanel() { 
    if (postMapOptionsPanel == null) {
      postMapOptionsPanel = NeoGui.createVerticalPanel();
      
      FlowLayout flt = new FlowLayout(FlowLayout.LEFT);
      
      postMapOptionsPanel.setBorder(NeoGui.createTitledBorder(MAPPED_TRACTION_OPTIONS));

      _intPanel.setLayout(flt);
      _intPanel.add(_intButton);

      _intButton.addActionListener(
              new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                  buttonListnerAction();
                }
              }
      );
            
      // As with the y+ row, only the row container is disabled when none of the pressure or shear
      // functions exist; dataTypeChanged sets the button's own enabled state.
      _intPanel.setEnabled(hasPressureIntegrator());

      postMapOptionsPanel.add(_intPanel);
    }
    
    return postMapOptionsPanel; 
  }
   
  /**
   * True if pressure, static pressure, absolute pressure or wall shear stress exists as a field
   * function; the checks run left to right and stop at the first hit.
   */
  private boolean hasPressureIntegrator() {
    return getSimulation().getFieldFunctionManager().hasFunction(PRESSURE) ||
           getSimulation().getFieldFunctionManager().hasFunction(STATIC_PRESSURE) ||
           getSimulation().getFieldFunctionManager().hasFunction(ABSOLUTE_PRESSURE) ||
           getSimulation().getFieldFunctionManager().hasFunction(WALL_SHEAR_STRESS);
  }

  /**
   * Relies on _modelEntitiesPanel having been built by getModelEntitiesPanel; the cast throws for
   * any other panel type.
   */
  public Vector getSelectedModelEntities() {
    return ((ImportedSurfacesPanel) _modelEntitiesPanel).getSelectedSurfaces();
  }

  public Vector getSelectedRegionEntities() {
    return ((BoundariesPanel) _regionEntitiesPanel).getSelectedBoundaries();
  }

  /**
   * Returns the field names shared by every selected surface: it starts from the first surface's
   * names and intersects them with each later surface through retainAll. Example: surfaces with
   * {A, B, C}, {B, C} and {C, D} leave {C}. With no surface selected the result is an empty
   * vector.
   */
  protected StringVector getImportedFieldFunctions() {
    Vector surfaces = getSelectedModelEntities();
    StringVector importedNames = new StringVector();
    if (! surfaces.isEmpty()) {
      importedNames = ((ImportedSurface) surfaces.get(0)).getImportedFieldNames();
      for (int i=1; i<surfaces.size(); i++) {
        ImportedSurface is = (ImportedSurface) surfaces.elementAt(i);
	StringVector newFields = is.getImportedFieldNames();
	importedNames.retainAll(newFields);
      }
    }
    
    return importedNames;
  }
  
  /**
   * Does nothing when the field list is empty. Otherwise it turns the reference-temperature
   * options on only for local heat transfer coefficient, clears the nodal-force toggle and enables
   * it only for pressure-type and wall-shear fields, applies and locks the preferred stencils, and
   * swaps in the mapper options panel for the field.
   */
  protected void dataTypeChanged() {
    if (_fieldNames.getItemCount() > 0) {
      FieldFunction ff = (FieldFunction) _fieldNames.getSelectedItem();
      
      if (ff != null) {
        String name = ff.getFunctionName();
   
        // Passing false disables every temperature button but leaves their selections as they
        // were, so the choice returns when an HTC field is picked again.
        enabletRefOptions(name.equals(LOCAL_HTC));
        
        // Clearing before the enable test means a nodal-force choice never carries over from one
        // field to the next.
        _intButton.setSelected(false);
        _intButton.setEnabled(name.equals(PRESSURE)         || 
                              name.equals(ABSOLUTE_PRESSURE)|| 
                              name.equals(STATIC_PRESSURE)  ||
                              name.equals(WALL_SHEAR_STRESS));
        
        // changes the preffered mapping data for specific _toCae fields field
        // trying to show where it would be mostly used for as a starting point.
        
        String key = name;
        // Eigenmode fields share one set of preferred stencils, so any name beginning with that
        // prefix is looked up under the prefix alone.
        if (name.startsWith(IMPORTED_EIGEN_MODES))
          key = IMPORTED_EIGEN_MODES;
        
        // Example: LOCAL_HTC under Abaqus has FACE in both maps, so both combos show FACE and are
        // locked. A name missing from either map leaves both combos unlocked with their current
        // selections.
        if (_preferredModelStencil.containsKey(key) && _preferredRegionStencil.containsKey(key)) {
          _modelStencil.setSelectedItem(_preferredModelStencil.get(key));
          _regionStencil.setSelectedItem(_preferredRegionStencil.get(key));
          
          // cannot change stencils for static data sets.
          _modelStencil.setEnabled(false);
          _regionStencil.setEnabled(false);
        } else { 
          // very few rules when mapping with new data.
          // Could still use just taking full control here
          _modelStencil.setEnabled(true);
          _regionStencil.setEnabled(true); 
        }
        // Last but not least change the mapperPanel based on new data being mapped
        mapperPanel =
          mapperOptionsPanel.getPanel(name, (ff.getTypeOption().getSelected() == 0));
      } 
        
      // Revalidating and repainting let the layout pick up the new mapper panel and enabled
      // states; this runs even when no item is selected.
      getContent().validate();
      getContent().repaint();
    }
  }
 
  /**
   * Enables or disables all four temperature buttons together; each text field is enabled only
   * when the buttons are being enabled and its own button is selected. On enable it runs
   * buttonListnerAction, so a y+ choice that cannot be used is undone and selectedButton is
   * refreshed.
   */
  private void enabletRefOptions(boolean enabled) {
        _bulkTempButton.setEnabled(enabled);
        _bulkTempText.setEnabled(enabled && _bulkTempButton.isSelected());
        
        _solveRadButton.setEnabled(enabled);
        
        _yPlusButton.setEnabled(enabled);
        _yPlusText.setEnabled(enabled && _yPlusButton.isSelected());
        
        _tRefButton.setEnabled(enabled);
        
        if (enabled) {
          buttonListnerAction();
        }
  }
        
  /**
   * Runs after a click on any option button, the nodal-force toggle included, and whenever the
   * temperature options are enabled. If y+ is selected but the user y+ function is missing, it
   * moves the selection to the previous valid choice, or to local reference temperature when there
   * is none. It then sets both text fields' enabled state and records the selected temperature
   * button.
   */
  private void buttonListnerAction() {
              
          if (_yPlusButton.isSelected() && !hasHTCUserYPlus()) {
            // Inside a ButtonGroup this call alone does not deselect; the selection leaves y+ when
            // the branch below selects another button, which it does on both paths.
            _yPlusButton.setSelected(false); 
            
            if (selectedButton != null && !selectedButton.equals(_yPlusButton))
              selectedButton.setSelected(true);
            else 
              _tRefButton.setSelected(true);
          }
          
          // Tests isEnabled as well as isSelected so a text field stays disabled while the
          // temperature options are switched off for fields other than local HTC.
          _bulkTempText.setEnabled(_bulkTempButton.isEnabled() && _bulkTempButton.isSelected());
          _yPlusText.setEnabled(_yPlusButton.isEnabled() && _yPlusButton.isSelected());
          
          // The group holds at most one selected button, so the first match here is the current
          // choice.
          if (_bulkTempButton.isSelected())
            selectedButton = _bulkTempButton;
          else if (_tRefButton.isSelected())
            selectedButton = _tRefButton;
          else if (_solveRadButton.isSelected())
            selectedButton = _solveRadButton;
          else if (_yPlusButton.isSelected())
            selectedButton = _yPlusButton;
  }
  
  /**
   * Checks that a data type and at least one boundary exist, showing an error and returning
   * otherwise, then dispatches on direction and on the boundary and surface stencils. Sending
   * supports boundary face to surface face or vertex; receiving supports surface vertex to
   * boundary face or vertex, and face to face. Any other pairing matches no branch and maps
   * nothing.
   */
  public void onApply() {
    if (_fieldNames.getItemCount() == 0) {
      new ErrorDialog(NO_VALID_DATA_TYPES).show();
      return;
    }
    
    String dataType = ((FieldFunction) _fieldNames.getSelectedItem()).getFunctionName();
    
    Vector<Boundary> selectedBoundaries = getSelectedRegionEntities();
    
    if (selectedBoundaries.size() ==  0){
        new ErrorDialog(NO_VALID_BOUNDARIES).show();
        return;
    }
    
    Simulation simulation = getSimulation();
    
    // Alternate values come from the mapper options for this field and are passed unchanged to
    // whichever mapping call runs.
    DoubleVector altVals = mapperOptionsPanel.getAltVals(dataType);
    
    String modelStencil = (String) _modelStencil.getSelectedItem();
    String regionStencil = (String) _regionStencil.getSelectedItem();
    
    // When toCaeButton is selected, boundary data is mapped onto imported surfaces; otherwise
    // imported surface data is mapped onto boundaries.
    if (toCaeButton.isSelected()) { 
      if (regionStencil == FACE && modelStencil == FACE) {
        // The initial 30.0 is never written back: the finally block restores only under the same
        // y+ selection test that overwrites this value.
        double saveYPlus = 30.0;

        // Sets the user y+ function to the panel's value just for this mapping. Example: the
        // function holds 50 and the text holds 30; the mapping runs with 30 and the finally block
        // sets 50 again.
        if (_yPlusButton.isSelected()) {
          HtcUserYPlusFunction func = 
            (HtcUserYPlusFunction) simulation.getFieldFunctionManager().getFunction(HTC_USER_YPLUS);
          saveYPlus = func.getUserYplus().getValue();
          func.getUserYplus().setValue(_yPlusText.getDoubleValue());
        }

        try {
          // Only these two thermal fields trigger the solid-region check; each boundary in a solid
          // region shows the warning, and choosing to continue moves on to the next boundary.
          if (dataType.equals(LOCAL_HTC) || dataType.equals(BHEATFLUX)) {
            for (int b = 0; b < selectedBoundaries.size(); b++) {
              Boundary sb = selectedBoundaries.get(b);
              Region r = sb.getRegion();
              if (r.getRegionType() instanceof SolidRegion) {
                String[] options = { CONTINUE_WITH_MAPPING, BasicDialog.LBL_CANCEL };
                NotifyDescriptor d = new NotifyDescriptor(LHTC_SOLID_WARNING, 
                    CONTINUE_WITH_MAPPING, 
                    NotifyDescriptor.OK_CANCEL_OPTION, 
                    NotifyDescriptor.WARNING_MESSAGE,
                    options, 
                    CONTINUE_WITH_MAPPING);
                // The answer is compared with the cancel label given in options; any other answer,
                // including the continue label, lets the loop go on.
                Object dd = DialogDisplayer.getDefault().notify(d);
                if (dd.equals(BasicDialog.LBL_CANCEL)) {
                  // Returning here maps nothing for any boundary, including the non-solid ones
                  // already checked; the finally below restores the user y+ value.
                  return;
                }
              } 
            }
          }
       
          // Passes the temperature-option states and values with the mapper tolerances; the bulk
          // and y+ numbers are sent even when their buttons are not selected, and the last
          // argument is the nodal-force toggle.
          simulation.getImportedModelManager().
            mapBoundaryFaceDataToImportedSurfaceFaces(getSelectedRegionEntities(), 
                                                      getSelectedModelEntities(),
                                                      dataType, 
                                                      _tRefButton.isSelected(), 
                                                      _bulkTempButton.isSelected(), 
                                                      _bulkTempText.getDoubleValue(), 
                                                      _solveRadButton.isSelected(), 
                                                      _yPlusButton.isSelected(), 
                                                      _yPlusText.getDoubleValue(), 
                                                      mapperOptionsPanel.proximitySelected(),
                                                      mapperOptionsPanel.getProximityTol(), 
                                                      mapperOptionsPanel.normalcySelected(),
                                                      true,
                                                      mapperOptionsPanel.getNormalcyTol(),
                                                      altVals,
                                                      _intButton.isSelected());
        } finally {
          // The user y+ value is restored on every way out: after the mapping, on cancel, or when
          // the mapping fails.
          if (_yPlusButton.isSelected()) {
            HtcUserYPlusFunction func = 
              (HtcUserYPlusFunction) simulation.getFieldFunctionManager().getFunction(HTC_USER_YPLUS);
            func.getUserYplus().setValue(saveYPlus);
          }
        }
      
      } else if (regionStencil == FACE && modelStencil == VERTEX) {
        // Face-to-vertex sending takes no temperature or nodal-force options; only the mapper
        // tolerances and alternate values apply.
        simulation.getImportedModelManager().mapBoundaryFaceDataToImportedSurfaceVertices(
              getSelectedRegionEntities(), 
              getSelectedModelEntities(), 
              dataType, 
              mapperOptionsPanel.proximitySelected(), 
              mapperOptionsPanel.getProximityTol(), 
              mapperOptionsPanel.normalcySelected(), 
              true, 
              mapperOptionsPanel.getNormalcyTol(),
              altVals
              );
      }
    } else {
      // The receiving branches differ only in which manager method they call; all pass the same
      // tolerance and alternate-value arguments.
      if (regionStencil == FACE && modelStencil == VERTEX) {
        simulation.getImportedModelManager().mapImportedSurfaceVertexDataToBoundaryFaces(
            getSelectedRegionEntities(), 
            getSelectedModelEntities(), 
            dataType, 
            mapperOptionsPanel.proximitySelected(), 
            mapperOptionsPanel.getProximityTol(),
            mapperOptionsPanel.normalcySelected(), 
            true,
            mapperOptionsPanel.getNormalcyTol(),
            altVals);
      } else if (regionStencil == VERTEX && modelStencil == VERTEX) {
        simulation.getImportedModelManager().mapImportedSurfaceVertexDataToBoundaryVertices(
            getSelectedRegionEntities(), 
            getSelectedModelEntities(), 
            dataType, 
            mapperOptionsPanel.proximitySelected(), 
            mapperOptionsPanel.getProximityTol(),
            mapperOptionsPanel.normalcySelected(), 
            true,
            mapperOptionsPanel.getNormalcyTol(),
            altVals);
      } else if (regionStencil == FACE && modelStencil == FACE) {
        simulation.getImportedModelManager().mapImportedSurfaceFaceDataToBoundaryFaces(
            getSelectedRegionEntities(), 
            getSelectedModelEntities(), 
            dataType, 
            mapperOptionsPanel.proximitySelected(), 
            mapperOptionsPanel.getProximityTol(),
            mapperOptionsPanel.normalcySelected(), 
            true, 
            mapperOptionsPanel.getNormalcyTol(),
            altVals);
      }
    }
  }
        
  /**
   * Wraps a part selector filtered to imported surfaces without beams, starting with nothing
   * selected, and forwards each selection change to notifyEntitiesSelected.
   */
  private class ImportedSurfacesPanel extends SimpleSimulationPanel {
    private PartSelectorPanel selector;
    
    public ImportedSurfacesPanel(Simulation sim) {
      SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim, 
                                                  FilterModel.ImportedSurfacesNoBeamFilterModel).
                                                  selected(new Vector()).
                                                  build();
      // The selector is created with a null argument and then given its descriptor, which supplies
      // its filter and its empty starting selection.
      selector = new PartSelectorPanel(null);
      selector.setModelDescriptor(descriptor);
      
      selector.addSelectionListener(new SelectionListener() {
        public void selectionChanged(SelectionEvent e) {
          notifyEntitiesSelected();
        }
      });
      
      setLayout(new BorderLayout());
      add(selector, BorderLayout.CENTER);
    }
    
    /**
     * Resolves the selector's current picks to ImportedSurface objects of the outer panel's
     * simulation and copies them into a new Vector on each call.
     */
    public Vector getSelectedSurfaces() {
      Collection<ImportedSurface> surfs = SelectorUtils.createObjects(ImportedModelSurfaceMapPanel.this.getSimulation(), selector.getSelected());
      return new Vector(surfs);
    }
  }
  
  /**
   * Same structure as the surface selector but filtered by the CAE surface mapper filter; onApply
   * reads its picks as Boundary objects.
   */
  private class BoundariesPanel extends SimpleSimulationPanel {
    private PartSelectorPanel selector;
    
    public BoundariesPanel(Simulation sim) {
      SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim, 
                                                  FilterModel.CaeSurfaceMapperFilterModel).
                                                  selected(new Vector()).
                                                  build();
      selector = new PartSelectorPanel(null);
      selector.setModelDescriptor(descriptor);
      
      selector.addSelectionListener(new SelectionListener() {
        public void selectionChanged(SelectionEvent e) {
          notifyEntitiesSelected();
        }
      });
      
      setLayout(new BorderLayout());
      add(selector, BorderLayout.CENTER);
    }
    
    /**
     * Resolves the current picks to Boundary objects in a new Vector; onApply treats an empty
     * result as no valid boundaries.
     */
    public Vector getSelectedBoundaries() {
      Collection<Boundary> surfs = SelectorUtils.createObjects(ImportedModelSurfaceMapPanel.this.getSimulation(), selector.getSelected());
      return new Vector(surfs);
    }
  }
}
