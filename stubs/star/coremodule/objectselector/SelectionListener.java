// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.objectselector;

public interface SelectionListener {
  void selectionChanged(SelectionEvent e);
}
