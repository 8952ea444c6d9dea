// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class Region extends SimulationObject {
  private final RegionType _type;

  public Region(ClientServerObjectKey key, String name, RegionType type) {
    super(key);
    setPresentationName(name);
    _type = type;
  }

  public RegionType getRegionType() {
    return _type;
  }

  public Boundary createBoundary(String name) {
    Boundary b = new Boundary(new ClientServerObjectKey(this));
    b.setPresentationName(name);
    return b;
  }
}
