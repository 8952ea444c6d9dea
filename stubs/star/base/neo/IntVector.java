// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.util.Vector;

public class IntVector extends Vector<Integer> {
  public IntVector() {
  }

  public IntVector(int[] values) {
    for (int v : values) {
      add(v);
    }
  }
}
