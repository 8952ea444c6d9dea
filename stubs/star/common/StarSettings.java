// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.prefs.Preferences;

/**
 * The user's settings, kept between runs in java.util.prefs (node from the system property
 * "star.settings"); listeners hear of each change.
 */
public class StarSettings {
  private static final StarSettings SINGLETON = new StarSettings();
  private final Preferences _prefs = Preferences.userRoot().node(System.getProperty("star.settings", "star-cae-host"));
  private final PropertyChangeSupport _support = new PropertyChangeSupport(this);

  public static StarSettings getSingleton() {
    return SINGLETON;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    _support.addPropertyChangeListener(l);
  }

  private void put(String key, Object oldValue, Object value) {
    _prefs.put(key, String.valueOf(value));
    _support.firePropertyChange(key, oldValue, value);
  }

  public String getRecentCaeImports() {
    return _prefs.get("RecentCaeImports", "");
  }

  public void setRecentCaeImports(String value) {
    put("RecentCaeImports", getRecentCaeImports(), value);
  }

  public int getMaxRecentFiles() {
    return _prefs.getInt("MaxRecentFiles", 4);
  }

  public boolean getImportOpenScene() {
    return _prefs.getBoolean("ImportOpenScene", true);
  }

  public void setImportOpenScene(boolean value) {
    put("ImportOpenScene", getImportOpenScene(), value);
  }

  public boolean getImportMeshDiagnostics() {
    return _prefs.getBoolean("ImportMeshDiagnostics", true);
  }

  public void setImportMeshDiagnostics(boolean value) {
    put("ImportMeshDiagnostics", getImportMeshDiagnostics(), value);
  }
}
