// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/** Panel, border and layout helpers. */
public class NeoGui {
  public static Border createTitledBorder(String title) {
    return BorderFactory.createTitledBorder(title);
  }

  public static Border createSpacedBorder() {
    return BorderFactory.createEmptyBorder(6, 6, 6, 6);
  }

  public static void setVerticalLayout(JPanel panel) {
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
  }

  public static JPanel createVerticalPanel() {
    JPanel panel = new JPanel();
    setVerticalLayout(panel);
    return panel;
  }

  public static JPanel createVerticalBoxPanel() {
    return createVerticalPanel();
  }

  public static JPanel createHorizontalPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    return panel;
  }

  public static JPanel createHorizontalBoxPanel() {
    return createHorizontalPanel();
  }

  public static JPanel createCenteredHorizontalBoxPanel(JComponent c) {
    JPanel panel = createHorizontalPanel();
    panel.add(Box.createHorizontalGlue());
    panel.add(c);
    panel.add(Box.createHorizontalGlue());
    return panel;
  }

  public static Component unrelatedVerticalStrut() {
    return Box.createVerticalStrut(12);
  }

  public static JComponent alignHorizontalLeft(JComponent c) {
    c.setAlignmentX(Component.LEFT_ALIGNMENT);
    return c;
  }

  public static JLabel createLabeledComponent(String text, JComponent c) {
    JLabel label = new JLabel(text);
    label.setLabelFor(c);
    return label;
  }

  /** One row per list: a row of one component spans both columns. */
  public static JPanel createGroupLayoutPanel(List<List<? extends Component>> rows) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 4, 2, 4);
    c.anchor = GridBagConstraints.WEST;
    for (int r = 0; r < rows.size(); r++) {
      List<? extends Component> row = rows.get(r);
      c.gridy = r;
      for (int i = 0; i < row.size(); i++) {
        c.gridx = row.size() == 1 ? 0 : i;
        c.gridwidth = row.size() == 1 ? 2 : 1;
        c.weightx = i == row.size() - 1 ? 1 : 0;
        c.fill = i == row.size() - 1 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
        if (row.get(i) != null) {
          panel.add(row.get(i), c.clone());
        }
      }
    }
    return panel;
  }

  /** Label i goes beside component i; a missing or null label leaves its cell empty. */
  public static JPanel createGroupLayoutPanel(List<JLabel> labels, List<Component> components) {
    List<List<? extends Component>> rows = new ArrayList<List<? extends Component>>();
    for (int i = 0; i < components.size(); i++) {
      List<Component> row = new ArrayList<Component>();
      row.add(i < labels.size() ? labels.get(i) : null);
      row.add(components.get(i));
      rows.add(row);
    }
    return createGroupLayoutPanel(rows);
  }
}
