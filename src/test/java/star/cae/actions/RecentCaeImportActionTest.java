/*
 * Checks the recent CAE import list: an import records its path, the list shows up as a submenu
 * whose items import again, and the stored string keeps each path once, newest first, trimmed to
 * the user's cap. The settings object is a shared singleton, so each test sets both the list and
 * the cap before it acts.
 */
package star.cae.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.junit.jupiter.api.Test;
import org.openide.DialogDescriptor;
import org.openide.util.SharedClassObject;

import star.cae.Fixture;
import star.cae.TestDialogs;
import star.common.StarSettings;

class RecentCaeImportActionTest {
  private final StarSettings settings = StarSettings.getSingleton();

  /** The cap is a user setting that the host's options dialog sets; the test writes it where it is kept. */
  private static void maxRecentFiles(int max) {
    // The preferences node is taken from the star.settings system property, and the cap is stored
    // under MaxRecentFiles.
    Preferences.userRoot().node(System.getProperty("star.settings")).putInt("MaxRecentFiles", max);
  }

  /**
   * Sets the stored list and the cap, records one path, and returns the list as it is then stored.
   */
  private String add(String recent, int max, String path) {
    settings.setRecentCaeImports(recent);
    maxRecentFiles(max);
    RecentCaeImportAction.addRecentImport(path);
    return settings.getRecentCaeImports();
  }

  @Test
  void anImportIsRecordedAndReimportedFromTheSubmenu() throws Exception {
    Fixture f = new Fixture();
    settings.setRecentCaeImports("");
    maxRecentFiles(4);
    ImportCaeAction importAction = SharedClassObject.findObject(ImportCaeAction.class, true);
    File older = f.file("older.vtk", "x");
    File plate = f.file("plate.nas", "x");
    // The dialogs still give the fixture's default closed answer, yet both paths are expected in
    // the list, with the newer one first.
    importAction.fileSelected(older);
    importAction.fileSelected(plate);
    assertEquals(plate.getAbsolutePath() + ";" + older.getAbsolutePath(), settings.getRecentCaeImports());

    JMenu menu = (JMenu) SharedClassObject.findObject(RecentCaeImportAction.class, true).getMenuPresenter();
    // No popup is shown headlessly, so the will-become-visible listeners are called by hand, and
    // the items are expected to be built at that point.
    for (PopupMenuListener l : menu.getPopupMenu().getPopupMenuListeners()) {
      l.popupMenuWillBecomeVisible(new PopupMenuEvent(menu.getPopupMenu()));
    }
    Component[] items = menu.getMenuComponents();
    assertEquals(2, items.length);
    // The second item is the older file, because the newest path comes first.
    JMenuItem item = (JMenuItem) items[1];
    assertEquals(older.getAbsolutePath(), item.getText());
    assertTrue(item.isEnabled());
    // From here on the options dialog is confirmed, so the reimport goes ahead.
    TestDialogs.answer = d -> d instanceof DialogDescriptor ? DialogDescriptor.OK_OPTION : null;
    f.out.clear();
    item.doClick(0);
    // Waits until work the click queued on the event thread has run, before the output is checked.
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(f.output().contains("command ImportCaeFile to CaeImportManager: {filename=" + older.getAbsolutePath()), f.output());
    assertEquals(older.getAbsolutePath() + ";" + plate.getAbsolutePath(), settings.getRecentCaeImports());
  }

  @Test
  void theListKeepsEachPathOnceNewestFirstWithinTheCap() {
    // Worked cases: b moves to the front; a cap of 2 then drops c; a new d pushes c out; a path
    // already first leaves the list unchanged; a cap of 1 keeps only d; an empty list just gains
    // d; and a negative cap stores nothing at all.
    assertEquals("b;a;c", add("a;b;c", 3, "b"));
    assertEquals("b;a", add("a;b;c", 2, "b"));
    assertEquals("d;a;b", add("a;b;c", 3, "d"));
    assertEquals("a;b;c", add("a;b;c", 3, "a"));
    assertEquals("d", add("a;b;c", 1, "d"));
    assertEquals("d", add("", 3, "d"));
    assertEquals("", add("a;b", -1, "d"));
  }
}
