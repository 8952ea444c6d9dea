// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SceneManager extends ClientServerObject {
  private int _scenes = 0;

  public SceneManager(ClientServerObjectKey key) {
    super(key);
  }

  /** Prints the new scene and the regions it shows. */
  public void createGeometryScene() {
    Simulation sim = (Simulation) getParent();
    output("Geometry Scene " + (++_scenes) + " created, showing regions " + sim.getRegionManager().getRegions());
  }
}
