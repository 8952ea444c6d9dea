// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.objectselector;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** A list of the objects its descriptor names, with multiple selection. */
public class ObjectSelector extends JPanel {
  private final JList<Object> _list = new JList<Object>();
  private final List<SelectionListener> _listeners = new ArrayList<SelectionListener>();

  public ObjectSelector(SelectorDescriptor descriptor) {
    super(new BorderLayout());
    add(new JScrollPane(_list), BorderLayout.CENTER);
    _list.setVisibleRowCount(5);
    _list.addListSelectionListener(e -> {
      if (!e.getValueIsAdjusting()) {
        for (SelectionListener l : new ArrayList<SelectionListener>(_listeners)) {
          l.selectionChanged(new SelectionEvent(this));
        }
      }
    });
    if (descriptor != null) {
      setModelDescriptor(descriptor);
    }
  }

  public void setModelDescriptor(SelectorDescriptor descriptor) {
    List<Object> objects = descriptor.getFilterModel().objects(descriptor.getSimulation());
    _list.setListData(new Vector<Object>(objects));
    for (Object o : descriptor.getSelected()) {
      _list.addSelectionInterval(objects.indexOf(o), objects.indexOf(o));
    }
  }

  public void addSelectionListener(SelectionListener l) {
    _listeners.add(l);
  }

  public Vector<Object> getSelected() {
    return new Vector<Object>(_list.getSelectedValuesList());
  }
}
