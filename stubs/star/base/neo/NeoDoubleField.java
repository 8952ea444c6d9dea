// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import javax.swing.JTextField;

public class NeoDoubleField extends JTextField {
  private final double _min;
  private final double _max;

  public NeoDoubleField(double value) {
    this(-Double.MAX_VALUE, Double.MAX_VALUE, value);
  }

  public NeoDoubleField(double min, double max, double value) {
    super(String.valueOf(value), 6);
    _min = min;
    _max = max;
  }

  /** The typed value, kept within the field's range. */
  public double getDoubleValue() {
    return Math.max(_min, Math.min(_max, Double.parseDouble(getText().trim())));
  }
}
