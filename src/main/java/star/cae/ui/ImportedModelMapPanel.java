/*
 * Builds the shared dialog for mapping field data between the simulation and imported models, and
 * leaves the entity selectors, stencil choices, field tables and apply step to subclasses.
 * createPanel fixes the call order: the subclass field tables come first, then the map direction
 * radio buttons, then the inputs panel, whose field list reads both, then any subclass panel and
 * the mapper options. Choosing a direction, or a change in a subclass entity selection, rebuilds
 * the field list and calls dataTypeChanged, so the subclass can update the stencils and the mapper
 * options for the field now selected.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.StringVector;
import star.common.FieldFunction;
import star.common.FieldFunctionManager;
import star.common.ImportedModel;
import star.common.Simulation;
import star.coremodule.ui.SimpleSimulationPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public abstract class ImportedModelMapPanel extends SimpleSimulationPanel 
{
  /**
   * Supplies the options area below the inputs, and builds a form that matches the chosen field's
   * name.
   */
  protected MapperOptionsPanel mapperOptionsPanel = new MapperOptionsPanel();
  protected JPanel mapperPanel = null;
  /**
   * Holds FieldFunction objects, not names, so callers cast the selected item back to
   * FieldFunction.
   */
  protected NeoComboBox _fieldNames = new NeoComboBox();
  protected NeoComboBox _modelStencil = new NeoComboBox();
  protected NeoComboBox _regionStencil = new NeoComboBox();
  /**
   * Set once by getMapInputsPanel from the subclass factory methods; the subclass accessors cast
   * these fields back to their own panel types.
   */
  protected JPanel _regionEntitiesPanel = null;
  protected JPanel _modelEntitiesPanel = null;
  protected JPanel _mapDirectionPanel = null;
  protected JPanel _mapperInputsPanel = null;
  
  @StarField ("Map Direction")
  protected final String MAPDIRECTION = Localizer.getField ("MAPDIRECTION");
  @StarField ("Mapping Inputs")
  protected final String MAPINPUTS = Localizer.getField ("MAPINPUTS");
  @StarField ("Imported Model Stencil:")
  protected final String ISDATATYPE = Localizer.getField ("ISDATATYPE");
  @StarField ("Boundaries")
  protected final String BOUNDARIES = Localizer.getField ("BOUNDARIES");
  @StarField ("Region/Boundary Stencil:")
  protected final String BDATATYPE = Localizer.getField ("BDATATYPE");
  @StarField ("Cell")
  protected final String CELL = Localizer.getField ("CELL");
  @StarField ("Face")
  protected final String FACE = Localizer.getField ("FACE");
  @StarField ("Vertex")
  protected final String VERTEX = Localizer.getField ("VERTEX");
  
  protected int FINDEX = 0; 
  protected int VINDEX = 1;
  
  protected ButtonGroup _mapDirectionButtonGroup;
  protected JRadioButton toCaeButton = null;
  protected JRadioButton fromCaeButton = null;
  
  @StarField ("${Branding.STAR_CCM_PRODUCT_NAME} to Imported Model")
  private static final String STARCCMP_TO_MODEL = Localizer.getField
                                                   ("STARCCMP_TO_MODEL");
  @StarField ("Imported Model to ${Branding.STAR_CCM_PRODUCT_NAME}")
  private static final String MODEL_TO_STARCCMP = Localizer.getField
                                                   ("MODEL_TO_STARCCMP");
  
  @StarField ("No valid data field functions for mapping.")
  private static final String NO_VALID_DATA_TYPES = 
                              Localizer.getField ("NO_VALID_DATA_TYPES");
  @StarField ("No valid boundaries selected for mapping.")
  private static final String  NO_VALID_BOUNDARIES =
                               Localizer.getField ("NO_VALID_BOUNDARIES");
  
  @StarField ("Data to Map")
  private static final String DATA_TO_MAP = Localizer.getField
                                            ("DATA_TO_MAP");
  
  
  /**
   * Observers added through addEntitiesSelectedObserver are told each time a subclass reports a
   * change in entity selection.
   */
  private NeoSubject _entitiesSelectedObservable = new NeoSubject();
  
  // add strings as required here
  protected HashMap <ImportedModel.PackageType, String[]> _toCaeFields =
    new HashMap<ImportedModel.PackageType, String[]>();
  
  /**
   * Filled by the subclass's initializeFields together with _toCaeFields, keyed by the same
   * package type.
   */
  protected HashMap <ImportedModel.PackageType, String[]> _fromCaeFields =
    new HashMap<ImportedModel.PackageType, String[]>();
  
  protected abstract JPanel getSpecificPanel();
  protected abstract void initializeFields ();
  protected abstract JLabel getModelEntitiesLabel();
  protected abstract JPanel getModelEntitiesPanel();
  protected abstract JLabel getRegionEntitiesLabel();
  protected abstract JPanel getRegionEntitiesPanel();
  public abstract Vector getSelectedModelEntities();
  public abstract Vector getSelectedRegionEntities();
  protected abstract StringVector getImportedFieldFunctions();
  protected abstract void dataTypeChanged ();
  protected abstract String getModelStencilTag ();
  protected abstract String getRegionStencilTag ();
  protected abstract String[] getModelStencilItems ();
  protected abstract String[] getRegionStencilItems ();
  
  /**
   * Maps a field function name to the model stencil label that is forced when that field is
   * chosen; the volume subclass's dataTypeChanged reads this map together with
   * _preferredRegionStencil.
   */
  protected HashMap <String, String> _preferredModelStencil = 
    new HashMap<String, String>();
  
  protected HashMap <String, String> _preferredRegionStencil = 
    new HashMap<String, String>();
  
  /**
   * Taken from the first model only; it picks which entry of the field tables is used.
   */
  protected ImportedModel.PackageType _packageType;
  protected Vector _models;
  boolean IncludeWallShearStress = true;

  /**
   * activeNodes must be non-empty and its first element an ImportedModel, or elementAt(0) or the
   * cast fails; the collection's elements are copied into a new Vector.
   */
  public ImportedModelMapPanel(Collection activeNodes) 
  {
    _models = new Vector(activeNodes);
    ImportedModel im = (ImportedModel)_models.elementAt(0);
    _packageType = im.getPackageType ();
  }
  
  /**
   * Create and layout the panel's GUI components.
   */
  public void createPanel ()
  {
    // The 12-pixel vertical gap separates the inputs group at NORTH from the options panel in
    // CENTER.
    getContent().setLayout (new BorderLayout (0, 12));
    // Must run before getMapInputsPanel, because addFieldNames looks up _toCaeFields by
    // _packageType, so the table needs an entry for it by then.
    initializeFields();
    JPanel verticalPanel = NeoGui.createVerticalPanel ();
    // Builds the radio buttons before the inputs panel, because addFieldNames and the subclass's
    // getSpecificPanel read toCaeButton and fromCaeButton.
    verticalPanel.add (getMapDirectionPanel());
    verticalPanel.add (NeoGui.unrelatedVerticalStrut ());
    verticalPanel.add (getMapInputsPanel ());
    JPanel spPanel = getSpecificPanel();
    if(spPanel != null)
    {
      verticalPanel.add (NeoGui.unrelatedVerticalStrut ());
      verticalPanel.add (spPanel);
    }
    getContent().add (verticalPanel, BorderLayout.NORTH);
    getContent().add (getMapOptionsPanel(), BorderLayout.CENTER);
    // Runs once after layout so the stencil combos and mapper options match the field that is
    // selected at the start.
    dataTypeChanged();
  }
  
  /**
   * @return the simulation associated with this panel.
   */
  protected Simulation getSimulation() 
  {
    // Uses the first model's manager; the other models are not consulted.
    return ((ImportedModel)_models.iterator().next()).getManager()
                                                     .getSimulation();
  }
  
  public void addEntitiesSelectedObserver (NeoObserver observer)
  {
    _entitiesSelectedObservable.addObserver (observer);
  }
  /**
   * Besides notifying observers, this rebuilds the field list, because in the model-to-simulation
   * direction the choices come from the model entities selected at that moment.
   */
  protected void notifyEntitiesSelected()
  {
    _entitiesSelectedObservable.notifyObservers ();
    mapDirectionListnerAction ();
  }
  
  private JPanel getMapDirectionPanel()
  {
    // Built lazily once; later calls return the same panel and buttons.
    if (_mapDirectionPanel == null) 
    {
      _mapDirectionButtonGroup = new ButtonGroup ();
      _mapDirectionPanel = new JPanel ();
      _mapDirectionPanel.setBorder (NeoGui.createTitledBorder (MAPDIRECTION));
      
      toCaeButton = new JRadioButton ();
      toCaeButton.setText (STARCCMP_TO_MODEL);
      _mapDirectionButtonGroup.add (toCaeButton);
      // Selected at creation; addFieldNames reads this button to choose which list to build.
      toCaeButton.setSelected(true);
      toCaeButton.addActionListener (new ActionListener() 
      {
        public void actionPerformed(ActionEvent evt) 
        {
          // refresh the panel
          mapDirectionListnerAction();
        }
      });  
      
      fromCaeButton = new JRadioButton ();
      _mapDirectionButtonGroup.add (fromCaeButton);
      fromCaeButton.setText (MODEL_TO_STARCCMP);
      toCaeButton.setSelected(false);
      fromCaeButton.addActionListener (new ActionListener() 
      {
        public void actionPerformed(ActionEvent evt) 
        {
          // refresh the panel
          mapDirectionListnerAction();
        }
      });
      
      NeoGui.setVerticalLayout (_mapDirectionPanel);
      _mapDirectionPanel.add (toCaeButton);
      _mapDirectionPanel.add (fromCaeButton);
    }
    return _mapDirectionPanel;     
  } 
  
  // build the mapping inputs panel
  private JPanel getMapInputsPanel()
  {
    // select the data to map
    addFieldNames (getSimulation());
    // Registered after the first fill; each later selection change calls the subclass's
    // dataTypeChanged.
    _fieldNames.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent evt) 
      {
        dataTypeChanged();
      }
    });
    // add the model stencil options
    String[] modelItems = getModelStencilItems();
    // Adds the subclass's stencil labels in the order it gives them; the region stencil loop below
    // does the same.
    for(int i =0; i < modelItems.length; i++)
    {
      _modelStencil.addItem(modelItems[i]);
    }
    _modelStencil.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent evt) 
      {
      }
    });
    // add the region stencil options
    String[] regionItems = getRegionStencilItems();
    for(int i =0; i < regionItems.length; i++)
    {
      _regionStencil.addItem(regionItems[i]);
    }
    _regionStencil.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent evt) 
      {
      }
    });
    // Each factory call builds a new panel, so each is stored here once and reused by the
    // subclass's selection accessors.
    _modelEntitiesPanel = getModelEntitiesPanel();
    _regionEntitiesPanel = getRegionEntitiesPanel();
    // Each inner list pairs a label component with its control, in display order: model entities,
    // region entities, data field, model stencil, region stencil.
    List<List<? extends Component>> components = new ArrayList 
      <List<? extends Component>>();
    components.add (Arrays.asList(new JComponent[] {getModelEntitiesLabel(), 
      _modelEntitiesPanel}));
    components.add (Arrays.asList(new JComponent[] {getRegionEntitiesLabel(), 
      _regionEntitiesPanel}));
    components.add (Arrays.asList (new JComponent[] {
      NeoGui.createLabeledComponent(DATA_TO_MAP, _fieldNames), _fieldNames}));
    components.add (Arrays.asList (new JComponent[] {
      NeoGui.createLabeledComponent(getModelStencilTag(), _modelStencil), 
        _modelStencil}));
    components.add (Arrays.asList (new JComponent[] {
      NeoGui.createLabeledComponent(getRegionStencilTag(), _regionStencil), 
        _regionStencil}));
    
    JPanel mapInputsPanel = new JPanel();
    mapInputsPanel.setBorder (NeoGui.createTitledBorder (MAPINPUTS));
    mapInputsPanel.setLayout(new BorderLayout());
    mapInputsPanel.add (NeoGui.createGroupLayoutPanel (components));
    // Keeps the computed preferred height but asks for zero width, so the inputs panel does not
    // widen the dialog on its own.
    mapInputsPanel.setPreferredSize (new Dimension(0,
      mapInputsPanel.getPreferredSize().height));  
    
    return mapInputsPanel;
  }
  
  /**
   * With no fields the options panel falls back to its default form; otherwise the form is built
   * from the selected field's name and from whether index 0 of its type option is selected.
   */
  private JPanel getMapOptionsPanel()
  {
    JPanel mapPanel;
    if (_fieldNames.getItemCount() > 0)
    {
      FieldFunction ff = (FieldFunction)_fieldNames.getSelectedItem();
      mapPanel = mapperOptionsPanel.getPanel (ff.getFunctionName(),
              ff.getTypeOption().getSelected() == 0);
    }
    else
      mapPanel = mapperOptionsPanel.getPanel ();
    return mapPanel;
  }
  
  /**
   * Rebuilds the field combo for the current direction and restores the previous selection only if
   * the same FieldFunction object is added again; for example, with Temperature selected,
   * switching to a list without Temperature does not restore it.
   */
  private void addFieldNames(Simulation simulation) 
  {
    // Read before removeAllItems clears the combo.
    FieldFunction selectedFF = (FieldFunction)_fieldNames.getSelectedItem();
    boolean searchSelected = selectedFF != null;
    boolean hasSelected = false;
    
    _fieldNames.removeAllItems();

    FieldFunctionManager ffmgr = simulation.getFieldFunctionManager();
    if (toCaeButton.isSelected())
    {
      // The table must hold an entry for _packageType, filled by initializeFields; names the field
      // function manager does not define are skipped.
      String[] fields = _toCaeFields.get(_packageType);
      for (int i = 0; i<fields.length; i++) 
      {
        if (ffmgr.hasFunction(fields[i])) 
        {
          FieldFunction ff = ffmgr.getFunction(fields[i]);
          // Compared by identity; once a match is found, searchSelected stops any further
          // comparisons.
          if (searchSelected && (ff == selectedFF)) 
          {
            hasSelected = true;
            searchSelected = false;
          }
          _fieldNames.addItem(ff);
        }
      }
    }
    else
    {
      // In this direction the names come from the subclass's getImportedFieldFunctions, which
      // depends on the model entities selected at the time.
      StringVector importedFields = getImportedFieldFunctions ();
      for (int i = 0; i<importedFields.size(); i++) 
      {
        String ffName = importedFields.get(i);
        FieldFunction ff = ffmgr.getFunction(ffName);
        if (searchSelected && (ff == selectedFF)) 
        {
          hasSelected = true;
          searchSelected = false;
        }
        _fieldNames.addItem(ff);
      }
    }
    if (hasSelected)
      _fieldNames.setSelectedItem (selectedFF);
  }
  
  /**
   * Shared by the radio buttons and by entity selection changes: it rebuilds the list, lets the
   * subclass react to the new selection, then validates and repaints so layout changes show.
   */
  private void mapDirectionListnerAction()
  {
    addFieldNames (getSimulation()); 
    dataTypeChanged();
    getContent().validate();
    getContent().repaint();
  }
  
}
