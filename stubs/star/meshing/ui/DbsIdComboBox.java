// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.meshing.ui;

import java.io.File;

import star.base.neo.NeoComboBox;
import star.coremodule.SimulationProcessObject;

/** The id of the database to read from a .dbs file, typed by the user. */
public class DbsIdComboBox extends NeoComboBox<String> {
  public DbsIdComboBox(SimulationProcessObject simObj, File file, boolean allowAll) {
    setEditable(true);
    setSelectedItem("1");
    setToolTipText(file.getName());
  }

  public int getSelectedEntry() {
    return Integer.parseInt(String.valueOf(getSelectedItem()).trim());
  }
}
