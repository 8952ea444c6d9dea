// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.actions;

import org.openide.util.datatransfer.NewType;

/** The items of a submenu and whether they can be chosen. */
public class ActSubMenuModel {
  private NewType[] _types = new NewType[0];
  private boolean _enabled = false;

  public void setNewTypes(NewType[] types, boolean enabled) {
    _types = types == null ? new NewType[0] : types;
    _enabled = enabled;
  }

  /** Forgets the items; the menu asks its action for them again when it opens. */
  public void clear() {
    _types = new NewType[0];
  }

  public int getCount() {
    return _types.length;
  }

  public NewType[] getTypes() {
    return _types;
  }

  public boolean isEnabled() {
    return _enabled;
  }
}
