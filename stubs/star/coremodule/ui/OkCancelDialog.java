// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.ui;

import java.awt.Component;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

import star.coremodule.SimulationProcessObject;

/** OK runs onOk; Cancel does nothing. */
public abstract class OkCancelDialog extends BasicDialog {
  protected abstract Component getContent(SimulationProcessObject simObj);

  protected abstract void onOk();

  public void show(SimulationProcessObject simObj) {
    DialogDescriptor dd = new DialogDescriptor(getContent(simObj), getTitle());
    if (DialogDisplayer.getDefault().notify(dd) == DialogDescriptor.OK_OPTION) {
      onOk();
    }
  }
}
