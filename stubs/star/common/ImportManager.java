// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import java.io.File;

import star.coremodule.SimulationProcessObject;

public class ImportManager {
  /** A model importer: extension entries, their labels, and the import of chosen files. */
  public interface Importer {
    String[] getExtensions();

    String[] getDescriptions();

    void doImport(SimulationProcessObject simObj, File[] selectedFiles);
  }
}
