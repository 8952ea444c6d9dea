// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import star.coremodule.SimulationProcessObject;

/** A panel of a simulation dialog; its content panel is made on first use. */
public class SimulationPanel extends JPanel {
  private JPanel _content;

  public JPanel getContent() {
    if (_content == null) {
      _content = new JPanel();
      setLayout(new BorderLayout());
      add(_content, BorderLayout.CENTER);
    }
    return _content;
  }

  /** Nothing to refresh: the panel reads the simulation when it is made. */
  public void update(SimulationProcessObject simObj) {
  }

  public void onApply() {
  }
}
