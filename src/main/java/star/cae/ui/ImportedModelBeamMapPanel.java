/*
 * Supplies the beam-specific parts of the imported-model mapping panel: localized labels, stencil
 * choices, selector panels for imported beams and for boundaries, and a wall-shear option panel.
 * initializeFields creates or refreshes a fluid-traction user field function and records, for the
 * current package type, which fields map toward or away from the CAE model and which stencils they
 * prefer. dataTypeChanged reacts to the chosen field by locking preferred stencils and showing the
 * shear option. onApply rebuilds the traction definition, checks both selections and calls the
 * simulation's imported model manager in the direction set by toCaeButton.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import star.base.neo.DoubleVector;
import star.base.neo.IntVector;
import star.base.neo.NeoGui;
import star.base.neo.StringVector;
import star.common.Boundary;
import star.common.Dimensions;
import star.common.FieldFunction;
import star.common.FilterModel;
import star.common.ImportedBeam;
import star.common.ImportedModel;
import star.common.Simulation;
import star.common.UserFieldFunction;
import star.common.ui.PartSelectorPanel;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.coremodule.objectselector.SelectorUtils;
import star.coremodule.ui.ErrorDialog;
import star.coremodule.ui.SimpleSimulationPanel;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Subclass of ImportedModelMapPanel that supplies its pieces through the overridden get* methods
 * and hooks; inherited state such as _packageType, _fieldNames, the two stencil combos,
 * toCaeButton, mapperOptionsPanel and IncludeWallShearStress is read and written here.
 */
public class ImportedModelBeamMapPanel extends ImportedModelMapPanel {

    //START STAR_FIELD_NAMES
    @StarField("No valid data field functions for mapping.")
    private static final String NO_VALID_DATA_TYPES = Localizer.getField("NO_VALID_DATA_TYPES"); //$NON-NLS-1$
    @StarField("No valid boundaries selected for mapping.")
    private static final String NO_VALID_BOUNDARIES = Localizer.getField("NO_VALID_BOUNDARIES"); //$NON-NLS-1$
    @StarField("Data to map")
    private static final String DATA_TO_MAP = Localizer.getField("DATA_TO_MAP"); //$NON-NLS-1$
    @StarField("Include wall shear option")
    private static final String SHEAR_OPTIONS = Localizer.getField("SHEAR_OPTIONS"); //$NON-NLS-1$
    @StarField("Continue with mapping")
    private static final String CONTINUE_WITH_MAPPING = Localizer.getField("CONTINUE_WITH_MAPPING"); //$NON-NLS-1$
    //END STAR_FIELD_NAMES
    private ButtonGroup _tRefGroup = new ButtonGroup();
    /**
     * Created by getShearOptionsPanel; a null value means the shear panel has not been built yet.
     */
    protected JCheckBox _addwallshearCheckBox = null;
    @StarField("Imported Beams")
    private final String MODEL_ENTITIES = Localizer.getField("MODEL_ENTITIES"); //$NON-NLS-1$    
    @StarField("Imported Data Type:")
    private final String MODEL_STENCIL = Localizer.getField("MODEL_STENCIL"); //$NON-NLS-1$   
    @StarField("Boundaries")
    private final String REGION_ENTITIES = Localizer.getField("REGION_ENTITIES"); //$NON-NLS-1$    
    @StarField("Boundary Data Type:")
    private final String REGION_STENCIL = Localizer.getField("REGION_STENCIL"); //$NON-NLS-1$   
    @StarField("Include Wall Shear Stress")
    private final String ADDWALLSHEAR = Localizer.getField("ADDWALLSHEAR"); //$NON-NLS-1$   
    @StarField("Fluid Traction")
    private static final String FLUID_TRACTION_NAME = Localizer.getField("FLUID_TRACTION_NAME"); //$NON-NLS-1$
    /**
     * Internal function names used as keys in the field and stencil maps and in field function
     * manager lookups; FLUID_TRACTION_NAME is only the presentation name shown to the user.
     */
    private static final String FLUID_TRACTION = "FluidTraction"; //$NON-NLS-1$
    private static final String WALL_SHEAR_STRESS = "WallShearStress"; //$NON-NLS-1$
    private static final String IMPORTED_BEAM_DISPLACEMENT = "ImportedDisplacement"; //$NON-NLS-1$
    private static final String IMPORTED_EIGEN_MODES = "ImportedEigenModes"; //$NON-NLS-1$
    private JPanel shearOptionsPanel = null;

    public ImportedModelBeamMapPanel(Collection activeNodes)
    {
        super(activeNodes);
    }

    @Override
    protected String getModelStencilTag()
    {
        return MODEL_STENCIL;
    }

    @Override
    protected String getRegionStencilTag()
    {
        return REGION_STENCIL;
    }

    /**
     * The beam side offers the vertex stencil alone.
     */
    @Override
    protected String[] getModelStencilItems()
    {
        return new String[]{VERTEX};
    }

    /**
     * Boundaries offer face and vertex; onApply maps with face in the to-CAE direction and with
     * vertex in the reverse direction.
     */
    @Override
    protected String[] getRegionStencilItems()
    {
        return new String[]{FACE, VERTEX};
    }

    @Override
    protected JLabel getModelEntitiesLabel()
    {
        return new JLabel(MODEL_ENTITIES);
    }

    @Override
    protected JPanel getModelEntitiesPanel()
    {
        return new ImportedBeamsPanel(getSimulation());
    }

    @Override
    protected JLabel getRegionEntitiesLabel()
    {
        return new JLabel(REGION_ENTITIES);
    }

    @Override
    protected JPanel getRegionEntitiesPanel()
    {
        return new BoundariesPanel(getSimulation());
    }

    /**
     * Refreshes the traction function first, hides the generic mapper options, then fills the
     * to-CAE and from-CAE field lists and preferred stencils for the current _packageType. ABAQUS,
     * ANSYS, NASTRAN and RCAS get identical entries, and RADTHERM, SBD, DBS and OTHER get empty
     * lists. Any other package type leaves the maps unchanged.
     */
    @Override
    protected void initializeFields()
    {
        addFluidTractionFunction(getSimulation());

        mapperOptionsPanel.getPanel().setVisible(false);
        getContent().repaint();
        // For these four packages traction maps from boundary faces to beam vertices and imported
        // displacement maps from beam vertices to boundary vertices.
        if (_packageType == ImportedModel.PackageType.ABAQUS)
        {
            _toCaeFields.put(ImportedModel.PackageType.ABAQUS, new String[]
            {
                FLUID_TRACTION
            });
            _fromCaeFields.put(ImportedModel.PackageType.ABAQUS, new String[]
            {
                IMPORTED_BEAM_DISPLACEMENT
            });

            // A name needs an entry in both preferred-stencil maps, or dataTypeChanged leaves the
            // stencil combos editable for it.
            _preferredModelStencil.put(FLUID_TRACTION, VERTEX);
            _preferredModelStencil.put(IMPORTED_BEAM_DISPLACEMENT, VERTEX);
            _preferredRegionStencil.put(FLUID_TRACTION, FACE);
            _preferredRegionStencil.put(IMPORTED_BEAM_DISPLACEMENT, VERTEX);

        }
        else if (_packageType == ImportedModel.PackageType.ANSYS)
        {
            _toCaeFields.put(ImportedModel.PackageType.ANSYS, new String[]
            {
                FLUID_TRACTION
            });
            _fromCaeFields.put(ImportedModel.PackageType.ANSYS, new String[]
            {
                IMPORTED_BEAM_DISPLACEMENT
            });
            _preferredModelStencil.put(FLUID_TRACTION, VERTEX);
            _preferredModelStencil.put(IMPORTED_BEAM_DISPLACEMENT, VERTEX);
            _preferredRegionStencil.put(FLUID_TRACTION, FACE);
            _preferredRegionStencil.put(IMPORTED_BEAM_DISPLACEMENT,  VERTEX);

        }
        else if (_packageType == ImportedModel.PackageType.NASTRAN)
        {
            _toCaeFields.put(ImportedModel.PackageType.NASTRAN, new String[]
            {
                FLUID_TRACTION
            });
            _fromCaeFields.put(ImportedModel.PackageType.NASTRAN, new String[]
            {
                IMPORTED_BEAM_DISPLACEMENT
            });
            _preferredModelStencil.put(FLUID_TRACTION, VERTEX);
            _preferredModelStencil.put(IMPORTED_BEAM_DISPLACEMENT, VERTEX);
            _preferredRegionStencil.put(FLUID_TRACTION, FACE);
            _preferredRegionStencil.put(IMPORTED_BEAM_DISPLACEMENT,  VERTEX);

        }
           else if (_packageType == ImportedModel.PackageType.RCAS)
        {
            _toCaeFields.put(ImportedModel.PackageType.RCAS, new String[]
            {
                FLUID_TRACTION
            });
            _fromCaeFields.put(ImportedModel.PackageType.RCAS, new String[]
            {
                IMPORTED_BEAM_DISPLACEMENT
            });
            _preferredModelStencil.put(FLUID_TRACTION, VERTEX);
            _preferredModelStencil.put(IMPORTED_BEAM_DISPLACEMENT, VERTEX);
            _preferredRegionStencil.put(FLUID_TRACTION, FACE);
            _preferredRegionStencil.put(IMPORTED_BEAM_DISPLACEMENT,  VERTEX);

        }
          else if (_packageType == ImportedModel.PackageType.RADTHERM)
        {
            //so we don't have to supply arrays
            _toCaeFields.put(ImportedModel.PackageType.RADTHERM, new String[0]);
            _fromCaeFields.put(ImportedModel.PackageType.RADTHERM, new String[0]);

        }
         else if (_packageType == ImportedModel.PackageType.SBD)
        {
            //so we don't have to supply arrays
            _toCaeFields.put(ImportedModel.PackageType.SBD, new String[0]);
            _fromCaeFields.put(ImportedModel.PackageType.SBD, new String[0]);

        }
          else if (_packageType == ImportedModel.PackageType.DBS)
        {
            //so we don't have to supply arrays
            _toCaeFields.put(ImportedModel.PackageType.DBS, new String[0]);
            _fromCaeFields.put(ImportedModel.PackageType.DBS, new String[0]);

        }
           else if (_packageType == ImportedModel.PackageType.OTHER)
        {
            //so we don't have to supply arrays
            _toCaeFields.put(ImportedModel.PackageType.OTHER, new String[0]);
            _fromCaeFields.put(ImportedModel.PackageType.OTHER, new String[0]);

        }

    }

    /**
     * Calling this also builds shearOptionsPanel, which dataTypeChanged reads.
     */
    @Override
    protected JPanel getSpecificPanel()
    {
        return getShearOptionsPanel();
    }

    private JRadioButton selectedButton = null;
    @StarField("Face")
    private final String FACE = Localizer.getField("FACE"); //$NON-NLS-1$
    @StarField("Vertex")
    private final String VERTEX = Localizer.getField("VERTEX"); //$NON-NLS-1$
    private int FINDEX = 0;
    private int VINDEX = 1;
    private ButtonGroup _mapDirectionButtonGroup;
    Vector _beams;
    Vector _boundaries;

    private JPanel getShearOptionsPanel()
    {
        // Built once; later calls return the same panel without adding a second checkbox.
        if (_addwallshearCheckBox == null)
        {
            FlowLayout flt = new FlowLayout(FlowLayout.LEFT);
            shearOptionsPanel = NeoGui.createVerticalPanel();
            shearOptionsPanel.setBorder(NeoGui.createTitledBorder(SHEAR_OPTIONS));
            shearOptionsPanel.setLayout(flt);
            _addwallshearCheckBox = new JCheckBox(ADDWALLSHEAR);
            _addwallshearCheckBox.setLayout(flt);
            // Starts checked. The listener copies each later toggle into the inherited
            // IncludeWallShearStress flag, which addFluidTractionFunction reads on the next apply.
            _addwallshearCheckBox.setSelected(true);
            _addwallshearCheckBox.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    AbstractButton abstractButton = (AbstractButton) evt.getSource();
                    ImportedModelBeamMapPanel.this.IncludeWallShearStress = abstractButton.getModel().isSelected();
                }
            });
            shearOptionsPanel.add(_addwallshearCheckBox);
            shearOptionsPanel.setSize(500, 250);
            shearOptionsPanel.setVisible(true);
        }
        return shearOptionsPanel;
    }

    @Override
    public Vector getSelectedModelEntities()
    {
        // The cast only succeeds while _modelEntitiesPanel is an ImportedBeamsPanel, the type
        // getModelEntitiesPanel creates. Each call builds a fresh Vector from the selector's
        // current state.
        return ((ImportedBeamsPanel) this._modelEntitiesPanel).getSelectedBeams();

    }

    @Override
    public Vector getSelectedRegionEntities()
    {

        // The cast only succeeds while _regionEntitiesPanel is a BoundariesPanel, the type
        // getRegionEntitiesPanel creates.
        return ((BoundariesPanel) this._regionEntitiesPanel).getSelectedBoundaries();

    }

    /**
     * get field functions common to all selected entities
     */
    @Override
    protected StringVector getImportedFieldFunctions()
    {
        // With no beams selected the empty StringVector is returned.
        Vector beams = getSelectedModelEntities();
        StringVector importedNames = new StringVector();
        if (!beams.isEmpty())
        {


            // Starts from the first beam's names and intersects each further beam's names into
            // them, so only names carried by every selected beam remain. For example, beams with
            // {Disp, Temp} and {Disp, Vel} leave {Disp}.
            importedNames = ((ImportedBeam) beams.get(0)).getImportedFieldNames();

            for (int i = 1; i < beams.size(); i++)
            {
                ImportedBeam ib = (ImportedBeam) beams.elementAt(i);
                StringVector newFields = ib.getImportedFieldNames();

                importedNames.retainAll(newFields);

            }
        }

        return importedNames;


    }

    /**
     * Keeps one user function named FluidTraction in the field function manager. Its definition is
     * pressure times area, and it adds wall shear times area magnitude only when the shear flag is
     * set and a WallShearStress function exists. A new function also gets its names, type option,
     * dimensions and boundary-value setting; an existing one gets only the new definition.
     */
    private void addFluidTractionFunction(Simulation simulation)
    {
        //look for fluid traction field function. 
        //If it doesn't exist then create it. If it needs to be updated, do it
        if (!getSimulation().getFieldFunctionManager().hasFunction(FLUID_TRACTION))
        {

            UserFieldFunction userFieldFunction = getSimulation().getFieldFunctionManager().createFieldFunction();
            // The flag is read at call time, so the definition follows the checkbox state at the
            // latest initialize or apply.
            if (this.IncludeWallShearStress && getSimulation().getFieldFunctionManager().hasFunction(WALL_SHEAR_STRESS))
            {
                userFieldFunction.setDefinition("$Pressure*$$Area+$$WallShearStress*mag($$Area)"); //$NON-NLS-1$ 
            }
            else
            {
                userFieldFunction.setDefinition("$Pressure*$$Area"); //$NON-NLS-1$
            }


            userFieldFunction.setIgnoreBoundaryValues(false);
            userFieldFunction.setPresentationName(FLUID_TRACTION_NAME);
            userFieldFunction.setFunctionName(FLUID_TRACTION);
            userFieldFunction.getTypeOption().setSelected(2);


            int[] dimArray =
            {
                1, 1, -2, 0, 0, 0, 0, 0, 0
            };
            IntVector dimVector = new IntVector(dimArray);

            Dimensions dims = new Dimensions(dimVector);
            userFieldFunction.setDimensions(dims);

            // Creation still goes ahead without a Pressure function; only a warning is printed to
            // the simulation output.
            if (!getSimulation().getFieldFunctionManager().hasFunction("Pressure")) //$NON-NLS-1$
            {
                getSimulation().println("Warning! Field Function \"Fluid Traction\" created but no existing pressure field found."); // fix this for localization  //$NON-NLS-1$
            }
        }
        else
        {
            // The cast requires that any existing FluidTraction function is a UserFieldFunction.
            // Its name, dimensions and type option are left as they are.
            UserFieldFunction userFieldFunction = (UserFieldFunction) getSimulation().getFieldFunctionManager().getFunction(FLUID_TRACTION);
            if (this.IncludeWallShearStress && getSimulation().getFieldFunctionManager().hasFunction(WALL_SHEAR_STRESS))
            {
                userFieldFunction.setDefinition("$Pressure*$$Area+$$WallShearStress*mag($$Area)"); //$NON-NLS-1$ 
            }
            else
            {
                userFieldFunction.setDefinition("$Pressure*$$Area"); //$NON-NLS-1$
            }
        }
    }

    /**
     * If TO CAE field is the data to map to and you select a pre-defined
     * field function, we don't want the user to be able to change the model /
     * boundary stencil.
     */
    @Override
    protected void dataTypeChanged()
    {
        // With an empty field list no stencil is changed, but the shear panel visibility and the
        // layout refresh below still run.
        if (_fieldNames.getItemCount() > 0)
        {
            FieldFunction ff = (FieldFunction) _fieldNames.getSelectedItem();
            if (ff != null)
            {
                String name = ff.getFunctionName();
                String key = name;
                // All names starting with ImportedEigenModes share one stencil entry; for example,
                // ImportedEigenModes3 is looked up under ImportedEigenModes.
                if (name.startsWith(IMPORTED_EIGEN_MODES))
                {
                    key = IMPORTED_EIGEN_MODES;
                }

                // When both maps hold the key, the combos are forced to the preferred pair and
                // locked; otherwise the user may choose freely. For FluidTraction after
                // initializeFields, that is vertex on the model and face on the region.
                if (_preferredModelStencil.containsKey(key) && _preferredRegionStencil.containsKey(key))
                {
                    _modelStencil.setSelectedItem(_preferredModelStencil.get(key));
                    _regionStencil.setSelectedItem(_preferredRegionStencil.get(key));

                    _modelStencil.setEnabled(false);
                    _regionStencil.setEnabled(false);
                }
                else
                {
                    _modelStencil.setEnabled(true);
                    _regionStencil.setEnabled(true);
                }
                //if this function is a vector display N widgets for components, 1 otherwise
                mapperPanel = mapperOptionsPanel.getPanel(name, ff.getTypeOption().getSelected() == 0);

            }
        }

        // Hidden first, then shown only for the to-CAE direction when a WallShearStress function
        // exists. This needs shearOptionsPanel to have been built by getSpecificPanel, because it
        // is null until then.
        shearOptionsPanel.setVisible(false);
        if (this.toCaeButton.isSelected())
        {
            if (getSimulation().getFieldFunctionManager().hasFunction(WALL_SHEAR_STRESS))
            {
                shearOptionsPanel.setVisible(true);
            }
        }
        // validate re-lays out the content after the visibility changes, before the repaint.
        getContent().validate();
        getContent().repaint();

    }

    /**
     * The order matters. The traction definition is refreshed first so the current shear checkbox
     * is honoured. The field list and then the boundary selection are checked next, and each
     * failure shows an error dialog and returns without mapping.
     */
    public void onApply()
    {
        addFluidTractionFunction(this.getSimulation());
        if (_fieldNames.getItemCount() == 0)
        {
            // there are no imported fields for the selected beams
            new ErrorDialog(NO_VALID_DATA_TYPES).show();
            return;
        }

        // The chosen function's name is the data type passed to getAltVals and to the manager.
        String dataType = ((FieldFunction) _fieldNames.getSelectedItem()).getFunctionName();

        Vector<Boundary> selectedBoundaries = getSelectedRegionEntities();

        if (selectedBoundaries.size() == 0)
        {
            new ErrorDialog(NO_VALID_BOUNDARIES).show();
            return;
        }
        // gather mapping options
        Simulation simulation = getSimulation();
        // Extra mapper values for this data type, passed unchanged as the last argument of either
        // mapping call.
        DoubleVector as;
        as = mapperOptionsPanel.getAltVals(dataType);
        String modelStencil = (String) _modelStencil.getSelectedItem();
        String regionStencil = (String) _regionStencil.getSelectedItem();
        // To-CAE maps boundary face data onto beam nodes, and the reverse maps beam node data onto
        // boundary vertices. Any other stencil pair ends the apply without mapping.
        if (this.toCaeButton.isSelected())
        {
            if ((regionStencil == FACE) && (modelStencil == VERTEX))
            {
                getSelectedModelEntities();
                simulation.getImportedModelManager().
                        mapBoundaryFaceDataToImportedBeamNodes(this.getSelectedRegionEntities(), this.getSelectedModelEntities(), dataType,
                        mapperOptionsPanel.proximitySelected(), mapperOptionsPanel.getProximityTol(), mapperOptionsPanel.normalcySelected(), true, mapperOptionsPanel.getNormalcyTol(), as);
            }

        }
        else
        {
            if ((regionStencil == VERTEX) && (modelStencil == VERTEX))
            {
                simulation.getImportedModelManager().mapImportedBeamNodeDataToBoundaryVertices(this.getSelectedRegionEntities(), this.getSelectedModelEntities(), dataType,
                        mapperOptionsPanel.proximitySelected(), mapperOptionsPanel.getProximityTol(), mapperOptionsPanel.normalcySelected(), true, mapperOptionsPanel.getNormalcyTol(), as);
            }

        }

    }

    /**
     * Part selector filtered to imported beams, starting with an empty selection, that reports
     * every selection change through notifyEntitiesSelected.
     */
    private class ImportedBeamsPanel extends SimpleSimulationPanel
    {

        private PartSelectorPanel selector = null;


        public ImportedBeamsPanel(Simulation sim)
        {

            SelectorDescriptor descriptor = 
                    new SelectorDescriptor.Builder(sim,
                    FilterModel.ImportedBeamsFilterModel)
                    .selected(new Vector<>()).build();
                   

            selector = new PartSelectorPanel(null);
            selector.setModelDescriptor(descriptor);


            selector.addSelectionListener(new SelectionListener()
            {
                public void selectionChanged(SelectionEvent e)
                {
                    notifyEntitiesSelected();
                }
            });

            setLayout(new BorderLayout());
            add(selector, BorderLayout.CENTER);
        }

        public Vector getSelectedBeams()
        {
            // Turns the selector's current selection into ImportedBeam objects of the outer
            // panel's simulation and copies them into a new Vector.
            Collection<ImportedBeam> beams = SelectorUtils.createObjects(ImportedModelBeamMapPanel.this.getSimulation(), selector.getSelected());
            return new Vector<ImportedBeam>(beams);
        }
    }

    /**
     * Works like ImportedBeamsPanel, but filters by CaeSurfaceMapperFilterModel and yields
     * Boundary objects.
     */
    private class BoundariesPanel extends SimpleSimulationPanel
    {

        private PartSelectorPanel selector;


        public BoundariesPanel(Simulation sim)
        {

            SelectorDescriptor descriptor = new SelectorDescriptor.Builder(sim,FilterModel.CaeSurfaceMapperFilterModel)
                    .selected(new Vector<>()).build();

            selector = new PartSelectorPanel(null);
            selector.setModelDescriptor(descriptor);

            selector.addSelectionListener(new SelectionListener()
            {
                public void selectionChanged(SelectionEvent e)
                {

                    notifyEntitiesSelected();
                }
            });

            setLayout(new BorderLayout());
            add(selector, BorderLayout.CENTER);


        }

        public Vector getSelectedBoundaries()
        {
            Collection<Boundary> surfs = SelectorUtils.createObjects(ImportedModelBeamMapPanel.this.getSimulation(), selector.getSelected());
            return new Vector<Boundary>(surfs);
        }
    }
}
