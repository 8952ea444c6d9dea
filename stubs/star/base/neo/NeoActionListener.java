// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class NeoActionListener implements ActionListener {
  public void actionPerformed(ActionEvent evt) {
    executeSpecific(evt);
  }

  protected abstract void executeSpecific(ActionEvent evt);
}
