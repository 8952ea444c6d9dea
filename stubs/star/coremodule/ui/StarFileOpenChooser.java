// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.ui;

import java.io.File;

import star.base.neo.NeoExtensionFilenameFilter;
import star.base.neo.NeoFileChooser;
import star.common.Simulation;

/** A chooser with one filter per extension entry, opened in the simulation's folder. */
public class StarFileOpenChooser extends NeoFileChooser {
  private final Simulation _simulation;

  public StarFileOpenChooser(String[] extensions, String[] descriptions, File directory, Simulation simulation) {
    _simulation = simulation;
    for (int i = 0; i < extensions.length; i++) {
      addChoosableFileFilter(new NeoExtensionFilenameFilter(new String[] {extensions[i]}, descriptions[i]));
    }
    setCurrentDirectory(directory != null ? directory : new File(simulation.getSessionPath()).getAbsoluteFile().getParentFile());
  }

  public Simulation getSimulation() {
    return _simulation;
  }
}
