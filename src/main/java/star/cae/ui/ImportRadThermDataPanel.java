/*
 * Builds the RadTherm data import form and forwards its selections to
 * CaeImportManager.importRadThermData. The constructor lets the base data panel build, then
 * addSpecificOptions lays out data type, field name and units rows in a titled panel. Choosing a
 * field re-derives the units through getDimensions. When the import runs, the inner operation
 * reads the data type, the fixed field tag, the coded format and the units.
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

import star.base.neo.NeoGui;
import star.cae.actions.ImportCaeDataOperation;
import star.cae.common.CaeImportManager;
import star.common.Dimensions;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

public class ImportRadThermDataPanel
   extends ImportCaeDataPanel
{
    @StarField("RadTherm Data Import Options")
    public static final String RADTHERM_IMPORT_OPTIONS = Localizer.getField("RADTHERM_IMPORT_OPTIONS");

    @StarField ("Field Name:")
    private static final String FIELD_NAME = Localizer.getField("FIELD_NAME");

    @StarField("Temperature")
    private static final String TEMPERATURE = Localizer.getField("TEMPERATURE");

    /**
     * Fixed tag passed to the import manager in place of the localized TEMPERATURE display text.
     */
    private static final String TEMPERATURE_TAG = "Temperature";
    /**
     * Only the ordinal reaches the manager, so constant order decides the value; CODED is 0.
     */
    private enum DataFormat {CODED, BINARY, USER, FREE};

    /** Creates a new instance of ImportRadThermDataPanel */
    public ImportRadThermDataPanel(SimulationProcessObject simDataObj,
                                 File[] files,
                                 Collection models)
    {
        super(simDataObj, files, models);
        addSpecificOptions();
    }

    
    protected void addSpecificOptions() {
        List<JLabel> labels = new ArrayList<JLabel>();
        List<Component> components = new ArrayList<Component>();

        initComponents(labels, components);

        JPanel formPanel = NeoGui.createGroupLayoutPanel(labels, components);

        formPanel.setBorder(NeoGui.createTitledBorder(RADTHERM_IMPORT_OPTIONS));
        add(formPanel, BorderLayout.CENTER);
    }


    private void initComponents(List<JLabel> labels, List<Component> components) {
        
        labels.add(new JLabel(DATA_TYPE));
        // Both vertex and cell data can be chosen here.
        components.add(getDataTypeComboBox(new String[] { VERTEX_TAG, CELL_TAG }));

        labels.add(new JLabel(FIELD_NAME));
        components.add(getImportFieldsComboBox(importFields()));
        // Added once the combo exists, so each field change refreshes the units box.
        _importFields.addActionListener(
            new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    importedDataTypeActionPerformed(evt);
                }
            });

        labels.add(new JLabel(UNITS));
        // Must follow the field combo, since getDimensions reads its selection; this units box is
        // left enabled.
        components.add(getUnitsComboBox(getDimensions()));
    }


    /**
     * Temperature gives a temperature exponent of 1, and any other selection yields an empty
     * Dimensions.
     */
    private Dimensions getDimensions() {
        String dataType = _importFields.getSelectedItem().toString();
        Dimensions dims = new Dimensions();
        if(dataType.equals(TEMPERATURE)) {
            dims.setTemperature(1);
        }
        return dims;
    }


    /**
     * Runs on every action from the field combo and resets the units to the dimension of the
     * current selection.
     */
    private void importedDataTypeActionPerformed(ActionEvent evt) {
 
        String dataType = _importFields.getSelectedItem().toString();
        //update units for the selected field
        setUnits(getDimensions());
    }


    private String[] importFields() {
        return new String[] {
            TEMPERATURE
        };
    }


    /**
     * Maps the localized selection to the fixed tag; anything else returns the empty string.
     */
    private String getImportFieldName() {
        String fieldName = _importFields.getSelectedItem().toString();
        String fieldNameTag = "";

        if(fieldName.equals(TEMPERATURE)) {
            fieldNameTag = TEMPERATURE_TAG;
        }

        return fieldNameTag;
    }



    /**
     * Always 0, the ordinal of CODED.
     */
    protected int getImportFormat() {
        return DataFormat.CODED.ordinal();
    }


    @Override
    public ImportCaeDataOperation getImportOperation() {
        return new ImportNastranDataOperation();
    }


    /**
     * Reads data type, field tag, format and units from the enclosing panel each time an import
     * method runs.
     */
    @StarOperation(title="Importing Nastran Data")
    private class ImportNastranDataOperation extends ImportCaeDataOperation
    {
        public ImportNastranDataOperation() {
            super(_simDataObj, _files);
        }
        
        @Override
        protected void doImport(String filename) {
            getSimulation().get(CaeImportManager.class).
            importRadThermData(filename, _models, getDataType(), getImportFieldName(), 
                    getImportFormat(), getUnits());
        }
    
        @Override
        protected void doMultiImport(Vector filenames) {
            getSimulation().get(CaeImportManager.class).
            importRadThermData(filenames.elementAt(0).toString(), _models, getDataType(), 
                    getImportFieldName(), getImportFormat(), getUnits());
        }
    }
}
