// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.actions;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.openide.util.datatransfer.NewType;

import star.base.neo.NeoActionListener;
import star.base.neo.NeoErrorManager;

/**
 * A submenu with one item per NewType of its model, rebuilt when the model changes and, asking the
 * action for its items first when askAction is set, each time it opens.
 */
public class UpdatingMenu extends JMenu {
  private final ActSubMenuModel _model;

  public UpdatingMenu(ActiveSimulationAction action, ActSubMenuModel model, boolean askAction) {
    _model = model;
    model.addMenu(this::rebuild);
    rebuild();
    getPopupMenu().addPopupMenuListener(new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        if (askAction) {
          model.setNewTypes(action.getTypes(), model.isEnabled());
        }
        rebuild();
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      }

      public void popupMenuCanceled(PopupMenuEvent e) {
      }
    });
  }

  private void rebuild() {
    removeAll();
    for (NewType t : _model.getTypes()) {
      JMenuItem item = new JMenuItem(t.getName());
      item.setEnabled(_model.isEnabled());
      item.addActionListener(new NeoActionListener() {
        protected void executeSpecific(ActionEvent evt) {
          try {
            t.create();
          } catch (IOException ex) {
            NeoErrorManager.getSingleton().notify(ex, Level.SEVERE);
          }
        }
      });
      add(item);
    }
  }
}
