/*
 * Keeps recent CAE import paths in StarSettings as one semicolon-separated string, newest first,
 * and shows them as a submenu, popup or toolbar button whose entries re-import a file through
 * ImportCaeAction. The entry array, menu model and both listeners are static, so every instance
 * shares them and they are registered once. initialize hooks settings changes and
 * active-simulation changes to updateTypes, which rebuilds the entries from settings. The action
 * starts disabled and is enabled when the observer sees at least one active simulation.
 */
package star.cae.actions;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.HelpCtx;
import org.openide.util.SharedClassObject;
import org.openide.util.Utilities;
import org.openide.util.datatransfer.NewType;

import star.base.neo.NeoActionListener;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.StarSettings;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ActSubMenuModel;
import star.coremodule.actions.ActiveSimulationAction;
import star.coremodule.actions.UpdatingMenu;
import star.locale.annotation.StarAction;

/**
 * Action that opens a submenu that allows to quickly import recent files.
 */
@StarAction(display = "Recent CAE Files")
public class RecentCaeImportAction extends ActiveSimulationAction {
    private static NewType[] _types = null;
    private static ActSubMenuModel _model = new ActSubMenuModel();
    private static PropertyChangeListener _listener = null;
    private static NeoObserver _activeSimObserver = null;
    private JButton _toolbarButton = null; // Cached

    protected boolean asynchronous() {
        return false;
    }

    /**
     * Adds the specified path to the recent CAE imports.
     *
     * @param path the path to add to the recent imports
     */
    public static void addRecentImport(String path) {
        StarSettings settings = StarSettings.getSingleton();
        String recent = settings.getRecentCaeImports();
        int nmax = settings.getMaxRecentFiles();

        // A negative maximum means the list is cleared rather than extended.
        if (nmax < 0) // Clear recent files list 
        {
            if (recent.equals("")) {
                return; // Already empty
            }
            settings.setRecentCaeImports("");
            return;
        }

        // With a maximum of one or an empty list, the path replaces the whole stored value.
        if (nmax == 1 || recent.trim().equals("")) {
            if (recent.equals(path)) {
                return; // No change
            }
            settings.setRecentCaeImports(path);
            return;
        }

        // Otherwise the path moves or is added to the front, its old copy is dropped, and the list
        // is cut to nmax entries. With nmax 3 and "a;b;c", adding "b" gives "b;a;c" and adding "d"
        // gives "d;a;b". A maximum of 0 never matches n, so the list is not cut.
        String[] current = recent.split(";"); // The current list
        if (path.equals(current[0])) {
            return; // No change
        }

        StringBuffer sb = new StringBuffer(path);
        int n = 1;
        for (int i = 0; i < current.length; i++) {
            if (path.equals(current[i])) {
                continue;
            }
            sb.append(";");
            sb.append(current[i]);
            n++;
            if (n == nmax) {
                break;
            }
        }
        settings.setRecentCaeImports(sb.toString());
    }

    public void initialize() {
        super.initialize();
        // The listeners are static, so only the first instance to initialize registers them.
        if (_listener == null) {
            _listener = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    updateTypes();
                }
            };

            StarSettings.getSingleton().addPropertyChangeListener(_listener);
        }

        if (_activeSimObserver == null) {
            _activeSimObserver = new NeoObserver() {
                public void update(NeoSubject obs, Object args) {
                    updateTypes();
                    // The anonymous observer enables the instance that created it.
                    setEnabled(SimulationProcessObject.activeSimulationProcessObjects().length > 0);
                }
            };
            SimulationProcessObject.getActiveSimulationsObservable().addObserver(_activeSimObserver);
        }

        // Disabled until the active simulations observer enables it.
        setEnabled(false);
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);

        if (b) {
            _model.setNewTypes(_types, b);
        }
    }

    /**
     * Rereads the settings on every call, and registers the listeners first if that has not yet
     * happened. A blank string yields no entries.
     */
    protected NewType[] getTypes() {
        if (_listener == null) {
            initialize();
        }
        StarSettings settings = StarSettings.getSingleton();
        String recentFiles = settings.getRecentCaeImports();

        if (!recentFiles.trim().equals("")) {
            // Each stored path becomes one entry, kept in the stored newest-first order.
            String[] files = recentFiles.split(";");
            NewType[] result = new NewType[files.length];

            for (int i = 0; i < files.length; i++) {
                result[i] = new RecentImportType(files[i]);
            }
            return result;
        } else {
            return new NewType[0];
        }
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(getClass());
    }

    protected String iconResource() {
        return "star/coremodule/icons/RecentCAEModelNodeIcon.gif";
    }

    protected JMenuItem getMenuPresenter(Action action) {
        return getMenu(action);
    }

    protected JMenuItem getPopupPresenter(Action action) {
        return getMenu(action);
    }

    protected Component getToolbarPresenter(Action action) {
        // initialize runs on every request. The static listeners are guarded against duplicates,
        // but the action is set disabled again each time.
        initialize();

        // The button is built once per instance and reused afterwards.
        if (_toolbarButton == null) {
            Image i = Utilities.loadImage(iconResource());
            _toolbarButton = new JButton(new ImageIcon(i));

            // Show popup menu
            _toolbarButton.addActionListener(new NeoActionListener() {
                protected void executeSpecific(ActionEvent evt) {
                    JMenu m = getMenu(action);
                    // The menu is built fresh on each click and shown as a popup just below the
                    // button.
                    m.getPopupMenu().show(_toolbarButton, 0, _toolbarButton.getHeight());
                }
            });
        }

        // The button is enabled only when the shared model has entries.
        _toolbarButton.setEnabled(_model.getCount() > 0);
        Object prop = getProperty("ShortDescription");
        String hint = prop != null ? prop.toString() : getName();
        _toolbarButton.setToolTipText(hint);
        return _toolbarButton;
    }

    private void updateTypes() {
        _types = getTypes();
        SimulationProcessObject s = getSimulationProcessObject();
        // Entries are enabled only when this instance has a simulation that is not exiting.
        _model.setNewTypes(_types, s != null ? !s.isExiting() : false);

        if (_toolbarButton != null) {
            _toolbarButton.setEnabled(_model.getCount() > 0);
        }
    }

    private JMenu getMenu(Action action) {
        // The entries are loaded lazily the first time any menu is built.
        if (_types == null) {
            updateTypes(); // Will enable/disable model menu items.
        }
        _model.clear();
        UpdatingMenu m = new UpdatingMenu(this, _model, true);
        Mnemonics.setLocalizedText(m, getName());
        return m;
    }

    /**
     * Choosing the action itself does nothing; the work happens in each entry's create.
     */
    public void performAction() {
    }

    // --------------------------------------------------------------------
    private class RecentImportType extends NewType {
        private String _f;

        public RecentImportType(String filename) {
            _f = filename;
        }

        public String getName() {
            return _f;
        }

        /**
         * Deferred to the Swing event thread. The entry moves its path to the front of the recent
         * list, then imports through the shared ImportCaeAction instance via importFile, which
         * does not record the path again.
         */
        public void create() throws IOException {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    RecentCaeImportAction.addRecentImport(_f);
                    ImportCaeAction a = SharedClassObject.findObject(ImportCaeAction.class, true);
                    a.importFile(getSimulationProcessObject(), new File(_f));
                }

            });
        }
    }
}
