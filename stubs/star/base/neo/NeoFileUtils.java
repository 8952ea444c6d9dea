// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.io.File;

public class NeoFileUtils {
  /** The text after the last dot of the file name, or null when the name has none. */
  public static String getExtension(File f) {
    String name = f.getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  public static String getNameMinusExtension(File f) {
    return getNameMinusExtension(f.getPath());
  }

  public static String getNameMinusExtension(String path) {
    String ext = getExtension(new File(path));
    return ext == null ? path : path.substring(0, path.length() - ext.length() - 1);
  }
}
