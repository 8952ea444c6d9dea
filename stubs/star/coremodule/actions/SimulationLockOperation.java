// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.actions;

import star.common.Simulation;
import star.coremodule.SimulationProcessObject;

/** An operation on a simulation: execute runs performAction, then finish. */
public abstract class SimulationLockOperation {
  private final SimulationProcessObject _simObj;

  public SimulationLockOperation(SimulationProcessObject simObj) {
    _simObj = simObj;
  }

  public Simulation getSimulation() {
    return _simObj.getSimulation();
  }

  public void execute() {
    performAction();
    finish();
  }

  protected abstract void performAction();

  protected void finish() {
  }
}
