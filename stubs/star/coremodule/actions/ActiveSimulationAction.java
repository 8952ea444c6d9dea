// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.actions;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenuItem;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.datatransfer.NewType;

import star.coremodule.SimulationProcessObject;
import star.locale.annotation.StarAction;

/** An action on the active simulation; its name comes from @StarAction. */
public abstract class ActiveSimulationAction extends CallableSystemAction {
  public String getName() {
    return getClass().getAnnotation(StarAction.class).display();
  }

  public HelpCtx getHelpCtx() {
    return HelpCtx.DEFAULT_HELP;
  }

  protected boolean asynchronous() {
    return false;
  }

  public SimulationProcessObject getSimulationProcessObject() {
    SimulationProcessObject[] active = SimulationProcessObject.activeSimulationProcessObjects();
    return active.length > 0 ? active[0] : null;
  }

  /** The items of the action's submenu, asked for each time the submenu opens. */
  protected NewType[] getTypes() {
    return new NewType[0];
  }

  public JMenuItem getMenuPresenter() {
    return getMenuPresenter(this);
  }

  protected JMenuItem getMenuPresenter(Action action) {
    return super.getMenuPresenter();
  }

  public JMenuItem getPopupPresenter() {
    return getPopupPresenter(this);
  }

  protected JMenuItem getPopupPresenter(Action action) {
    return super.getPopupPresenter();
  }

  public Component getToolbarPresenter() {
    return getToolbarPresenter(this);
  }

  protected Component getToolbarPresenter(Action action) {
    return super.getToolbarPresenter();
  }
}
