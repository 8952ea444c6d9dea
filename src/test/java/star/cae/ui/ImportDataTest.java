/*
 * Tests the CAE data importer that the imported model manager hands out: which extensions and
 * descriptions it offers for a model list, which panel it picks for a file, and what command and
 * journal line an import produces. importData installs a TestDialogs answer so a consumer can edit
 * the panel before OK is returned. It then clears the fixture output, runs doImport and returns
 * the captured text, which the assertions search. JUnit 5 makes a new instance per test method by
 * default, so each test gets a fresh Fixture.
 */
package star.cae.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Level;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.openide.DialogDescriptor;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoException;
import star.cae.Fixture;
import star.cae.TestDialogs;
import star.cae.common.CaeDataImporter;
import star.common.ImportedModel;
import star.common.ImportedModelManager;

class ImportDataTest {
  private final Fixture f = new Fixture();
  /**
   * Taken from the manager so the tests go through the registered importer; the tests that need no
   * registration use a new CaeDataImporter directly.
   */
  private final ImportedModelManager.Importer importer = f.sim.getImportedModelManager().getCaeDataImporter();

  /**
   * A bare model under the manager with only a name and the OTHER package type; the extension
   * tests vary only the first word of the name.
   */
  private ImportedModel model(String name) {
    return new ImportedModel(new ClientServerObjectKey(f.sim.getImportedModelManager()), name, ImportedModel.PackageType.OTHER);
  }

  /** Imports the file through the registered importer, the dialog answered OK after the change. */
  private String importData(String file, Consumer<ImportCaeDataPanel> change) {
    // Replaces any answer set by an earlier call; the panel is the descriptor's message, so the
    // consumer's combo and text changes are in place before OK is returned.
    TestDialogs.answer = d -> {
      change.accept((ImportCaeDataPanel) d.getMessage());
      return DialogDescriptor.OK_OPTION;
    };
    // Cleared first so the returned text holds only this import's lines.
    f.out.clear();
    // The target is always the plate.nas model whatever the file's extension, which is why every
    // command names Nastran plate.
    importer.doImport(f.simObj, new File[] {f.file(file, "1")}, List.of(f.model("plate.nas")));
    return f.output();
  }

  @Test
  void importsEigenModesFromAnOp2FileOntoTheChosenNastranModel() {
    String out = importData("plate.op2", p -> {
      p._importFields.setSelectedItem("EigenModes");
      // The modes field is found by its default text ALLMODES; typing 5 reaches the command as
      // nModes=5 and the journal as the quoted string "5".
      Fixture.find(p, JTextField.class, t -> t.getText().equals("ALLMODES")).setText("5");
    });
    String file = f.dir.resolve("plate.op2").toString();
    // The expected text fixes the order of the command properties, so reordering how the panel
    // puts them fails this assertion.
    assertTrue(out.contains("command ImportCaeData to Simulation: {ImportedModels=[Nastran plate], externalFileName=" + file
        + ", dataType=1, importField=Eigen Modes, importFormat=1, importUnits=m, importAuxUnits=radian, nModes=5}"), out);
    // In the journal the path is wrapped in resolvePath, the models and the two units become
    // NeoObjectVectors, and the mode count stays a string.
    assertTrue(out.contains("importNastranData(resolvePath(\"" + file + "\"), new NeoObjectVector(new Object[] {Nastran plate}), "
        + "1, \"Eigen Modes\", 1, \"5\", new NeoObjectVector(new Object[] {m, radian}));"), out);
    ImportedModel m = f.sim.getImportedModelManager().getImportedModels().get(0);
    // The field label Eigen Modes is stored on the model's first child surface as
    // ImportedEigenModes.
    assertEquals(List.of("ImportedEigenModes"), ((star.common.ImportedSurface) m.getChildren().get(0)).getImportedFieldNames());
  }

  @Test
  void theFirstModelsNameDecidesTheExtensionsAndTheirLabels() {
    CaeDataImporter cdi = new CaeDataImporter();
    // Nastran comes first and Abaqus second, so only the first entry's name decides the result.
    List<ImportedModel> nastran = List.of(model("Nastran a"), model("Abaqus b"));
    // One entry can list several comma-separated extensions; descriptions line up index by index
    // with the extension entries.
    assertArrayEquals(new String[] {"nas, bdf, dat", "op2"}, cdi.getExtensions(nastran));
    assertArrayEquals(new String[] {"Nastran Input Files", "Nastran Binary Results File"}, cdi.getDescriptions(nastran));
    assertArrayEquals(new String[] {"rcas, in"}, cdi.getExtensions(List.of(model("RCAS r"))));
    assertArrayEquals(new String[] {"RCAS Motion Data Files"}, cdi.getDescriptions(List.of(model("RCAS r"))));
    assertArrayEquals(new String[] {"usr"}, cdi.getExtensions(List.of(model("Dbs d"))));
    assertArrayEquals(new String[] {"STAR-CD pro-STAR User Data Files"}, cdi.getDescriptions(List.of(model("Dbs d"))));
    // An unrecognised model kind gives empty arrays, not null.
    assertEquals(0, cdi.getExtensions(List.of(model("Vtk v"))).length);
    assertEquals(0, cdi.getDescriptions(List.of(model("Vtk v"))).length);
  }

  @Test
  void theExtensionPicksThePanelAndAnUnknownOneIsAWarning() {
    CaeDataImporter cdi = new CaeDataImporter();
    List<ImportedModel> m = List.of(model("Abaqus a"));
    // The model is Abaqus for every call, so the panel follows the file's extension, and the
    // upper-case R.ODB shows that case is ignored.
    assertTrue(cdi.getImporterPanel(f.simObj, new File[] {new File("R.ODB")}, m) instanceof ImportAbaqusDataPanel);
    assertTrue(cdi.getImporterPanel(f.simObj, new File[] {new File("r.lis")}, m) instanceof ImportAnsysDataPanel);
    assertTrue(cdi.getImporterPanel(f.simObj, new File[] {new File("r.neu")}, m) instanceof ImportRadThermDataPanel);
    assertTrue(cdi.getImporterPanel(f.simObj, new File[] {new File("r.usr")}, m) instanceof ImportDbsDataPanel);
    assertTrue(cdi.getImporterPanel(f.simObj, new File[] {new File("r.in")}, m) instanceof ImportRCASDataPanel);
    // An unknown extension fails in doImport with a WARNING-level NeoException, and nothing is
    // left in TestDialogs.shown.
    NeoException e = assertThrows(NeoException.class, () -> cdi.doImport(f.simObj, new File[] {new File("r.txt")}, m));
    assertEquals("CAE solution data importing unsuccessful.  Check the file format and try again.", e.getMessage());
    assertEquals(Level.WARNING, e.getSeverity());
    assertTrue(TestDialogs.shown.isEmpty());
  }

  @Test
  void eachPanelSendsItsDataTypeFieldFormatAndUnits() {
    // An empty consumer keeps the defaults: Abaqus starts at Temperature in K and adds its command
    // string and step name.
    assertTrue(importData("r.odb", p -> { }).contains("dataType=1, importField=Temperature, importFormat=1, "
        + "commandString=abaqus, stepName=Step-1, nModes=ALLMODES, importUnits=K, importAuxUnits=radian}"));
    assertTrue(importData("r.lis", p -> p._importFields.setSelectedItem("Displacement and Rotation"))
        .contains("dataType=1, importField=Displacement and Rotation, importFormat=1, importUnits=m, importAuxUnits=radian}"));
    // The combo label Qvol is sent as Volume Heat Addition in W/m^3, so the label shown and the
    // field name sent differ.
    assertTrue(importData("r.nas", p -> p._importFields.setSelectedItem("Qvol"))
        .contains("dataType=1, importField=Volume Heat Addition, importFormat=0, importUnits=W/m^3, importAuxUnits=radian, nModes=ALLMODES}"));
    // Choosing Cell sends dataType=0, and this panel sends no angle units.
    assertTrue(importData("r.ntl", p -> p._dataType.setSelectedItem("Cell"))
        .contains("dataType=0, importField=Temperature, importFormat=0, importUnits=K}"));
    assertTrue(importData("r.sbd", p -> p._importFields.setSelectedItem("Local Heat Transfer Coefficient"))
        .contains("dataType=0, importField=LocalHeatTransferCoefficient, importFormat=1}"));
    // Register 2 is sent without its space, together with an offset and a heading.
    assertTrue(importData("r.usr", p -> p._importFields.setSelectedItem("Register 2"))
        .contains("dataType=0, importField=Register2, importFormat=0, offset=0, heading=Register}"));
    assertTrue(importData("r.rcas", p -> { }).contains("dataType=1, importField=Displacement and Rotation, importFormat=0, "
        + "time=1.0, importUnits=m, importAuxUnits=radian}"));
  }

  @Test
  void theUnitsFollowTheFieldAndAngleUnitsOnlyServeRotations() {
    // Built directly with no dialog, so the tests can read its combos and getters right after each
    // selection.
    ImportAbaqusDataPanel p = new ImportAbaqusDataPanel(f.simObj, new File[] {new File("r.odb")}, List.of(model("Abaqus a")));
    assertEquals("K", p.getUnits().toString());
    // The angle units stay disabled for Temperature and for plain Displacement.
    assertFalse(p._auxunits.isEnabled());
    p._importFields.setSelectedItem("Displacement");
    assertEquals("m", p.getUnits().toString());
    // After switching to Displacement the units list holds five length units, with m selected.
    assertEquals(5, p._units.getItemCount());
    assertFalse(p._auxunits.isEnabled());
    // Only the rotation field enables the angle units, which default to radian.
    p._importFields.setSelectedItem("Displacement and Rotation");
    assertTrue(p._auxunits.isEnabled());
    assertEquals("radian", p.getAuxUnits().toString());
  }
}
