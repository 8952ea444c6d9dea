/*
 * Provides the shared body of CAE model import dialogs: an import-mode radio group at the top,
 * optional checkboxes at the bottom, and factory methods subclasses call to build units and
 * fuse-conformal controls for the centre. Subclasses supply the operation through
 * getImportOperation; onOk executes it and then, if requested, marks the chosen length units
 * preferred. Getters return false for widgets never built, and the open-scene and diagnostics
 * getters also store the current choice in StarSettings as the next default.
 */
package star.cae.ui;

import com.klg.jclass.util.swing.JCGridLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.common.Dimensions;
import star.common.StarSettings;
import star.common.Units;
import star.common.UnitsManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.AbstractImportOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Class for specifying generic import mesh dialog options
 *
 */
public abstract class ImportCaeModelPanel extends JPanel
{
    @StarField("Import Options")
    private static final String IMPORT_OPTIONS = Localizer.getField("IMPORT_OPTIONS");
    @StarField("Import Mode")
    private static final String IMPORT_MODE = Localizer.getField("IMPORT_MODE");
    @StarField("Mode:")
    public static final String MODE = Localizer.getField("MODE");
    
    @StarField("Create New Region(s) and Imported Model(s)")
    public static final String CREATE_IMPORTEDMODEL = Localizer.getField("CREATE_IMPORTEDMODEL");
    @StarField("Create New Imported Model(s)")
    public static final String CREATE_IMPORTEDMODEL_BOX = Localizer.getField("CREATE_IMPORTEDMODEL_BOX");
    @StarField("Create New Region(s)")
    public static final String CREATE_REGION = Localizer.getField("CREATE_REGION");
    @StarField("Create Multiple Parts and Single Region")
    private static final String CREATE_PARTS = Localizer.getField("CREATE_PARTS");

    @StarField("Run Mesh Diagnostics After Import")
    private static final String RUN_MESH_AFTER_IMPORT = Localizer.getField("RUN_MESH_AFTER_IMPORT");
    @StarField("Open Geometry Scene After Import")
    private static final String OPEN_GEOMETRY_AFTER_IMPORT = Localizer.getField("OPEN_GEOMETRY_AFTER_IMPORT");
    @StarField("Options can be edited in the Tools Options menu")
    private static final String OPTIONS_CAN_BE = Localizer.getField("OPTIONS_CAN_BE");
    
    @StarField("Import Mesh Options")
    private static final String IMPORT_MESH_OPTIONS = Localizer.getField("IMPORT_MESH_OPTIONS");
    @StarField("Units:")
    public static final String UNITS = Localizer.getField("UNITS");
    @StarField("Fuse Conformal Boundaries")
    public static final String FUSE_BOUNDARIES = Localizer.getField("FUSE_BOUNDARIES");
    @StarField("Tolerance:")
    public static final String FUSE_TOLERANCE = Localizer.getField("FUSE_TOLERANCE");

    /**
     * Passed in by the caller and read directly by subclasses when they build their operations.
     */
    protected File[] _files;
    protected SimulationProcessObject _simDataObj = null;
    /**
     * Set by getUnitsComboBox; getUnits needs it non-null.
     */
    private NeoComboBox _units;
    private JCheckBox _setPreferredUnits;
    private JCheckBox _openScene;

    private JCheckBox _runDiagnostics;

    private JCheckBox _createPartsBox;

    private JRadioButton _createImportedModel;

    private JRadioButton _createRegion;

    /**
     * Stays null when the mode section is hidden.
     */
    protected ButtonGroup _importModeButtonGroup;

    private JCheckBox _fuseConformalBox;
    private JTextField _fuseTolField;

    public ImportCaeModelPanel(SimulationProcessObject simDataObj, File files[],
                               boolean openScene, boolean runDiagnostics, boolean showMode) 
    {

        _simDataObj = simDataObj;
        _files = files;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setLayout(new BorderLayout());
        // Mode goes to NORTH and options to SOUTH, leaving CENTER for a subclass's form;
        // create-parts is never requested from here.
        addImportMode(showMode);
        addImportOptions(openScene, runDiagnostics, false);
    }

    protected abstract AbstractImportOperation getImportOperation();    

    public void onOk() 
    {
        // The import runs before the units are marked preferred, so it uses the selected units
        // either way.
        getImportOperation().execute();
        if (getSetPreferredUnits()) 
        {
            getUnits().setPreferred(true);
        }
    }
    
    protected void addImportOptions(boolean showOpenScene, 
                                    boolean showRunDiagnostics, 
                                    boolean showCreateParts) 
    {
        // With neither checkbox wanted the whole section is skipped, even when showCreateParts is
        // true.
        if (!showOpenScene && !showRunDiagnostics) 
        {
            return;
        }        
        JPanel panel = new JPanel();
        panel.setBorder(NeoGui.createTitledBorder(IMPORT_OPTIONS));

        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);

        add(panel, BorderLayout.SOUTH);
        // All checkboxes join one parallel and one sequential group, so they stack vertically in
        // the order added.
        GroupLayout.ParallelGroup horzGroup = panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup vertGroup = panelLayout.createSequentialGroup();
        
        if (showOpenScene) {
            _openScene = new JCheckBox(OPEN_GEOMETRY_AFTER_IMPORT, true);
            _openScene.setSelected(StarSettings.getSingleton().getImportOpenScene());
            _openScene.setToolTipText(OPEN_GEOMETRY_AFTER_IMPORT);
            horzGroup.addComponent(_openScene);
            vertGroup.addComponent(_openScene);
        }
        // The unrelated-component gap only separates the first two checkboxes when both are shown.
        if (showOpenScene && showRunDiagnostics) {
            vertGroup.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
        }
        if (showRunDiagnostics) {
            _runDiagnostics = new JCheckBox(RUN_MESH_AFTER_IMPORT, true);
            _runDiagnostics.setSelected(
                StarSettings.getSingleton().getImportMeshDiagnostics());
            _runDiagnostics.setEnabled(true);
            _runDiagnostics.setToolTipText(RUN_MESH_AFTER_IMPORT);
            horzGroup.addComponent(_runDiagnostics);
            vertGroup.addComponent(_runDiagnostics);
        }
        if (showCreateParts) {
            _createPartsBox = new JCheckBox(CREATE_PARTS, true);
            _createPartsBox.setSelected(
                StarSettings.getSingleton().getImportMeshDiagnostics());
            _createPartsBox.setEnabled(true);
            _createPartsBox.setToolTipText(CREATE_PARTS);
            horzGroup.addComponent(_createPartsBox);
            vertGroup.addComponent(_createPartsBox);
        }
        panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addGroup(horzGroup)
            )
        );        
        panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(vertGroup)
        );        
    }

    protected void addImportMode(boolean showMode) 
    {
        if (!showMode) 
        {
            return;
        }        
        
        // Two-row grid holding the create-region button above the imported-model button.
        JPanel panel = new JPanel(new JCGridLayout(2,1));

        panel.setBorder(BorderFactory.createTitledBorder(IMPORT_MODE));

        // The ButtonGroup makes the two choices mutually exclusive; imported-model starts
        // selected.
        _importModeButtonGroup = new ButtonGroup();

        _createRegion = new JRadioButton();
        _createRegion.setText(CREATE_REGION);
        _createRegion.setSelected(false);
        _importModeButtonGroup.add(_createRegion);

        _createImportedModel = new JRadioButton();
        _createImportedModel.setText(CREATE_IMPORTEDMODEL);
        _createImportedModel.setSelected(true);        
        _importModeButtonGroup.add(_createImportedModel);

        NeoGui.setVerticalLayout(panel);

        panel.add(_createRegion);
        panel.add(_createImportedModel);
        add(panel, BorderLayout.NORTH);        

    }
    
    private void _createRegionActionPerformed(ActionEvent evt) 
    {
        _runDiagnostics.setEnabled(_createRegion == null ? false : _createRegion.isSelected());
    }

    protected NeoComboBox getUnitsComboBox() 
    {        
        // Each call replaces _units with a fresh box, so getUnits reads the box built last. Length
        // dimension 1 asks the manager for its preferred length units, lists all compatible units
        // and preselects the preferred.
        _units = new NeoComboBox();
        UnitsManager um = _simDataObj.getSimulation().getUnitsManager();
        Dimensions dims = new Dimensions();
        dims.setLength(1);
        Units units = um.getPreferredUnits(dims.getDimensions());
        _units.setItems(um.getCompatibleUnits(units));
        _units.setSelectedItem(units);

        return _units;
    }
    protected JCheckBox getFuseConformalBox() 
    {
        _fuseConformalBox = new JCheckBox(FUSE_BOUNDARIES, false);
        _fuseConformalBox.setEnabled(true);
        _fuseConformalBox.setToolTipText(FUSE_BOUNDARIES);
        
        _fuseTolField = getFuseTolField();

        // The tolerance field is enabled only while fuse is ticked; validate and repaint make the
        // change show at once.
        _fuseConformalBox.addItemListener(new ItemListener() 
        {
            public void itemStateChanged(ItemEvent e) 
            {
                if (e.getStateChange() == ItemEvent.SELECTED) 
                {
                    _fuseTolField.setEnabled(true);
                } 
                else if (e.getStateChange() == ItemEvent.DESELECTED) 
                {
                    _fuseTolField.setEnabled(false);                
                }
                validate();
                repaint();
            }
        });        

        return (_fuseConformalBox);
    }
    protected JTextField getFuseTolField() 
    {
        // Reusing an existing field keeps any typed tolerance across calls; the default text is
        // 0.01, and each call disables the field again to match an unticked fuse box.
        if (_fuseTolField==null) 
        {
            _fuseTolField = new JTextField("0.01");
        }
        _fuseTolField.setEnabled(false);
        _fuseTolField.setToolTipText(FUSE_TOLERANCE);
        
        return(_fuseTolField);
    }

    @StarField("Set Preferred Units for Length")
    private static final String SET_PREFERRED_UNITS_Q = Localizer.getField("SET_PREFERRED_UNITS_Q");

    protected JCheckBox getSetPreferredUnitsCheckBox() {        
        // Built once. Its enabling listener is attached only if the units box already exists; it
        // enables the checkbox when the selection differs, by reference, from the current
        // preferred length units, so reselecting the preferred unit disables it.
        if (_setPreferredUnits == null) 
        {
            _setPreferredUnits = new JCheckBox(SET_PREFERRED_UNITS_Q);
            _setPreferredUnits.setEnabled(false);
            if (_units != null) 
            {                
                _units.addActionListener(new ActionListener() 
                {

                    public void actionPerformed(ActionEvent evt) 
                    {
                        UnitsManager um = _simDataObj.getSimulation().getUnitsManager();
                        Dimensions dims = new Dimensions();
                        dims.setLength(1);
                        Units preferredUnits = um.getPreferredUnits(dims.getDimensions());
                        _setPreferredUnits.setEnabled(getUnits() != preferredUnits);
                    }
                });
            }
        }
        return (_setPreferredUnits);
    }

    public Units getUnits() 
    {
        return (Units) _units.getSelectedItem();
    }

    public boolean getSetPreferredUnits() 
    {
        if (_setPreferredUnits == null) 
        {
            // No checkbox means no units are marked preferred after the import.
            return false;
        }        
        return _setPreferredUnits.isSelected();
    }

    public boolean getOpenScene()
    {
        if (_openScene == null) 
        {
            return false;
        }        
        // Reading the value also saves it as the default for the next import dialog.
        StarSettings.getSingleton().setImportOpenScene(_openScene.isSelected());
        return _openScene.isSelected();
    }
    public boolean getRunDiagnostics() 
    {
        // A missing or disabled checkbox counts as off and is not saved; otherwise the choice is
        // stored in settings before it is returned.
        if (_runDiagnostics == null || !_runDiagnostics.isEnabled()) 
        {
            return false;
        }
        else 
        {
            StarSettings.getSingleton().setImportMeshDiagnostics(_runDiagnostics.isSelected());
            return _runDiagnostics.isSelected();
        }
    }
    
    public boolean getCreateImportedModel()
    {
        if (_createImportedModel == null) 
        {
            // False when the mode section is hidden.
            return false;
        }
        return _createImportedModel.isSelected();
    }
    public boolean getCreateRegion()
    {
        if (_createRegion == null) 
        {
            return false;
        }
        return true;
    }
    public Double getFuseTolerance() 
    {
        // The field must exist first, and Double.parseDouble throws NumberFormatException on text
        // that is not a number.
        return Double.parseDouble(_fuseTolField.getText());
    }
    public boolean getFuseConformal() 
    {
        // A missing or disabled box counts as off, as in getRunDiagnostics.
        if (_fuseConformalBox == null || !_fuseConformalBox.isEnabled()) 
        {
            return false;
        }
        else 
        {
            return _fuseConformalBox.isSelected();
        }
    }
}
