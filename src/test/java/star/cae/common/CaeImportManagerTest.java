/*
 * Drives CaeImportManager's script methods and checks both the journal line and the command that
 * each one prints. It also covers the export settings read back through getters, data sources and
 * field functions built from keys, the options some imports add on their own, how data imports use
 * their unit list, and whether a call is journaled before or after it runs. kelvin is the first
 * unit compatible with the preferred units of the Temperature function's dimensions, and it prints
 * as K.
 */
package star.cae.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoException;
import star.base.neo.NeoProperty;
import star.cae.Fixture;
import star.cae.datasource.ImportedModelDataSourceCreator;
import star.cae.datasource.ImportedSurfaceThresholdDataSource;
import star.cae.datasource.ImportedVolumeThresholdDataSource;
import star.common.ImportedModel;
import star.common.Units;

class CaeImportManagerTest {
  private final Fixture f = new Fixture();
  private final CaeImportManager manager = f.manager();
  private final Units kelvin = f.sim.getUnitsManager().getCompatibleUnits(f.sim.getUnitsManager().getPreferredUnits(
      f.sim.getFieldFunctionManager().getFunction("Temperature").getDimensions().getDimensions())).iterator().next();

  private String path(String name) {
    // The file holds "*NODE", so every format gets a small non-empty file.
    return f.file(name, "*NODE").getPath();
  }

  @Test
  void aScriptImportsModelsAndReadsBackTheExportSettings() {
    String inp = path("a.inp");
    // The two flags are expected as CreateImportedModel=true and CreateRegion=false, and the
    // journal ends in null because no parameters were passed.
    manager.importAbaqusModelFile(inp, kelvin, true, false);
    manager.importVtkModelFiles(List.of(path("v1.vtk"), path("v2.vtk")), kelvin, true, false);
    String out = f.output();
    assertTrue(out.contains("journal: simulation_0.getObject(\"CaeImportManager\").importAbaqusModelFile(resolvePath(\"" + inp
        + "\"), K, true, false, null);"), out);
    assertTrue(out.contains("command ImportCaeFile to CaeImportManager: {filename=" + inp
        + ", options={units=K, CreateImportedModel=true, CreateRegion=false}}"), out);
    assertTrue(out.contains("command ImportCaeFiles to CaeImportManager: {filecount=2, filename0="), out);
    List<ImportedModel> models = f.sim.getImportedModelManager().getImportedModels();
    // The export surfaces are set to the first child of the first imported model.
    Vector surfaces = new Vector(List.of(models.get(0).getChildren().get(0)));
    manager.setExportPath(new File("out.inp"));
    manager.setExportSurfaces(surfaces);
    manager.setExportMode("Surface Data");
    manager.setExportAs("Temperature");
    manager.setExportFields(new Vector(List.of(f.sim.getFieldFunctionManager().getFunction("Temperature"))));
    manager.setExportUnits(new Vector(List.of(kelvin)));
    assertEquals(new File("out.inp"), manager.getExportPath());
    assertEquals(surfaces, manager.getExportSurfaces());
    // Volumes are never set here, so the test expects an empty list.
    assertTrue(manager.getExportVolumes().isEmpty());
    assertEquals("Surface Data", manager.getExportMode());
    assertEquals("Temperature", manager.getExportAs());
    assertEquals("Temperature", manager.getExportFields().get(0).getFunctionName());
    assertSame(kelvin, manager.getExportUnits().get(0));
  }

  @Test
  void theHostCreatesDataSourcesAndFieldFunctionsFromAKey() {
    ImportedModel model = f.model("m.inp");
    NeoProperty props = new NeoProperty();
    // One key carries both a surface and a volume, and each data source is expected to take the
    // part of its own kind from it.
    props.put("ImportedSurface", model.getChildren().get(0));
    props.put("ImportedVolume", model.getChildren().get(1));
    ClientServerObjectKey key = new ClientServerObjectKey(f.sim, props);
    ImportedSurfaceThresholdDataSource surface = new ImportedSurfaceThresholdDataSource(key);
    assertSame(model.getChildren().get(0), surface.getPartEntity());
    assertTrue(surface.is3D());
    assertSame(model.getChildren().get(1), new ImportedVolumeThresholdDataSource(key).getPartEntity());
    ImportedModelDataSourceCreator creator = new ImportedModelDataSourceCreator(key);
    Vector flavors = new Vector(List.of("x"));
    // The creator is expected to leave the flavor list unchanged and to offer no sources for this
    // model.
    creator.addFlavorsTo(flavors);
    assertEquals(List.of("x"), flavors);
    assertTrue(creator.getAvailableSources().isEmpty());
    ImportedIndexFieldFunction index = new ImportedIndexFieldFunction(new ClientServerObjectKey(f.sim.getFieldFunctionManager()));
    index.setPresentationName("Imported Indices");
    CaePartitionConfigManager child = new CaePartitionConfigManager(new ClientServerObjectKey(index));
    // The journal path is expected to be built from the presentation name set just above, nested
    // under the field function manager.
    assertEquals("simulation_0.getObject(\"FieldFunctionManager\").getObject(\"Imported Indices\").getObject(\"CaePartitionConfigManager\")",
        index.journalChild(child));
  }

  @Test
  void createCaeOptionsNestsImportParametersOnlyWhenGiven() {
    NeoProperty params = new NeoProperty();
    params.put("radius", 2.0);
    // The same call with and without parameters: only the first is expected to nest an
    // ImportedParameters map, and the flags show up as CreateImportedModel=false,
    // CreateRegion=true.
    manager.importAnsysModelFile(path("a.cdb"), kelvin, false, true, params);
    manager.importAnsysModelFile(path("b.cdb"), kelvin, false, true);
    assertTrue(f.output().contains("options={units=K, CreateImportedModel=false, CreateRegion=true, ImportedParameters={radius=2.0}}}"));
    assertTrue(f.output().contains("b.cdb, options={units=K, CreateImportedModel=false, CreateRegion=true}}"));
  }

  /** Each journal line names a public method of CaeImportManager that takes that many arguments. */
  private void assertReplayable(String out) {
    for (String line : out.split("\n")) {
      if (line.startsWith("journal: ")) {
        String call = line.substring(line.indexOf(").") + 2);
        int depth = 0, args = 1;
        for (char c : call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).toCharArray()) {
          depth += c == '(' || c == '{' ? 1 : c == ')' || c == '}' ? -1 : 0;
          args += c == ',' && depth == 0 ? 1 : 0;
        }
        String name = call.substring(0, call.indexOf('('));
        final int n = args;
        // The line passes only if some public method has both that name and that parameter count.
        assertTrue(Arrays.stream(CaeImportManager.class.getMethods()).anyMatch(m -> m.getName().equals(name) && m.getParameterCount() == n), line);
      }
    }
  }

  @Test
  void someImportsFixTheirOptions() {
    NeoProperty params = new NeoProperty();
    params.put("radius", 2.0);
    manager.importRadThermModelFile(path("r.ntl"), kelvin, true, false, params);
    assertTrue(f.output().contains("importRadThermModelFile(resolvePath(\"" + f.dir.resolve("r.ntl") + "\"), K, true, false, {radius=2.0});"));
    assertTrue(f.output().contains("r.ntl, options={units=K, CreateImportedModel=true, CreateRegion=false, ImportedParameters={radius=2.0}}}"));
    // With null parameters, no ImportedParameters entry is expected.
    manager.importRadThermModelFiles(List.of(path("r2.ntl")), kelvin, true, false, null);
    assertTrue(f.output().contains("options={units=K, CreateImportedModel=true, CreateRegion=false}}"));
    // No surface or boundary settings are passed, yet the Nastran command is expected to add
    // boundaryMode=OneBoundaryPerPatch and mergeBoundariesByName=false itself.
    manager.importNastranModelFiles(List.of(path("n.nas")), kelvin, true, false, null);
    assertTrue(f.output().contains("CreateRegion=false, boundaryMode=OneBoundaryPerPatch, mergeBoundariesByName=false}}"));
    // Only the surface mode and merge flag are passed, so CreateImportedModel=true and
    // CreateRegion=false must come from the manager.
    manager.importProstarInpModelFiles(List.of(path("p.inp")), kelvin, "OneSurfacePerGroup", false);
    assertTrue(f.output().contains("CreateImportedModel=true, CreateRegion=false, surfaceMode=OneSurfacePerGroup, mergeSurfacesByName=false}}"));
    // The trailing 3 is expected to come out as dbsid=3.
    manager.importDbsModelFiles(List.of(path("d.dbs")), kelvin, "OneSurfaceForAllPatches", true, 3);
    assertTrue(f.output().contains("surfaceMode=OneSurfaceForAllPatches, mergeSurfacesByName=true, dbsid=3}}"));
    manager.importTrnModelFiles(path("t.trn"), kelvin);
    manager.importTransientModelFiles(List.of(path("u.trn")), kelvin);
    assertTrue(f.output().contains("t.trn, options={units=K}}"));
    assertTrue(f.output().contains("u.trn, options={units=K}}"));
    // Every journal line printed in this test must map back to a public method of the manager.
    assertReplayable(f.output());
  }

  @Test
  void dataImportsSendTheFirstTwoUnitsAndNeedOne() {
    Vector models = new Vector(List.of(f.model("m.inp")));
    // The second unit is found the same way as kelvin, from a dimension vector, and is expected to
    // print as radian.
    Units radian = f.sim.getUnitsManager().getCompatibleUnits(f.sim.getUnitsManager().getPreferredUnits(
        new star.base.neo.IntVector(new int[] {0, 0, 0, 0, 0, 0, 0, 1, 0}))).iterator().next();
    // Three units are passed: the command is expected to carry only the first two, as importUnits
    // and importAuxUnits, while the journal lists all three.
    manager.importAnsysData("r.lis", models, 1, "Displacement", 1, new Vector<Units>(List.of(kelvin, radian, kelvin)));
    assertTrue(f.output().contains("importFormat=1, importUnits=K, importAuxUnits=radian}"), f.output());
    assertTrue(f.output().contains("new NeoObjectVector(new Object[] {K, radian, K}));"));
    manager.importRCASData("r.rcas", models, 1, "Displacement", 0, 0.5, new Vector<Units>(List.of(kelvin)));
    assertTrue(f.output().contains("time=0.5, importUnits=K}"));
    // An empty unit list fails when the first unit is read, so data imports need at least one
    // unit.
    assertThrows(ArrayIndexOutOfBoundsException.class,
        () -> manager.importNastranData("r.op2", models, 1, "Displacement", 1, "1", new Vector<Units>()));
  }

  @Test
  void modelImportsJournalBeforeTheyRunAndDataImportsAfter() {
    // The file does not exist, so the import throws, but its journal line is already in the
    // output, which shows model imports journal first.
    assertThrows(NeoException.class, () -> manager.importSbdModelFile(f.dir.resolve("missing.sbd").toString(), kelvin));
    assertTrue(f.output().contains("importSbdModelFile(resolvePath("));
    f.out.clear();
    // A String where a model is expected: the ImportCaeData command is printed before the cast
    // fails, and no journal line follows, so data imports journal only after they succeed.
    assertThrows(ClassCastException.class, () -> manager.importUsrData("d.usr", new Vector(List.of("not a model")), 0, "Register1", 0, 0, "h"));
    assertTrue(f.output().contains("command ImportCaeData"));
    assertFalse(f.output().contains("journal"));
  }
}
