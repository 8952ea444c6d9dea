// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule;

import java.util.ArrayList;
import java.util.List;

import star.base.neo.NeoSubject;
import star.common.Simulation;

/** A simulation open in the host; the host tells observers when the active ones change. */
public class SimulationProcessObject {
  private static final List<SimulationProcessObject> ACTIVE = new ArrayList<SimulationProcessObject>();
  private static final NeoSubject OBSERVABLE = new NeoSubject();
  private final Simulation _simulation;
  private boolean _exiting = false;

  public SimulationProcessObject(Simulation simulation) {
    _simulation = simulation;
  }

  public Simulation getSimulation() {
    return _simulation;
  }

  public boolean isExiting() {
    return _exiting;
  }

  /** Makes this simulation the active one, or, when it exits, no longer active. */
  public void setActive(boolean active) {
    _exiting = !active;
    ACTIVE.remove(this);
    if (active) {
      ACTIVE.add(0, this);
    }
    OBSERVABLE.notifyObservers(this);
  }

  public static SimulationProcessObject[] activeSimulationProcessObjects() {
    return ACTIVE.toArray(new SimulationProcessObject[0]);
  }

  public static NeoSubject getActiveSimulationsObservable() {
    return OBSERVABLE;
  }
}
