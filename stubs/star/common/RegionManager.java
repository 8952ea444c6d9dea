// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class RegionManager extends ClientServerObject {
  public RegionManager(ClientServerObjectKey key) {
    super(key);
  }

  public Collection<Region> getRegions() {
    List<Region> regions = new ArrayList<Region>();
    for (ClientServerObject o : getChildren()) {
      regions.add((Region) o);
    }
    return regions;
  }

  public Region createRegion(String name, RegionType type) {
    return new Region(new ClientServerObjectKey(this), name, type);
  }
}
