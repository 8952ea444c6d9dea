// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;

public abstract class DataSourceCreator extends SimulationObject {
  public DataSourceCreator(ClientServerObjectKey key) {
    super(key);
  }

  public abstract Collection<NamedObject> getAvailableSources();

  public abstract void addFlavorsTo(Vector dataFlavors);
}
