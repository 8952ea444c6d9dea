// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.ui;

import star.coremodule.SimulationProcessObject;
import star.locale.annotation.StarDialog;

/** A modal dialog shown through org.openide.DialogDisplayer, titled by its @StarDialog. */
public abstract class BasicDialog {
  public static final String LBL_CANCEL = "Cancel";

  protected String getTitle() {
    StarDialog d = getClass().getAnnotation(StarDialog.class);
    return d == null ? "" : d.title();
  }

  public abstract void show(SimulationProcessObject simObj);
}
