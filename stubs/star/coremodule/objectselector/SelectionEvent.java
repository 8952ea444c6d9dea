// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.objectselector;

import java.util.EventObject;

public class SelectionEvent extends EventObject {
  public SelectionEvent(Object source) {
    super(source);
  }
}
