// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.util.Vector;

public class DoubleVector extends Vector<Double> {
  public DoubleVector() {
  }

  public DoubleVector(int capacity) {
    super(capacity);
  }
}
