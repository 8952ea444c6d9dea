// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.actions;

import java.io.File;

import star.coremodule.SimulationProcessObject;

public abstract class AbstractImportOperation extends SimulationLockOperation {
  protected File[] _selectedFiles;

  public AbstractImportOperation(SimulationProcessObject simObj, File[] selectedFiles) {
    super(simObj);
    _selectedFiles = selectedFiles;
  }
}
