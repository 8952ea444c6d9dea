// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.Collection;

import star.common.Simulation;

public class SelectorUtils {
  /** The simulation objects of a selection. */
  public static <T> Collection<T> createObjects(Simulation simulation, Collection<?> selected) {
    return new ArrayList<T>((Collection<T>) selected);
  }
}
