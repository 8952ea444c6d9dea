// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.common.SimulationObject;

/** A data source for thresholds on one part. */
public abstract class PartThresholdDataSource extends SimulationObject {
  public PartThresholdDataSource(ClientServerObjectKey key) {
    super(key);
  }

  public abstract NamedObject getPartEntity();

  public boolean is3D() {
    return false;
  }
}
