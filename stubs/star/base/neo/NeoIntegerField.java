// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import javax.swing.JTextField;

public class NeoIntegerField extends JTextField {
  public NeoIntegerField(int value) {
    super(String.valueOf(value), 6);
  }

  public int getIntegerValue() {
    return Integer.parseInt(getText().trim());
  }
}
