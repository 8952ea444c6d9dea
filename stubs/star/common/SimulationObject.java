// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class SimulationObject extends ClientServerObject {
  public SimulationObject(ClientServerObjectKey key) {
    super(key);
  }

  public Simulation getSimulation() {
    ClientServerObject o = this;
    while (!(o instanceof Simulation)) {
      o = o.getParent();
    }
    return (Simulation) o;
  }
}
