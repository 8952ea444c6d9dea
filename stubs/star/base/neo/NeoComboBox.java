// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.util.Collection;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class NeoComboBox<E> extends JComboBox<E> {
  public NeoComboBox() {
  }

  public NeoComboBox(E[] items) {
    super(items);
  }

  /** Replaces the items; the first one is selected. */
  public void setItems(Collection<? extends E> items) {
    setModel(new DefaultComboBoxModel<E>(new Vector<E>(items)));
  }
}
