// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.util.Arrays;
import java.util.Vector;

public class StringVector extends Vector<String> {
  public StringVector() {
  }

  public StringVector(String[] values) {
    super(Arrays.asList(values));
  }
}
