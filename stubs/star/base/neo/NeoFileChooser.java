// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import javax.swing.JFileChooser;

public class NeoFileChooser extends JFileChooser {
  public boolean fileIsSelected() {
    return getSelectedFile() != null;
  }
}
