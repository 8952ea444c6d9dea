/*
 * Builds the RCAS model import form and hands its values to CaeImportManager when the import runs.
 * The form holds a units row, an angular velocity block and an origin-and-radius block. The
 * constructor lets the base model panel build, then addSpecificOptions creates the text fields
 * through the two panel builders; these must run before any getter reads the fields. At import
 * time getSpecificParams reparses the seven text fields into one property holding axis, origin and
 * radius. The inner operation passes that property with the units and the create-model and
 * create-region flags to the single-file or multi-file import.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import star.base.neo.DoubleVector;
import star.base.neo.NeoGui;
import star.base.neo.NeoProperty;
import star.cae.actions.ImportCaeOperation;
import star.cae.common.CaeImportManager;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

//----------------------------------------------------------------------------
// Dialog for Importing RCAS model file into star scene
//----------------------------------------------------------------------------
public class ImportRCASModelPanel
   extends ImportCaeModelPanel
{
    @StarField("RCAS Import Options")
    public static final String RCAS_IMPORT_OPTIONS = Localizer.getField("RCAS_IMPORT_OPTIONS");

    @StarField("Angular Velocity(rad/sec)")
    public static final String RCAS_ZAXIS_MANEUVER = Localizer.getField("RCAS_ZAXIS_MANEUVER");
    @StarField("Origin and Radius")
    public static final String RCAS_ORIGIN_LABEL = Localizer.getField("RCAS_ORIGIN_LABEL");
    @StarField("UnSteady")
    public static final String MANEUVERING_OPTION = Localizer.getField("MANEUVERING_OPTION");
    @StarField("Quasi-Steady")
    public static final String NON_MANEUVERING_OPTION = Localizer.getField("NON_MANEUVERING_OPTION");
    @StarField("Angular Velocity Components in Global Coordinate System")
    public static final String RCAS_ZAXIS_COMPS = Localizer.getField("RCAS_ZAXIS_COMPS");
    @StarField ("x:")
    private static final String RCAS_ZAXIS_XLABEL = Localizer.getField("RCAS_ZAXIS_XLABEL");
    @StarField ("y:")
    private static final String RCAS_ZAXIS_YLABEL = Localizer.getField("RCAS_ZAXIS_YLABEL");
    @StarField ("z:")
    private static final String RCAS_ZAXIS_ZLABEL = Localizer.getField("RCAS_ZAXIS_ZLABEL");

    @StarField  ("radius:")
    private static final String RCAS_RADIUS_LABEL = Localizer.getField("RCAS_RADIUS_LABEL");

    protected JPanel zaxisCompPanel = null;
    protected JPanel maneuveringOptionPanel = null;

    protected JPanel originCompPanel = null;
    protected JPanel originOptionPanel = null;

    /**
     * Origin and radius text fields, created in getOriginOptionsPanel and parsed by getOrigin and
     * getRadius.
     */
    JTextField xOriginField = null;
    JTextField yOriginField = null;
    JTextField zOriginField = null;
    JTextField rField = null;

    /**
     * Angular velocity component fields, created in getManeuveringOptionsPanel and parsed by
     * getZAxis; they stay null until that method runs.
     */
    JTextField xField = null;
    JTextField yField = null;
    JTextField zField = null;

    /** Creates a new instance of ImportRCASModelPanel */
    public ImportRCASModelPanel(SimulationProcessObject simDataObj,
                                File[] files,
                                boolean showImportOptions)
    {
        super(simDataObj, files, showImportOptions, showImportOptions, true);
        addSpecificOptions();

    }


    /**
     * Declared final because the constructor calls it; an override in a subclass would run before
     * that subclass's own fields are initialized.
     */
    protected final void addSpecificOptions() {
        List<JLabel> labels = new ArrayList<JLabel>();
        List<Component> components = new ArrayList<Component>();

        initComponents(labels, components);

        JPanel formPanel = NeoGui.createGroupLayoutPanel(labels, components);

        formPanel.setBorder(NeoGui.createTitledBorder(RCAS_IMPORT_OPTIONS));
        add(formPanel, BorderLayout.CENTER);
    }


    /**
     * The label list ends with four entries, UNITS and three nulls, matching the four components
     * added here. This keeps both lists the same length for createGroupLayoutPanel.
     */
    private void initComponents(List<JLabel> labels, List<Component> components) {
        labels.add(new JLabel(UNITS));
        components.add(getUnitsComboBox());
        components.add(getSetPreferredUnitsCheckBox());

        labels.add(null);
        components.add(getManeuveringOptionsPanel());

        labels.add(null);
        components.add(getOriginOptionsPanel());

        labels.add(null);
    }

    /**
     * Builds the angular velocity block, a radio pair plus x, y, z component fields, and stores
     * those fields in xField, yField and zField for getZAxis.
     */
    private JPanel getManeuveringOptionsPanel()
    {
        final JRadioButton _maneuveringOption = new JRadioButton();
        final JRadioButton _nonManeuveringOption = new JRadioButton();

        final javax.swing.ButtonGroup _maneuveringModeButtonGroup = new javax.swing.ButtonGroup();

        maneuveringOptionPanel = new JPanel();
        maneuveringOptionPanel.setLayout(new BoxLayout(maneuveringOptionPanel, BoxLayout.LINE_AXIS));

        // Maneuvering option is disabled.
        _maneuveringOption.setText(MANEUVERING_OPTION);
        // Unsteady starts unselected and disabled. Within the button group, quasi-steady is
        // therefore the only mode the user can hold.
        _maneuveringOption.setSelected(false);
        _maneuveringOption.setEnabled(false);

        _maneuveringModeButtonGroup.add(_maneuveringOption);

        _nonManeuveringOption.setText(NON_MANEUVERING_OPTION);
        _nonManeuveringOption.setSelected(true);

        _maneuveringModeButtonGroup.add(_nonManeuveringOption);

        // Create panel for user to set Z-Axis(Omega) components.
        NeoGui.setVerticalLayout(maneuveringOptionPanel);
        maneuveringOptionPanel.add(_maneuveringOption);
        maneuveringOptionPanel.add(_nonManeuveringOption);
        maneuveringOptionPanel.add(Box.createVerticalStrut(20));

        // The default axis is the unit vector along global z, (0, 0, 1).
        xField = new JTextField("0.0");
        yField = new JTextField("0.0");
        zField = new JTextField("1.0");

        final List<JLabel> labels = new ArrayList<JLabel>();
        final List<Component> components = new ArrayList<Component>();

        labels.add(new JLabel(RCAS_ZAXIS_XLABEL)); components.add(xField);
        labels.add(new JLabel(RCAS_ZAXIS_YLABEL)); components.add(yField);
        labels.add(new JLabel(RCAS_ZAXIS_ZLABEL)); components.add(zField);

        zaxisCompPanel = NeoGui.createGroupLayoutPanel(labels, components);
        maneuveringOptionPanel.add(zaxisCompPanel);

        maneuveringOptionPanel.setBorder(NeoGui.createTitledBorder(RCAS_ZAXIS_MANEUVER));
        return maneuveringOptionPanel;
   }

    /**
     * Builds the origin and radius block, reusing the x, y, z labels from the axis block. Defaults
     * put the origin at (0, 0, 0) with radius 1.0.
     */
    private JPanel getOriginOptionsPanel()
    {
        originOptionPanel = new JPanel();
        originOptionPanel.setLayout(new BoxLayout(originOptionPanel, BoxLayout.LINE_AXIS));
        NeoGui.setVerticalLayout(originOptionPanel);

        xOriginField = new JTextField("0.0");
        yOriginField = new JTextField("0.0");
        zOriginField = new JTextField("0.0");
        rField       = new JTextField("1.0");

        final List<JLabel> labels = new ArrayList<JLabel>();
        final List<Component> components = new ArrayList<Component>();

        labels.add(new JLabel(RCAS_ZAXIS_XLABEL)); components.add(xOriginField);
        labels.add(new JLabel(RCAS_ZAXIS_YLABEL)); components.add(yOriginField);
        labels.add(new JLabel(RCAS_ZAXIS_ZLABEL)); components.add(zOriginField);
        labels.add(new JLabel(RCAS_RADIUS_LABEL)); components.add(rField);

        originCompPanel = NeoGui.createGroupLayoutPanel(labels, components);
        originOptionPanel.add(originCompPanel);

        originOptionPanel.setBorder(NeoGui.createTitledBorder(RCAS_ORIGIN_LABEL));
        return originOptionPanel;
    }


    /**
     * Reads the axis fields fresh on each call, in x, y, z order; the defaults give [0.0, 0.0,
     * 1.0]. Any non-numeric text, including an empty field, throws NumberFormatException before a
     * vector is returned.
     */
    private DoubleVector getZAxis()
    {
        DoubleVector zaxis = new DoubleVector(3);
        Double x = Double.parseDouble(xField.getText());
        Double y = Double.parseDouble(yField.getText());
        Double z = Double.parseDouble(zField.getText());
        zaxis.add(x);
        zaxis.add(y);
        zaxis.add(z);
        return zaxis;
    }

    /**
     * Same parsing as getZAxis, applied to the origin fields; the defaults give [0.0, 0.0, 0.0].
     */
    private DoubleVector getOrigin()
    {
        DoubleVector origin = new DoubleVector(3);
        Double x = Double.parseDouble(xOriginField.getText());
        Double y = Double.parseDouble(yOriginField.getText());
        Double z = Double.parseDouble(zOriginField.getText());
        origin.add(x);
        origin.add(y);
        origin.add(z);
        return origin;
    }
    /**
     * Parses the radius text, 1.0 by default; non-numeric or empty text throws
     * NumberFormatException.
     */
    private Double getRadius()
    {
        return Double.parseDouble(rField.getText());
    }

    @Override
    public ImportCaeOperation getImportOperation() {
        return new ImportRCASModelOperation();
    }

    /**
     * Bundles the three parsed values under the keys zAxis, origin and radius. Both import paths
     * call this as they run, so the values match the text fields at that moment. A parse failure
     * stops the import before the manager is called.
     */
    private NeoProperty getSpecificParams()
    {
        NeoProperty params = new NeoProperty();
        params.put("zAxis", getZAxis());
        params.put("origin", getOrigin());
        params.put("radius", getRadius());
        return params;
    }


    /**
     * Built by getImportOperation. The scene and diagnostics flags are read once in the
     * constructor, while units, create flags and specific parameters are read each time an import
     * method runs.
     */
    @StarOperation(title="Importing RCAS Model")
    private class ImportRCASModelOperation extends ImportCaeOperation
    {

         public ImportRCASModelOperation() {
             super(_simDataObj, _files, getOpenScene(), getRunDiagnostics());
         }

        @Override
        protected void doImport(String filename) {
            getSimulation().get(CaeImportManager.class).
                importRCASModelFile(filename, getUnits(), getCreateImportedModel(), getCreateRegion(), getSpecificParams());
    }

        @Override
        protected void doMultiImport(List<String> filenames)     {
            getSimulation().get(CaeImportManager.class).
                importRCASModelFiles(filenames, getUnits(), getCreateImportedModel(), getCreateRegion(), getSpecificParams());
        }

    }
}
