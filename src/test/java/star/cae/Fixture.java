/*
 * Each test gets a fresh simulation in its own temporary directory, started the way the launcher
 * starts it, with every output line collected in out. The constructor resets the static dialog
 * answers first, so one test's answers and shown dialogs cannot leak into the next. Helpers write
 * input files into that directory, import one as a script would, and find or select Swing
 * components inside a panel tree.
 */
package star.cae;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JList;

import star.base.neo.NeoProperty;
import star.cae.common.CaeImportManager;
import star.common.ImportedModel;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.host.Launcher;

/** A simulation started as the launcher starts it, with its output collected. */
public class Fixture {
  public final List<String> out = new ArrayList<String>();
  public final Path dir;
  public final Simulation sim;
  public final SimulationProcessObject simObj;

  public Fixture() {
    try {
      dir = Files.createTempDirectory("cae");
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    TestDialogs.reset();
    sim = Launcher.createSimulation(dir.resolve("test.sim").toString());
    // The listener is attached before start, so output printed while starting is captured too.
    sim.addOutputListener(out::add);
    simObj = Launcher.start(sim);
  }

  public String output() {
    return String.join("\n", out);
  }

  public CaeImportManager manager() {
    return sim.get(CaeImportManager.class);
  }

  /**
   * Each vararg becomes one line of the file, and an existing file of that name is overwritten.
   */
  public File file(String name, String... lines) {
    try {
      return Files.write(dir.resolve(name), Arrays.asList(lines)).toFile();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /** Imports a model file as a script would, and returns the imported model. */
  public ImportedModel model(String name, String... lines) {
    // With no lines given, the file holds only "*NODE", and the import runs with empty options.
    manager().importCaeFile(file(name, lines.length > 0 ? lines : new String[] {"*NODE"}).getPath(), new NeoProperty());
    List<ImportedModel> models = sim.getImportedModelManager().getImportedModels();
    // The last model is returned because the import is expected to append one, and an empty list
    // throws IndexOutOfBoundsException here.
    return models.get(models.size() - 1);
  }

  /**
   * The search is depth-first and pre-order: c itself is tested before its children, the first
   * match wins, and null means no match anywhere under c.
   */
  public static <T> T find(Component c, Class<T> type, Predicate<T> p) {
    if (type.isInstance(c) && p.test(type.cast(c))) {
      return type.cast(c);
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        T t = find(child, type, p);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  /** Selects the items of that name in the first list under c. */
  public static void select(Component c, String... names) {
    JList<?> list = find(c, JList.class, l -> true);
    list.clearSelection();
    for (int i = 0; i < list.getModel().getSize(); i++) {
      // Elements are compared by toString, and each match is added as a one-item interval, so the
      // selection can have gaps.
      if (Arrays.asList(names).contains(list.getModel().getElementAt(i).toString())) {
        list.addSelectionInterval(i, i);
      }
    }
  }
}
