// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.actions;

import java.io.File;

import star.coremodule.SimulationProcessObject;

public abstract class ExportOperation extends SimulationLockOperation {
  protected File _selectedFile;

  public ExportOperation(SimulationProcessObject simObj, File selectedFile) {
    super(simObj);
    _selectedFile = selectedFile;
  }
}
