// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.ui;

import java.io.File;

import star.common.Simulation;

public class StarFileSaveChooser extends StarFileOpenChooser {
  public StarFileSaveChooser(String[] extensions, String[] descriptions, File directory, Simulation simulation) {
    super(extensions, descriptions, directory, simulation);
    setDialogType(SAVE_DIALOG);
  }
}
