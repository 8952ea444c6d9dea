// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.actions;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.datatransfer.NewType;

/** The items of a submenu and whether they can be chosen; the menus showing them hear of changes. */
public class ActSubMenuModel {
  private final List<Runnable> _menus = new ArrayList<Runnable>();
  private NewType[] _types = new NewType[0];
  private boolean _enabled = false;

  public void setNewTypes(NewType[] types, boolean enabled) {
    _types = types == null ? new NewType[0] : types;
    _enabled = enabled;
    for (Runnable menu : new ArrayList<Runnable>(_menus)) {
      menu.run();
    }
  }

  void addMenu(Runnable rebuild) {
    _menus.add(rebuild);
  }

  /** Forgets the menus made so far, before the action makes a new one. */
  public void clear() {
    _menus.clear();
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
