// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.ui;

import java.awt.GraphicsEnvironment;

import javax.swing.JButton;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

import star.coremodule.SimulationProcessObject;

/**
 * Apply runs the panel's onApply and keeps the dialog open; Close closes it. Headless, the dialog
 * goes to DialogDisplayer.notify, where a test answers it.
 */
public abstract class ApplyCloseSimulationDialog extends BasicDialog {
  public static final String LBL_CLOSE = "Close";
  private final JButton _apply = new JButton("Apply");

  protected abstract SimulationPanel createPanel();

  public void enableApply(boolean enable) {
    _apply.setEnabled(enable);
  }

  public void show(SimulationProcessObject simObj) {
    _apply.setEnabled(true);
    SimulationPanel panel = createPanel();
    DialogDescriptor dd = new DialogDescriptor(panel, getTitle(), true, new Object[] {_apply, LBL_CLOSE}, LBL_CLOSE,
        DialogDescriptor.DEFAULT_ALIGN, null, e -> {
          if (e.getSource() == _apply) {
            panel.onApply();
          }
        });
    dd.setClosingOptions(new Object[] {LBL_CLOSE});
    if (GraphicsEnvironment.isHeadless()) {
      DialogDisplayer.getDefault().notify(dd);
    } else {
      DialogDisplayer.getDefault().createDialog(dd).setVisible(true);
    }
  }
}
