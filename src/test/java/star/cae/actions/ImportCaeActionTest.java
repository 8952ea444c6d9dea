/*
 * Checks the CAE import action against a real simulation from Fixture, with every dialog answered
 * headlessly through TestDialogs. The tests cover the chooser's filter, picking an importer by
 * extension, batching files per importer, picking an options panel by extension and content, the
 * options each panel sends, and the region report after an import. JUnit builds a new instance for
 * each test, so the Fixture is fresh each time, while the action is one shared instance looked up
 * through SharedClassObject.
 */
package star.cae.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.openide.DialogDescriptor;
import org.openide.util.SharedClassObject;

import star.base.neo.NeoException;
import star.base.neo.NeoFileChooser;
import star.base.neo.NeoProperty;
import star.cae.Fixture;
import star.cae.TestDialogs;
import star.cae.common.CaeImporter;
import star.cae.ui.ImportAbaqusModelPanel;
import star.cae.ui.ImportCaeModelPanel;
import star.cae.ui.ImportDbsModelPanel;
import star.cae.ui.ImportNastranModelPanel;
import star.cae.ui.ImportProstarInpModelPanel;
import star.cae.ui.ImportRCASModelPanel;
import star.cae.ui.ImportRadThermModelPanel;
import star.common.ImportManager;
import star.common.Units;
import star.coremodule.SimulationProcessObject;

class ImportCaeActionTest {
  private final Fixture f = new Fixture();
  /**
   * Passing true makes findObject create the instance if none exists yet, so every test uses the
   * same action object.
   */
  private final ImportCaeAction action = SharedClassObject.findObject(ImportCaeAction.class, true);

  /** Answers the options dialog with OK after the given changes to its panel. */
  private void okWith(java.util.function.Consumer<ImportCaeModelPanel> change) {
    // The answer is global and replaces the fixture's default: an options dialog gets the change
    // applied to its panel, which it carries as its message, and is then confirmed with OK, while
    // a plain message dialog gets null.
    TestDialogs.answer = d -> {
      if (d instanceof DialogDescriptor) {
        change.accept((ImportCaeModelPanel) d.getMessage());
        return DialogDescriptor.OK_OPTION;
      }
      return null;
    };
  }

  @Test
  void importsANastranModelChosenInTheChooserWithTheOptionsSetInThePanel() {
    NeoFileChooser fc = action.createFileChooser();
    assertEquals("All Importable files", fc.getFileFilter().getDescription());
    assertTrue(fc.getFileFilter().accept(new File("x.bdf")));
    assertFalse(fc.getFileFilter().accept(new File("x.xyz")));
    assertTrue(fc.isMultiSelectionEnabled());
    okWith(p -> {
      // The units combo is recognised by its first item being a Units, since the panel's combos
      // are not otherwise told apart here.
      JComboBox<?> units = Fixture.find(p, JComboBox.class, c -> c.getItemCount() > 0 && c.getItemAt(0) instanceof Units);
      // If no item prints as "mm", the selection is left as it was.
      for (int i = 0; i < units.getItemCount(); i++) {
        if (units.getItemAt(i).toString().equals("mm")) {
          units.setSelectedIndex(i);
        }
      }
      Fixture.find(p, JCheckBox.class, b -> b.getText().equals(ImportCaeModelPanel.FUSE_BOUNDARIES)).setSelected(true);
    });
    fc.setSelectedFiles(new File[] {f.file("plate.nas", "GRID 1")});
    // filesChosen runs the whole flow: the options dialog is answered by okWith, then the import
    // runs. The journal call is expected to carry mm, the checked fuse box as fuseConformal=true
    // and a fuseTolerance of 0.01, and the output is expected to include a mesh report and a new
    // geometry scene.
    action.filesChosen(fc);
    String out = f.output();
    assertTrue(out.contains("importNastranModelFile(resolvePath(\"" + f.dir.resolve("plate.nas") + "\"), mm, true, true, "
        + "{createParts=true, combineRegions=true, combineBoundaries=false, fuseConformal=true, fuseTolerance=0.01});"), out);
    assertTrue(out.contains("command ImportCaeFile to CaeImportManager: {filename=" + f.dir.resolve("plate.nas")
        + ", options={units=mm, CreateImportedModel=true, CreateRegion=true,"), out);
    assertTrue(out.contains("\nMesh Diagnostics\nCompact mesh report of Volume Mesh for 1 region(s):\n  plate (SolidRegion)"), out);
    assertTrue(out.contains("Geometry Scene 1 created"), out);
    // The model's name is expected to be the format followed by the file's base name, so plate.nas
    // gives "Nastran plate".
    assertEquals("Nastran plate", f.sim.getImportedModelManager().getImportedModels().get(0).getPresentationName());
  }

  @Test
  void findsTheImporterByExtensionFallsBackToTheLastAndRefusesAFileWithoutExtension() {
    SimulationProcessObject simObj = f.simObj;
    // Before any other importer is registered, ".dat" resolves to the CAE importer.
    ImportManager.Importer cae = action.getImporterForFile(simObj, new File("a.dat"));
    assertTrue(cae instanceof CaeImporter);
    ImportManager.Importer other = new TestImporter("stl");
    // Once an "stl" importer is appended, a.stl goes to it, and a.xyz, whose extension no importer
    // claims, falls back to it as well because it is now last. a.rcas still goes to the CAE
    // importer.
    f.manager().getImporters().add(other);
    assertSame(other, action.getImporterForFile(simObj, new File("a.stl")));
    assertSame(other, action.getImporterForFile(simObj, new File("a.xyz")));
    assertSame(cae, action.getImporterForFile(simObj, new File("a.rcas")));
    // A name with no extension is refused outright instead of falling back.
    NeoException e = assertThrows(NeoException.class, () -> action.getImporterForFile(simObj, new File("noext")));
    assertEquals("Cannot determine file type for file noext", e.getMessage());
  }

  @Test
  void filesOfOneImporterGoInOneCallAndFilesOfDifferentImportersOneByOne() {
    okWith(p -> { });
    // Both files share one importer, so the test expects a single ImportCaeFiles command with
    // filecount=2 and a multi-file journal call.
    action.fileSelected(new File[] {f.file("a.vtk", "x"), f.file("b.vtk", "x")});
    assertTrue(f.output().contains("command ImportCaeFiles to CaeImportManager: {filecount=2, filename0=" + f.dir.resolve("a.vtk")
        + ", filename1=" + f.dir.resolve("b.vtk") + ", options={"), f.output());
    assertTrue(f.output().contains("importVtkModelFiles(new StringVector(new String[] {"), f.output());
    TestImporter other = new TestImporter("stl");
    f.manager().getImporters().add(other);
    // Output is cleared so the next checks only see the mixed selection.
    f.out.clear();
    // With two importers, each file goes out on its own: c.vtk as a single ImportCaeFile command,
    // and d.stl as the one file the TestImporter records.
    action.fileSelected(new File[] {f.file("c.vtk", "x"), f.file("d.stl", "x")});
    assertTrue(f.output().contains("command ImportCaeFile to CaeImportManager: {filename=" + f.dir.resolve("c.vtk")), f.output());
    assertEquals(1, other.imported.size());
  }

  @Test
  void picksThePanelByExtensionAndContentAndRefusesAnUnknownExtension() {
    CaeImporter importer = new CaeImporter();
    // Both files end in .inp, so only their content can separate the Abaqus panel from the Prostar
    // one.
    File abaqus = f.file("m.inp", "** comment", "*NODE");
    File prostar = f.file("s.inp", "V 1 0 0 0");
    assertTrue(importer.getImporterPanel(f.simObj, new File[] {abaqus}) instanceof ImportAbaqusModelPanel);
    assertTrue(importer.getImporterPanel(f.simObj, new File[] {prostar}) instanceof ImportProstarInpModelPanel);
    // These files are never written to disk, so the panel must come from the extension alone, and
    // M.NEU shows that an upper-case extension still matches.
    assertTrue(importer.getImporterPanel(f.simObj, new File[] {new File("M.NEU")}) instanceof ImportRadThermModelPanel);
    assertTrue(importer.getImporterPanel(f.simObj, new File[] {new File("m.in")}) instanceof ImportRCASModelPanel);
    assertTrue(importer.getImporterPanel(f.simObj, new File[] {new File("m.dbs")}) instanceof ImportDbsModelPanel);
    assertTrue(importer.getImporterPanel(f.simObj, new File[] {new File("m.dat")}) instanceof ImportNastranModelPanel);
    // The message repeats the extension exactly as given, keeping its case.
    NeoException e = assertThrows(NeoException.class, () -> importer.getImporterPanel(f.simObj, new File[] {new File("m.XYZ")}));
    assertEquals("File type (*.XYZ) is not supported for CAE import.", e.getMessage());
    f.out.clear();
    // Through the action, the same refusal is expected as a message dialog instead of an
    // exception. It is the only message this test has shown since the fixture reset the list.
    action.fileSelected(new File("m.xyz"));
    assertEquals(List.of("File type (*.xyz) is not supported for CAE import."), TestDialogs.messages());
  }

  @Test
  void eachPanelSendsItsOwnFixedOptions() {
    okWith(p -> { });
    // The default panel options are accepted unchanged. Each format is expected to send its own
    // fixed set: Prostar adds surface settings, SBD sends only units, RCAS nests default
    // ImportedParameters, and DBS journals its surface mode, merge flag and an id of 1.
    new CaeImporter().doImport(f.simObj, new File[] {f.file("s.inp", "V 1 0 0 0")});
    assertTrue(f.output().contains("options={units=m, CreateImportedModel=true, CreateRegion=false, "
        + "surfaceMode=OneSurfacePerPatch, mergeSurfacesByName=true}"), f.output());
    new CaeImporter().doImport(f.simObj, new File[] {f.file("m.sbd", "x")});
    assertTrue(f.output().contains("m.sbd, options={units=m}}"), f.output());
    new CaeImporter().doImport(f.simObj, new File[] {f.file("r.rcas", "x")});
    assertTrue(f.output().contains("ImportedParameters={zAxis=[0.0, 0.0, 1.0], origin=[0.0, 0.0, 0.0], radius=1.0}"), f.output());
    new CaeImporter().doImport(f.simObj, new File[] {f.file("d.dbs", "x")});
    assertTrue(f.output().contains("importDbsModelFile(resolvePath(\"" + f.dir.resolve("d.dbs") + "\"), m, \"OneSurfacePerPatch\", true, 1);"), f.output());
  }

  @Test
  void finishReportsOnlyTheRegionsTheImportAddedAndOpensTheSceneWhenAsked() {
    File file = f.file("p.nas", "x");
    // The first run imports with empty options, so no region is created, and the test expects
    // neither a mesh report nor a scene.
    new ImportCaeOperation(f.simObj, new File[] {file}, false, true) {
      protected void doImport(String filename) {
        f.manager().importCaeFile(filename, new NeoProperty());
      }

      // Left empty because only one file is passed, so only doImport is exercised.
      protected void doMultiImport(List<String> filenames) {
      }
    }.execute();
    assertFalse(f.output().contains("Mesh Diagnostics"));
    assertFalse(f.output().contains("Geometry Scene"));
    NeoProperty region = new NeoProperty();
    region.put("CreateRegion", true);
    // This run asks for a region through CreateRegion, and the report is expected to list just the
    // one region this import added.
    new ImportCaeOperation(f.simObj, new File[] {file}, true, true) {
      protected void doImport(String filename) {
        f.manager().importCaeFile(filename, region);
      }

      protected void doMultiImport(List<String> filenames) {
      }
    }.execute();
    assertTrue(f.output().contains("for 1 region(s):\n  p (SolidRegion)"), f.output());
    assertTrue(f.output().contains("Geometry Scene 1 created"));
  }

  /**
   * Stands in for a second importer: it claims one extension, uses that extension as its
   * description, and records every file it is handed.
   */
  private static class TestImporter implements ImportManager.Importer {
    final java.util.List<File> imported = new java.util.ArrayList<File>();
    private final String _ext;

    TestImporter(String ext) {
      _ext = ext;
    }

    public String[] getExtensions() {
      return new String[] {_ext};
    }

    public String[] getDescriptions() {
      return new String[] {_ext};
    }

    public void doImport(SimulationProcessObject simObj, File[] files) {
      imported.addAll(java.util.Arrays.asList(files));
    }
  }
}
