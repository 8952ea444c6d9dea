/*
 * Builds the options panel for importing Dbs data onto existing models and turns its selections
 * into one call to CaeImportManager.importUsrData. The constructor lets the parent panel build
 * first, then adds a titled group of label and control rows for data type, register choice, data
 * format, cell offset and heading. The panel only holds the widgets. getImportOperation hands out
 * an inner operation that reads the current selections when doImport or doMultiImport runs, using
 * getImportFieldName and getImportFormat to turn display labels into a fixed tag and a format
 * number.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import star.base.neo.NeoGui;
import star.base.neo.NeoIntegerField;
import star.cae.actions.ImportCaeDataOperation;
import star.cae.common.CaeImportManager;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

public class ImportDbsDataPanel extends ImportCaeDataPanel
{
    /**
     * Constants built with Localizer.getField are display text. They label the rows and fill the
     * combo boxes, so selections are matched against them with equals rather than against the
     * fixed tags below.
     */
    @StarField(value="Dbs Data Import Options")
    public static final String DBS_IMPORT_OPTIONS = Localizer.getField("DBS_IMPORT_OPTIONS");
    @StarField(value="Registers:")
    private static final String REGISTERS = Localizer.getField("REGISTERS");
    @StarField(value="Data Format:")
    private static final String DATA_FORMAT = Localizer.getField("DATA_FORMAT");
    @StarField(value="Cell Offset:")
    private static final String CELL_OFFSET = Localizer.getField("CELL_OFFSET");
    @StarField(value="Heading:")
    private static final String HEADING = Localizer.getField("HEADING");

    @StarField(value="Register 1")
    public static final String REGISTER_1 = Localizer.getField("REGISTER_1");
    @StarField(value="Register 2")
    public static final String REGISTER_2 = Localizer.getField("REGISTER_2");
    @StarField(value="Register 3")
    public static final String REGISTER_3 = Localizer.getField("REGISTER_3");
    @StarField(value="Register 4")
    public static final String REGISTER_4 = Localizer.getField("REGISTER_4");
    @StarField(value="Register 5")
    public static final String REGISTER_5 = Localizer.getField("REGISTER_5");
    @StarField(value="Register 6")
    public static final String REGISTER_6 = Localizer.getField("REGISTER_6");
    @StarField(value="Scalar(Register 4)")
    public static final String SCALAR_REGISTER  = Localizer.getField("SCALAR_REGISTER" );
    @StarField(value="Vector(Registers 1-3)")
    public static final String VECTOR_REGISTER  = Localizer.getField("VECTOR_REGISTER" );
    @StarField(value="Both(Registers 1-4)")
    public static final String SCALAR_VECTOR_REGISTER = Localizer.getField("SCALAR_VECTOR_REGISTER");
    @StarField(value="All(Registers 1-6)")
    public static final String ALL_REGISTERS = Localizer.getField("ALL_REGISTERS");
    /**
     * Despite the _TAG suffix, these four are localized display labels, and getImportFormat
     * matches the selected format against them.
     */
    @StarField(value="Coded")
    public static final String CODED_TAG = Localizer.getField("CODED_TAG");
    @StarField(value="Binary")
    public static final String BINARY_TAG = Localizer.getField("BINARY_TAG");
    @StarField(value="User")
    public static final String USER_TAG = Localizer.getField("USER_TAG");
    @StarField(value="Free")
    public static final String FREE_TAG = Localizer.getField("FREE_TAG");
    /**
     * Fixed identifiers sent to the import manager. getImportFieldName maps each register display
     * label to one of these, so the REGISTER_3 label becomes "Register3".
     */
    private static final String SCALAR_REGISTER_TAG = "ScalarRegister";
    private static final String VECTOR_REGISTER_TAG = "VectorRegister";
    private static final String SCALAR_VECTOR_REGISTER_TAG = "ScalarVector";
    private static final String ALL_REGISTERS_TAG = "AllRegisters";
    private static final String REGISTER_1_TAG = "Register1";
    private static final String REGISTER_2_TAG = "Register2";
    private static final String REGISTER_3_TAG = "Register3";
    private static final String REGISTER_4_TAG = "Register4";
    private static final String REGISTER_5_TAG = "Register5";
    private static final String REGISTER_6_TAG = "Register6";
    private static final String CELL_TAG = "Cell";
    private static final String VERTEX_TAG = "Vertex";

    /**
     * Only a constant's ordinal leaves this class, so declaration order fixes the numbers sent:
     * CODED 0, BINARY 1, USER 2, FREE 3. Inserting or reordering constants changes what
     * importUsrData receives.
     */
    private enum DataFormat
    {
        CODED,
        BINARY,
        USER,
        FREE
    }

    /**
     * Starts at 0 and is read with getIntegerValue only when an import runs, not when the panel is
     * built.
     */
    private NeoIntegerField _cellOffsetText = new NeoIntegerField(0);
    /**
     * Preset to "Register". Whatever the field holds when the import runs is passed to the import
     * manager as the heading.
     */
    private JTextField _headingText = new JTextField("Register");


    public ImportDbsDataPanel(SimulationProcessObject simDataObj, File[] files, Collection models)
    {
        // Field initializers such as _cellOffsetText run only after super returns, so
        // addSpecificOptions must follow this call to find its widgets already built.
        super(simDataObj, files, models);

        addSpecificOptions();
    }


    /**
     * Collects the rows into two lists, builds a grouped layout from them, and places it in the
     * CENTER position of the panel's BorderLayout.
     */
    protected void addSpecificOptions() {
        List<JLabel> labels = new ArrayList<JLabel>();
        List<Component> components = new ArrayList<Component>();

        initComponents(labels, components);

        JPanel optionsPanel = NeoGui.createGroupLayoutPanel(labels, components);
        optionsPanel.setBorder(NeoGui.createTitledBorder(DBS_IMPORT_OPTIONS));
        add(optionsPanel, BorderLayout.CENTER);
    }


    /**
     * Appends labels and components in step, so the label at each index names the component at the
     * same index. Add both halves together when inserting a row.
     */
    private void initComponents(List<JLabel> labels, List<Component> components)
    {
        labels.add(new JLabel(DATA_TYPE));
        // Cell is the only data type offered here.
        components.add(getDataTypeComboBox(new String[] { CELL_TAG }));

        labels.add(new JLabel(REGISTERS));
        components.add(getImportFieldsComboBox(importFields()));

        labels.add(new JLabel(DATA_FORMAT));
        // Only the Coded format is offered, so for the items added here getImportFormat matches
        // CODED_TAG and returns 0.
        components.add(getImportFormatComboBox(importFormats()));

        labels.add(new JLabel(CELL_OFFSET));
        _cellOffsetText.setPreferredSize(new Dimension(100,25));
        components.add(_cellOffsetText);

        labels.add(new JLabel(HEADING));
        _headingText.setPreferredSize(new Dimension(100, 25));
        components.add(_headingText);
    }


    /**
     * Display labels for the register dropdown, in the order shown. Each entry needs a matching
     * branch in getImportFieldName, or selecting it yields an empty tag.
     */
    private String[] importFields()
    {
        return new String[] { SCALAR_REGISTER,
                              VECTOR_REGISTER,
                              SCALAR_VECTOR_REGISTER,
                              ALL_REGISTERS,
                              REGISTER_1,
                              REGISTER_2,
                              REGISTER_3,
                              REGISTER_4,
                              REGISTER_5,
                              REGISTER_6 };
    }


    private String[] importFormats()
    {
        return new String[] { CODED_TAG };
    }


    /**
     * Reads the selected register label and maps it to its fixed tag by string equality. For
     * example, the VECTOR_REGISTER label gives "VectorRegister" and REGISTER_5 gives "Register5".
     * An item must be selected, because toString is called on it. A label with no branch falls
     * through to the empty string.
     */
    private String getImportFieldName()
    {
        String fieldName = _importFields.getSelectedItem().toString();

        String fieldNameTag = "";
        if( fieldName.equals(REGISTER_1) ) {
            fieldNameTag = REGISTER_1_TAG;
        } else if( fieldName.equals(REGISTER_2) ) {
            fieldNameTag = REGISTER_2_TAG;
        } else if( fieldName.equals(REGISTER_3) ) {
            fieldNameTag = REGISTER_3_TAG;
        } else if( fieldName.equals(REGISTER_4) ) {
            fieldNameTag = REGISTER_4_TAG;
        } else if( fieldName.equals(REGISTER_5) ) {
            fieldNameTag = REGISTER_5_TAG;
        } else if( fieldName.equals(REGISTER_6) ) {
            fieldNameTag = REGISTER_6_TAG;
        } else if( fieldName.equals(SCALAR_REGISTER) ) {
            fieldNameTag = SCALAR_REGISTER_TAG;
        } else if( fieldName.equals(VECTOR_REGISTER) ) {
            fieldNameTag = VECTOR_REGISTER_TAG;
        } else if( fieldName.equals(SCALAR_VECTOR_REGISTER) ) {
            fieldNameTag = SCALAR_VECTOR_REGISTER_TAG;
        } else if( fieldName.equals(ALL_REGISTERS) ) {
            fieldNameTag = ALL_REGISTERS_TAG;
        }

        return fieldNameTag;
    }


    /**
     * Maps the selected format label to a DataFormat ordinal. A label matching none of the four
     * falls back to CODED, so the result is always between 0 and 3.
     */
    protected int getImportFormat()
    {
        String dataType = _importFormat.getSelectedItem().toString();

        if (dataType.equals(CODED_TAG)) {
            return DataFormat.CODED.ordinal();
        } else if (dataType.equals(BINARY_TAG)) {
            return DataFormat.BINARY.ordinal();
        } else if (dataType.equals(USER_TAG)) {
            return DataFormat.USER.ordinal();
        } else if (dataType.equals(FREE_TAG)) {
            return DataFormat.FREE.ordinal();
        }

        return DataFormat.CODED.ordinal();
    }


    /**
     * Each call builds a fresh operation bound to this panel. Nothing is read from the widgets
     * until that operation imports.
     */
    public ImportCaeDataOperation getImportOperation()
    {
        return new ImportDbsDataOperation();
    }


    /**
     * Non-static inner class, so it reaches the panel's fields and getters directly and sees their
     * values at the moment of import.
     */
    @StarOperation(title="Importing Dbs Data")
    private class ImportDbsDataOperation extends ImportCaeDataOperation
    {
        public ImportDbsDataOperation()
        {
            super(_simDataObj, _files);
        }


        /**
         * Gathers every option at call time and passes them in importUsrData's argument order:
         * models, data type, register tag, format ordinal, cell offset and heading.
         */
        protected void doImport(String filename)
        {
            getSimulation().get(CaeImportManager.class).importUsrData(filename, _models, getDataType(), getImportFieldName(),
                                                                                             getImportFormat(), _cellOffsetText.getIntegerValue(),
                                                                                             _headingText.getText());
        }


        /**
         * Imports only the first entry of filenames, converted with toString, using the same
         * options as doImport. The vector must hold at least one element, or elementAt(0) throws.
         */
        protected void doMultiImport(Vector filenames)
        {
            getSimulation().get(CaeImportManager.class).importUsrData(filenames.elementAt(0).toString(), _models, getDataType(), getImportFieldName(),
                                                                                             getImportFormat(), _cellOffsetText.getIntegerValue(),
                                                                                             _headingText.getText());
        }
    }
}
