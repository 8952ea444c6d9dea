// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Representation extends ClientServerObject {
  public Representation(ClientServerObjectKey key) {
    super(key);
  }

  /** Prints one line per region: its type and its boundaries. */
  public void generateCompactMeshReport(List<Region> regions) {
    output("Compact mesh report of " + getPresentationName() + " for " + regions.size() + " region(s):");
    for (Region r : regions) {
      output("  " + r.getPresentationName() + " (" + r.getRegionType().getClass().getSimpleName() + "): "
          + r.getChildren().size() + " boundaries " + r.getChildren());
    }
  }
}
