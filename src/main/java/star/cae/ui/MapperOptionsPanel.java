/*
 * Builds a Swing options panel for nearest-neighbour mapping: two checkboxes each unlock a numeric
 * tolerance row, and below them sits a sub-panel of alternate-value fields. The number and labels
 * of those fields depend on a data type string. The constructor lays out a default single scalar
 * field, and getPanel rebuilds the sub-panel for a given data type by clearing and refilling the
 * parallel altLabels and altVals vectors. Whether the alternate fields are enabled follows "either
 * checkbox selected", which both checkbox handlers and getPanel recompute. getAltVals reads the
 * fields back in the order they were created.
 */
package star.cae.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.DoubleVector;
import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Panel for nearest neighbor search constraints and alternate values.
 */
public class MapperOptionsPanel extends JPanel {

  @StarField("Nearest Neighbor Search Constraints")
  private static final String MAPPER_OPTIONS = Localizer.getField("MAPPER_OPTIONS");

  @StarField("Check Source/Target Proximity")
  private static final String CHECK_PROXIMITY = Localizer.getField("CHECK_PROXIMITY");
  
  /**
   * Public and mutable; the constructor attaches the listener that keeps the proximity label and
   * field in step with this box.
   */
  public JCheckBox _proximityCheckBox =
    new JCheckBox(CHECK_PROXIMITY);

  @StarField("Mininum Proximity (Relative to Target Mesh Size)")
  private static final String SPECIFY_PROXIMITY_CRITERIA = Localizer.getField("SPECIFY_PROXIMITY_CRITERIA");

  private JLabel _proxLabel =
    new JLabel(SPECIFY_PROXIMITY_CRITERIA);

  private JPanel _proximityPanel = NeoGui.createHorizontalBoxPanel();

  /**
   * Starts with the value 1.0, which getProximityTol returns until the user edits it.
   */
  private NeoDoubleField _proximityText =
    new NeoDoubleField(1.0);

  @StarField("Check Source/Target Face Normals")
  private static final String CHECK_NORMALS = Localizer.getField("CHECK_NORMALS");
  
  public JCheckBox _normalcyCheckBox =
    new JCheckBox(CHECK_NORMALS);

  @StarField("Minimum Angle (deg)")
  private static final String SPECIFY_NORMALCY_CRITERIA = Localizer.getField("SPECIFY_NORMALCY_CRITERIA");

  private JLabel _normLabel =
    new JLabel(SPECIFY_NORMALCY_CRITERIA);

  private JPanel _normalcyPanel = NeoGui.createHorizontalBoxPanel();

  private NeoDoubleField _normalcyText =
    new NeoDoubleField(0.0, 180.0, 90.0);

  @StarField("Alternate Heat Transfer Coefficient")
  private static final String ALT_HTC = Localizer.getField("ALT_HTC");

  @StarField("Alternate Reference Temperature")
  private static final String ALT_TREF = Localizer.getField("ALT_TREF");

  @StarField("Alternate Pressure")
  private static final String ALT_PRESSURE = Localizer.getField("ALT_PRESSURE");

  @StarField("Alternate Boundary Heat Flux")
  private static final String ALT_BHEATFLUX = Localizer.getField("ALT_BHEATFLUX");

  @StarField("Alternate Temperature")
  private static final String ALT_TEMP = Localizer.getField("ALT_TEMP");

  @StarField("Alternate Shear Stress")
  private static final String ALT_SHEAR = Localizer.getField("ALT_SHEAR");

  @StarField("Alternate Displacement")
  private static final String ALT_DISPL = Localizer.getField("ALT_DISPL");

  @StarField("Alternate Default Value")
  private static final String ALT_DEFAULT = Localizer.getField("ALT_DEFAULT");
  
  @StarField(" X:")
  private static final String ALT_XCOMP = Localizer.getField("ALT_XCOMP");
  
  @StarField(" Y:")
  private static final String ALT_YCOMP = Localizer.getField("ALT_YCOMP");
  
  @StarField(" Z:")
  private static final String ALT_ZCOMP = Localizer.getField("ALT_ZCOMP");

  //Data types that have dedicated alternate value inputs
  private final static String LOCAL_HTC = "LocalHeatTransferCoefficient";
  /**
   * Keys compared with equals in createAltValsPanel; any string not listed here, including the
   * empty string, falls through to the generic default field.
   */
  private final static String PRESSURE = "Pressure";
  private final static String STATICPRESSURE = "StaticPressure";
  private final static String ABSOLUTEPRESSURE = "AbsolutePressure";
  private final static String BHEATFLUX = "BoundaryHeatFlux";
  private final static String IMPORTED_HTC = "ImportedLocalHeatTransferCoefficient";
  private final static String IMPORTED_TEMP = "ImportedTemperature";
  private final static String IMPORTED_BFLUX = "ImportedBoundaryHeatFlux";
  private final static String TEMP = "Temperature";
  private final static String WALL_SHEAR_STRESS = "WallShearStress";
  private final static String IMPORTED_SURFACE_TEMPERATURE = "ImportedSurfaceTemperature";
  private final static String IMPORTED_SURFACE_DISPLACEMENT = "ImportedSurfaceDisplacement";


  /**
   * options is the outer titled box returned by getPanel, and altValsPanel is its current last
   * child, which getPanel removes and replaces.
   */
  JPanel options;
  JPanel altValsPanel;
  /**
   * Parallel lists: entry i of altLabels and entry i of altVals are the label and field created
   * together by one createScalarAltValsPanel call; only getPanel clears them.
   */
  Vector<JLabel> altLabels = new Vector<JLabel>();
  Vector<NeoDoubleField> altVals = new Vector<NeoDoubleField>();
  /**
   * Width in pixels of the strut that indents each tolerance and alternate-value row under its
   * heading.
   */
  private int offset = 12;

  public MapperOptionsPanel() {

    FlowLayout flt = new FlowLayout(FlowLayout.LEFT);

    options = NeoGui.createVerticalBoxPanel();
    options.setBorder(NeoGui.createTitledBorder(MAPPER_OPTIONS));

    //Nearest neighbor proximity constraints
    _proximityCheckBox.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent evt) {
        proximityCheckChanged();
      }
    });

    // setSelected does not fire ActionListeners, so the label and field are disabled explicitly
    // below instead of through proximityCheckChanged.
    _proximityCheckBox.setSelected(false);
    _proximityPanel.setLayout(flt);
    _proximityPanel.add(Box.createHorizontalStrut(offset));
    _proximityPanel.add(_proxLabel);
    _proximityPanel.add(_proximityText);
    // Fixing the maximum height to the preferred height lets the row grow sideways but keeps the
    // vertical box from stretching it vertically.
    _proximityPanel.
      setMinimumSize(_proximityPanel.getPreferredSize());
    _proximityPanel.
      setMaximumSize(new Dimension(Short.MAX_VALUE,
      _proximityPanel.getPreferredSize().height));

    _proximityText.setEnabled(_proximityCheckBox.isSelected());
    _proxLabel.setEnabled(_proximityCheckBox.isSelected());

    //Nearest neighbor normal angle constraints
    _normalcyCheckBox.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent evt) {
        normalcyCheckChanged();
      }
    });

    _normalcyCheckBox.setSelected(false);
    _normalcyPanel.setLayout(flt);
    _normalcyPanel.add(Box.createHorizontalStrut(offset));
    _normalcyPanel.add(_normLabel);
    _normalcyPanel.add(_normalcyText);
    _normalcyPanel.
      setMinimumSize(_normalcyPanel.getPreferredSize());
    _normalcyPanel.
      setMaximumSize(new Dimension(Short.MAX_VALUE,
      _normalcyPanel.getPreferredSize().height));

    _normalcyText.setEnabled(_normalcyCheckBox.isSelected());
    _normLabel.setEnabled(_normalcyCheckBox.isSelected());

    //Construction
    options.add(NeoGui.alignHorizontalLeft(_proximityCheckBox));
    options.add(NeoGui.alignHorizontalLeft(_proximityPanel));
    options.add(NeoGui.alignHorizontalLeft(_normalcyCheckBox));
    options.add(NeoGui.alignHorizontalLeft(_normalcyPanel));

    //Alternate Values Panel
    altValsPanel = createAltValsPanel("", true);
    options.add(altValsPanel);

  }

  /**
   * Takes i as the list size before appending, so the new label and field share index i. For
   * example, the heat transfer branch calls this twice, growing both lists from 0 to 1 to 2.
   */
  private JPanel createScalarAltValsPanel(String name) {
    JPanel panel = NeoGui.createHorizontalBoxPanel();
    int i = altLabels.size();

    altLabels.add(new JLabel(name));
    altVals.add(new NeoDoubleField(0.0));
    
    FlowLayout flt = new FlowLayout(FlowLayout.LEFT);
    panel.setLayout(flt);

    panel.add(Box.createHorizontalStrut(offset));
    panel.add(altLabels.get(i));
    panel.add(altVals.get(i));
    panel.setMinimumSize(panel.getPreferredSize());
    panel.setMaximumSize(new Dimension(Short.MAX_VALUE, panel.getPreferredSize().height));
    return panel;
  }

  /**
   * Appends three pairs in X, Y, Z order. Only the X row carries the quantity name; the Y and Z
   * rows are pushed right by a 110-pixel rigid area so their component labels line up beneath it.
   */
  private JPanel createVectorAltValsPanel(String name) {
    JPanel panel = NeoGui.createVerticalBoxPanel();
    
    FlowLayout flt = new FlowLayout(FlowLayout.LEFT);

    panel.add(createScalarAltValsPanel(name + ALT_XCOMP));

    JPanel hPanel = NeoGui.createHorizontalBoxPanel();
    hPanel.setLayout(flt);
    hPanel.add(Box.createRigidArea(new Dimension(110, 0))); //For alignment
    hPanel.add(createScalarAltValsPanel(ALT_YCOMP));
    
    panel.add(hPanel);
    
    hPanel = NeoGui.createHorizontalBoxPanel();
    hPanel.setLayout(flt);
    hPanel.add(Box.createRigidArea(new Dimension(110, 0))); //For alignment
    hPanel.add(createScalarAltValsPanel(ALT_ZCOMP));
    
    panel.add(hPanel);

    return panel;
  }

  /**
   * Maps a data type to its fields. For example, "LocalHeatTransferCoefficient" yields two scalars
   * (coefficient, then reference temperature), and "WallShearStress" yields three vector
   * components. The scalar flag is consulted only when no key matches.
   */
  private JPanel createAltValsPanel(String dataType,
    boolean scalar) {
    JPanel panel = NeoGui.createVerticalBoxPanel();

    //Determine scalar type values
    if (dataType.equals(LOCAL_HTC)
      || dataType.equals(IMPORTED_HTC)) {
      panel.add(createScalarAltValsPanel(ALT_HTC));
      panel.add(createScalarAltValsPanel(ALT_TREF));
    } else if (dataType.equals(TEMP)
      || dataType.equals(IMPORTED_SURFACE_TEMPERATURE)
      || dataType.equals(IMPORTED_TEMP)) {
      panel.add(createScalarAltValsPanel(ALT_TEMP));
    } else if (dataType.equals(BHEATFLUX)
      || dataType.equals(IMPORTED_BFLUX)) {
      panel.add(createScalarAltValsPanel(ALT_BHEATFLUX));
    } else if (dataType.equals(PRESSURE)
      || dataType.equals(STATICPRESSURE)
      || dataType.equals(ABSOLUTEPRESSURE)) {
      panel.add(createScalarAltValsPanel(ALT_PRESSURE));
    } else if (dataType.equals(IMPORTED_SURFACE_DISPLACEMENT)) {
      panel.add(createVectorAltValsPanel(ALT_DISPL));
    } else if (dataType.equals(WALL_SHEAR_STRESS)) {
      panel.add(createVectorAltValsPanel(ALT_SHEAR));
    } else if (scalar) {
      panel.add(createScalarAltValsPanel(ALT_DEFAULT));
    } else {
      panel.add(createVectorAltValsPanel(ALT_DEFAULT));
    }

    // Glue takes up spare vertical space so the rows stay packed at the top.
    panel.add(Box.createVerticalGlue());

    return panel;
  }

  /**
   * The alternate fields depend on both boxes, so unchecking proximity while normalcy stays
   * checked leaves them enabled.
   */
  private void proximityCheckChanged() {
    _proximityText.setEnabled(_proximityCheckBox.isSelected());
    _proxLabel.setEnabled(_proximityCheckBox.isSelected());

    boolean enable = (_proximityCheckBox.isSelected() || _normalcyCheckBox.isSelected());
    for (int i = 0; i < altLabels.size(); i++) {
      altLabels.get(i).setEnabled(enable);
      altVals.get(i).setEnabled(enable);
    }
  }

  /**
   * Mirrors proximityCheckChanged for the angle row, using the same combined rule for the
   * alternate fields.
   */
  private void normalcyCheckChanged() {
    _normalcyText.setEnabled(_normalcyCheckBox.isSelected());
    _normLabel.setEnabled(_normalcyCheckBox.isSelected());

    boolean enable = (_proximityCheckBox.isSelected() || _normalcyCheckBox.isSelected());
    for (int i = 0; i < altLabels.size(); i++) {
      altLabels.get(i).setEnabled(enable);
      altVals.get(i).setEnabled(enable);
    }
  }

  public JPanel getPanel(String dataType,
    boolean scalar) {
    // The old panel is removed and both lists are emptied before rebuilding, so new fields start
    // at index 0 and getAltVals cannot return values from stale fields.
    options.remove(altValsPanel);
    altLabels.clear();
    altVals.clear();

    // Freshly built fields come up enabled, so the combined checkbox state is applied to them
    // right after creation.
    boolean enable = _proximityCheckBox.isSelected() || _normalcyCheckBox.isSelected();
    altValsPanel = createAltValsPanel(dataType, scalar);
    for (int i = 0; i < altLabels.size(); i++) {
      altLabels.get(i).setEnabled(enable);
      altVals.get(i).setEnabled(enable);
    }
    options.add(altValsPanel);
    // Revalidates so the replaced child is laid out before the panel is returned.
    options.validate();
    return options;
  }

  /**
   * Equivalent to the constructor's initial layout: a single default scalar field.
   */
  public JPanel getPanel() {
    return getPanel("", true);
  }

  /**
   * Returns one value per field in creation order. For example, after getPanel("WallShearStress",
   * …) the result is X, Y and Z, and after a heat transfer type it is the coefficient, then the
   * reference temperature.
   */
  public DoubleVector getAltVals(String dataType) {
    DoubleVector vals = new DoubleVector();
    for (int i = 0; i < altVals.size(); i++) {
      vals.addElement(altVals.get(i).getDoubleValue());
    }
    return vals;
  }

  public boolean proximitySelected() {
    return _proximityCheckBox.isSelected();
  }

  public boolean normalcySelected() {
    return _normalcyCheckBox.isSelected();
  }

  public JCheckBox getProximityCheckBox() {
    return _proximityCheckBox;
  }

  public JCheckBox getNormalcyCheckBox() {
    return _normalcyCheckBox;
  }

  /**
   * Reads the current field value whether or not the proximity checkbox is selected; callers check
   * proximitySelected themselves.
   */
  public double getProximityTol() {
    return _proximityText.getDoubleValue();
  }

  /**
   * Like getProximityTol, this returns the angle field regardless of normalcySelected.
   */
  public double getNormalcyTol() {
    return _normalcyText.getDoubleValue();
  }

  /**
   * Hides the checkbox and its indented row but leaves the selection unchanged, so a hidden but
   * selected normalcy box still counts toward enabling the alternate fields.
   */
  public void setNormalcyPanelVisibility(boolean flag) {
    _normalcyCheckBox.setVisible(flag);
    _normalcyPanel.setVisible(flag);
  }
}
