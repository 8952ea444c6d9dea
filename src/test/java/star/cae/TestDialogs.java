package star.cae;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/** Answers the dialogs the plug-in shows, so that the tests run headless. */
public class TestDialogs extends DialogDisplayer {
  public static final List<NotifyDescriptor> shown = new ArrayList<NotifyDescriptor>();
  public static Function<NotifyDescriptor, Object> answer;

  public static void reset() {
    shown.clear();
    answer = d -> NotifyDescriptor.CLOSED_OPTION;
  }

  public Object notify(NotifyDescriptor d) {
    shown.add(d);
    return answer.apply(d);
  }

  public Dialog createDialog(DialogDescriptor d) {
    throw new UnsupportedOperationException("headless");
  }

  /** The texts of the message dialogs shown so far. */
  public static List<Object> messages() {
    List<Object> m = new ArrayList<Object>();
    for (NotifyDescriptor d : shown) {
      if (!(d instanceof DialogDescriptor)) {
        m.add(d.getMessage());
      }
    }
    return m;
  }

  /** Presses option i of a dialog whose buttons do not close it, such as Apply. */
  public static void press(DialogDescriptor d, int i) {
    d.getButtonListener().actionPerformed(new ActionEvent(d.getOptions()[i], ActionEvent.ACTION_PERFORMED, "press"));
  }
}
