// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Accepts folders and files with one of the extensions; an entry may list several, comma-separated. */
public class NeoExtensionFilenameFilter extends FileFilter {
  private final String[] _extensions;
  private final String _description;

  public NeoExtensionFilenameFilter(String[] extensions, String description) {
    _extensions = extensions;
    _description = description;
  }

  public boolean accept(File f) {
    String ext = NeoFileUtils.getExtension(f);
    if (f.isDirectory()) {
      return true;
    }
    for (String entry : _extensions) {
      for (String e : entry.split(",")) {
        if (e.trim().equalsIgnoreCase(ext)) {
          return true;
        }
      }
    }
    return false;
  }

  public String getDescription() {
    return _description;
  }
}
