// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class Boundary extends SimulationObject {
  public Boundary(ClientServerObjectKey key) {
    super(key);
  }

  public Region getRegion() {
    return (Region) getParent();
  }

  public String toString() {
    return getRegion().getPresentationName() + ": " + getPresentationName();
  }
}
