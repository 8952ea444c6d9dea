/*
 * Builds the RCAS data import form and turns its choices into a call to
 * CaeImportManager.importRCASData. The constructor lets the base data panel build first.
 * addSpecificOptions then fills parallel label and widget lists through initComponents, lays them
 * out in a titled group panel and keeps a handle on the angle units box. Changing the field name
 * runs importedDataTypeActionPerformed, which toggles that box and resets the units through
 * getDimensions. When the import runs, the inner operation reads the field tag, the coded format,
 * the import time text and both units at that moment.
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
import javax.swing.JTextField;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.cae.actions.ImportCaeDataOperation;
import star.cae.common.CaeImportManager;
import star.common.Dimensions;
import star.common.Units;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

public class ImportRCASDataPanel
   extends ImportCaeDataPanel
{
    @StarField("RCAS Data Import Options")
    public static final String RCAS_IMPORT_OPTIONS = Localizer.getField("RCAS_IMPORT_OPTIONS");

    @StarField ("Field Name:")
    private static final String FIELD_NAME = Localizer.getField("FIELD_NAME");

    @StarField("Displacement Only")
    private static final String DISPLACEMENT = Localizer.getField("DISPLACEMENT");
    @StarField("Displacement and Rotation")
    private static final String DISPLACEMENT_ROTATION = Localizer.getField("DISPLACEMENT_ROTATION");

    @StarField("1")
    private static final String STEP_NUMBER = Localizer.getField("STEP_NUMBER");
    @StarField("Import Time(sec):")
    private static final String STEP_NUMBER_LABEL = Localizer.getField("STEP_NUMBER_LABEL");
    /**
     * These fixed, untranslated tags are what reaches the import manager. getImportFieldName maps
     * the localized combo text onto them, so the value passed does not depend on the locale.
     */
    private static final String DISPLACEMENT_ROTATION_TAG = "Displacement and Rotation";
    private static final String DISPLACEMENT_TAG = "Displacement";

    /**
     * getImportFormat sends only the ordinal, so the constant order fixes the integers: CODED 0,
     * BINARY 1, USER 2, FREE 3. Reordering the constants changes what is sent.
     */
    private enum DataFormat {CODED, BINARY, USER, FREE};

    /**
     * Starts with the localized STEP_NUMBER text and is parsed as seconds by getImportTime only
     * when the import runs.
     */
    private JTextField _stepNumberText = new JTextField(STEP_NUMBER);

    /**
     * Assigned in addSpecificOptions after initComponents returns. The field-name listener reads
     * it, so it holds the angle units box from then on.
     */
    private Component _angleUnitsBox;

    // RCAS specific ones
    @StarField("Angular Velocity(Z)")
    public static final String RCAS_ZAXIS_MANEUVER = Localizer.getField("RCAS_ZAXIS_MANEUVER");
    @StarField("UnSteady")
    public static final String MANEUVERING_OPTION = Localizer.getField("MANEUVERING_OPTION");
    @StarField("Quasi-Static")
    public static final String NON_MANEUVERING_OPTION = Localizer.getField("NON_MANEUVERING_OPTION");
    @StarField("Components in Global Coordinate System")
    public static final String RCAS_ZAXIS_COMPS = Localizer.getField("RCAS_ZAXIS_COMPS");
    @StarField ("x:")
    private static final String RCAS_ZAXIS_XLABEL = Localizer.getField("RCAS_ZAXIS_XLABEL");
    @StarField ("y:")
    private static final String RCAS_ZAXIS_YLABEL = Localizer.getField("RCAS_ZAXIS_YLABEL");
    @StarField ("z:")
    private static final String RCAS_ZAXIS_ZLABEL = Localizer.getField("RCAS_ZAXIS_ZLABEL");


    /** Creates a new instance of ImportRCASDataPanel */
    public ImportRCASDataPanel(SimulationProcessObject simDataObj,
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

        formPanel.setBorder(NeoGui.createTitledBorder(RCAS_IMPORT_OPTIONS));

        String dataType = _importFields.getSelectedItem().toString();
        // initComponents adds five widgets in a fixed order: data type, field name, units, angle
        // units, import time. size-2 is therefore index 3, the angle units box, and adding or
        // reordering widgets there shifts this index.
        _angleUnitsBox = components.get(components.size()-2);
        // Compares against the localized display string, matching whatever DISPLACEMENT_ROTATION
        // resolves to in the current locale.
        if(! dataType.equals(DISPLACEMENT_ROTATION)) {
            //disable angle units unless rotation is imported
            _angleUnitsBox.setEnabled(false);
        }
        add(formPanel, BorderLayout.CENTER);
    }


    private void initComponents(List<JLabel> labels, List<Component> components) {

        labels.add(new JLabel(DATA_TYPE));
        // Only vertex data is offered for RCAS.
        components.add(getDataTypeComboBox(new String[] { VERTEX_TAG }));
        
        labels.add(new JLabel(FIELD_NAME));
        components.add(getImportFieldsComboBox(importFields()));
        // Registered once the field combo exists, so each selection reruns the angle-box toggle
        // and the unit refresh.
        _importFields.addActionListener(
            new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    importedDataTypeActionPerformed(evt);
                }
            });
                      
        labels.add(new JLabel(UNITS));
        // getDimensions reads the field combo's selection, so that combo must already be built
        // here. The box just added is then disabled so the user cannot change it directly.
        components.add(getUnitsComboBox(getDimensions()));
        components.get(components.size()-1).setEnabled(false);

        labels.add(new JLabel(AUXUNITS));
        // An angle exponent of 1 gives the rotation units offered in the auxiliary box; its first
        // entry is preselected.
        Dimensions Rdims = new Dimensions();
        Rdims.setAngle(1);
        NeoComboBox rotUnitsBox = getAuxUnitsComboBox(Rdims);
        rotUnitsBox.setSelectedIndex(0);
        components.add(rotUnitsBox);

        labels.add(new JLabel(STEP_NUMBER_LABEL));
        components.add(_stepNumberText);
    }

    /**
     * Both displacement choices give length to the power 1. Displacement with rotation also pushes
     * an angle dimension into the auxiliary units, and any other text returns an empty Dimensions.
     */
    private Dimensions getDimensions() {
        String dataType = _importFields.getSelectedItem().toString();
        Dimensions dims = new Dimensions();
        if(dataType.equals(DISPLACEMENT_ROTATION)) {
            dims.setLength(1);
            Dimensions Rdims = new Dimensions();
            Rdims.setAngle(1);
            setAuxUnits(Rdims);
        }
        if(dataType.equals(DISPLACEMENT)) {
            dims.setLength(1);
        }
        return dims;
    }

    /**
     * Keeps the angle box usable only while rotation is part of the selected field, then refreshes
     * the units for that field.
     */
    private void importedDataTypeActionPerformed(ActionEvent evt) {

        String dataType = _importFields.getSelectedItem().toString();
        
        if(dataType.equals(DISPLACEMENT_ROTATION)) {
            _angleUnitsBox.setEnabled(true);
        } else {
            _angleUnitsBox.setEnabled(false);
        }

        //update units for the selected field
        setUnits(getDimensions());
    }

    /**
     * The single entry here is what the field combo shows and what the equality checks in
     * getDimensions and getImportFieldName compare against.
     */
    private String[] importFields() {
        return new String[] {
            DISPLACEMENT_ROTATION
        };
    }

    /**
     * Maps the localized selection to its fixed tag. A selection matching neither constant yields
     * the empty string.
     */
    private String getImportFieldName() {
        String fieldName = _importFields.getSelectedItem().toString();
        String fieldNameTag = "";

        if(fieldName.equals(DISPLACEMENT_ROTATION)) {
            fieldNameTag = DISPLACEMENT_ROTATION_TAG;
        }

        if(fieldName.equals(DISPLACEMENT)) {
            fieldNameTag = DISPLACEMENT_TAG;
        }

        return fieldNameTag;
    }

    
    /**
     * Always 0, the ordinal of CODED.
     */
    protected int getImportFormat() {
        return DataFormat.CODED.ordinal();
    }
    

    /**
     * Parses the text field when called; the annotated default of 1 gives 1.0. Empty or
     * non-numeric text throws NumberFormatException, which stops the import before the manager is
     * reached.
     */
    private double getImportTime() {
        return Double.parseDouble(_stepNumberText.getText());
    }

    @Override
    public ImportCaeDataOperation getImportOperation() {
        return new ImportRCASDataOperation();
    }


    /**
     * Built by getImportOperation. Its import methods read the enclosing panel's values each time
     * they run, not when the operation is created.
     */
    @StarOperation(title="Importing RCAS motion Data")

    private class ImportRCASDataOperation extends ImportCaeDataOperation
    {
        public ImportRCASDataOperation() {
            super(_simDataObj, _files);
        }
        
        @Override
        protected void doImport(String filename) {
            // Order matters here: index 0 holds the length units, index 1 the angle units from the
            // auxiliary box.
            Vector<Units> vunits = new Vector<Units>(2);
            vunits.add(getUnits());
            vunits.add(getAuxUnits());
            getSimulation().get(CaeImportManager.class).
            importRCASData(filename, _models, getDataType(), getImportFieldName(), 
                    getImportFormat(), getImportTime(), vunits);
        }
    
        @Override
        protected void doMultiImport(Vector filenames) {
            Vector<Units> vunits = new Vector<Units>(2);
            vunits.add(getUnits());
            vunits.add(getAuxUnits());
            getSimulation().get(CaeImportManager.class).
            importRCASData(filenames.elementAt(0).toString(), _models, getDataType(), 
                    getImportFieldName(), getImportFormat(), getImportTime(), vunits);
        }
    }
    
    
}
