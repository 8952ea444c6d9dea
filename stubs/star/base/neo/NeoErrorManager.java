// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.util.logging.Level;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/** Shows an exception's message in a message dialog, as a warning or an error. */
public class NeoErrorManager {
  private static final NeoErrorManager SINGLETON = new NeoErrorManager();

  public static NeoErrorManager getSingleton() {
    return SINGLETON;
  }

  public void notify(Throwable e, Level severity) {
    System.err.println(severity + ": " + e.getMessage());
    int type = Level.WARNING.equals(severity) ? NotifyDescriptor.WARNING_MESSAGE : NotifyDescriptor.ERROR_MESSAGE;
    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(e.getMessage(), type));
  }
}
