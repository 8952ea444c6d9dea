// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.ui;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public class ErrorDialog {
  private final String _message;

  public ErrorDialog(String message) {
    _message = message;
  }

  public void show() {
    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(_message, NotifyDescriptor.ERROR_MESSAGE));
  }
}
