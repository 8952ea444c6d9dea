// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.actions;

import java.io.File;

import javax.swing.FocusManager;
import javax.swing.JFileChooser;

import star.base.neo.NeoFileChooser;

/** Opens the chooser the action creates and hands the chosen file, or files, to the action. */
public abstract class FilesChooserAction extends ActiveSimulationAction {
  protected abstract NeoFileChooser createFileChooser();

  protected abstract void fileSelected(File selectedFile);

  protected void fileSelected(File[] selectedFiles) {
    for (File f : selectedFiles) {
      fileSelected(f);
    }
  }

  public void performAction() {
    NeoFileChooser fc = createFileChooser();
    if (fc.showOpenDialog(FocusManager.getCurrentManager().getActiveWindow()) == JFileChooser.APPROVE_OPTION) {
      filesChosen(fc);
    }
  }

  /** Several chosen files go to fileSelected(File[]), a single one to fileSelected(File). */
  public void filesChosen(NeoFileChooser fc) {
    File[] files = fc.isMultiSelectionEnabled() ? fc.getSelectedFiles() : new File[0];
    if (files.length > 1) {
      fileSelected(files);
    } else {
      fileSelected(files.length == 1 ? files[0] : fc.getSelectedFile());
    }
  }
}
