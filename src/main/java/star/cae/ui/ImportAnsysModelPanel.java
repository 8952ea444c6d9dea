/*
 * Builds the ANSYS-specific import dialog body and the operation that performs the import. The
 * parent constructor first lays out the import-mode and import-options sections, then this
 * constructor adds a units, preferred-units and fuse-conformal form in the centre. On OK the base
 * panel asks getImportOperation for an ImportAnsysModelOperation, whose import methods read units,
 * mode and fuse settings from this panel and pass them, with a fixed parameter set, to the
 * simulation's CaeImportManager.
 */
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
 * Class for ANSYS import dialog
 *
 */
public class ImportAnsysModelPanel extends ImportCaeModelPanel
{

    @StarField("Ansys Import Options")
    public static final String ANSYS_IMPORT_OPTIONS = Localizer.getField("ANSYS_IMPORT_OPTIONS");

    public ImportAnsysModelPanel(SimulationProcessObject simDataObj, File files[],
                                boolean showImportOptions) 
    {

        // One flag drives both the open-scene and run-diagnostics checkboxes, and the mode radio
        // buttons are always shown; the parent fills NORTH and SOUTH before the form below takes
        // CENTER.
        super(simDataObj, files, showImportOptions, showImportOptions, true);
        addSpecificOptions();
    }

    protected void addSpecificOptions()
    {
        JPanel _formPanel = new JPanel();
        _formPanel.setBorder(NeoGui.createTitledBorder(ANSYS_IMPORT_OPTIONS));
        
        GroupLayout layout = new GroupLayout(_formPanel);
        _formPanel.setLayout(layout);
        
        add(_formPanel, BorderLayout.CENTER);
        
        // Get all compents for the form
        JLabel uLabel = new JLabel(UNITS);
        // The units box must exist before the preferred-units checkbox is built, because that
        // checkbox only attaches its enabling listener to an existing units box.
        NeoComboBox ubox = getUnitsComboBox();
        JCheckBox pubox = getSetPreferredUnitsCheckBox();
        // Building the fuse box also creates and disables the tolerance field; the call below
        // returns that same field, so the box's listener toggles the field shown here.
        JCheckBox fcbox = getFuseConformalBox();
        JLabel ftLabel = new JLabel(FUSE_TOLERANCE);
        JTextField ftField = getFuseTolField();
    
        // Create the layout
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(uLabel)
                .addComponent(ubox,0,GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
            .addGroup(layout.createSequentialGroup()
                .addComponent(pubox,0,GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )            
            .addGroup(layout.createSequentialGroup()
                .addComponent(fcbox,0,GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )            
            .addGroup(layout.createSequentialGroup()
                .addComponent(ftLabel)
                .addComponent(ftField,0,GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )            
        );
        
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(uLabel)
                .addComponent(ubox)
            )
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(pubox)
            )            
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(fcbox)
            )            
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(ftLabel)
                .addComponent(ftField)
            )            
        );                
    }    
    
    protected ImportCaeOperation getImportOperation()

    {
        // A new operation per call means the open-scene and diagnostics choices are read, and
        // saved to settings, at each OK.
        return new ImportAnsysModelOperation();
    }

    private NeoProperty getSpecificParams() 
    {
        // Parts are always created and regions combined while boundaries stay separate; only the
        // fuse entries follow the user, and the tolerance text is parsed here, so a non-numeric
        // entry throws NumberFormatException.
        NeoProperty params = new NeoProperty();
        params.put("createParts", true);  
        params.put("combineRegions", true);  
        params.put("combineBoundaries", false);  
        params.put("fuseConformal", this.getFuseConformal());
        params.put("fuseTolerance", this.getFuseTolerance());
        return params;
    }

    @StarOperation(title="Importing Ansys Model")
    private class ImportAnsysModelOperation extends ImportCaeOperation
    {

        public ImportAnsysModelOperation() 
        {
            super(ImportAnsysModelPanel.this._simDataObj, ImportAnsysModelPanel.this._files,
                  ImportAnsysModelPanel.this.getOpenScene(), ImportAnsysModelPanel.this.getRunDiagnostics());
        }

        @Override
        protected void doImport(String path) 
        {
            // Units, mode flags and parameters are read from the panel when the import runs, not
            // when the operation was built.
            CaeImportManager importManager = getSimulation().get(CaeImportManager.class);        
            importManager.importAnsysModelFile(path, ImportAnsysModelPanel.this.getUnits(),
                            ImportAnsysModelPanel.this.getCreateImportedModel(),
                            ImportAnsysModelPanel.this.getCreateRegion(),
                            ImportAnsysModelPanel.this.getSpecificParams());
            
        }

        @Override
        protected void doMultiImport(List<String> files) 
        {
            CaeImportManager importManager = getSimulation().get(CaeImportManager.class);        
            // Same pattern as the single-file import, but the whole path list goes to the manager
            // in one call.
            importManager.importAnsysModelFiles(files, ImportAnsysModelPanel.this.getUnits(),
                            ImportAnsysModelPanel.this.getCreateImportedModel(),
                            ImportAnsysModelPanel.this.getCreateRegion(),
                            ImportAnsysModelPanel.this.getSpecificParams());
            
        }
    } 
}
