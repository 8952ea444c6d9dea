/*
 * Checks the chooser for exporting mapped data, built by the imported model manager's CAE data
 * exporter. Field functions are first mapped onto imported parts the way the map dialogs do it,
 * then the chooser's private Swing controls are driven through reflection. The tests check the
 * status text, the offered quantities and modes, and the export call that doExport prints once a
 * target file is chosen.
 */
package star.cae.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import star.base.neo.DoubleVector;
import star.base.neo.NeoFileChooser;
import star.cae.Fixture;
import star.cae.TestDialogs;
import star.common.ImportedModel;
import star.common.ImportedModelManager;
import star.common.SimulationObject;

class ExportMappedDataTest {
  private final Fixture f = new Fixture();
  private final ImportedModelManager imm = f.sim.getImportedModelManager();

  private static <T> T get(Object o, String name) {
    try {
      Field field = MappedDataExporterFileChooser.class.getDeclaredField(name);
      field.setAccessible(true);
      // The cast to the caller's type is unchecked, and reflection failures are rethrown
      // unchecked.
      return (T) field.get(o);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Parts are matched by toString across every imported model, such as "plate Surface" for
   * plate.nas, and an unknown name throws IllegalArgumentException.
   */
  private SimulationObject part(String name) {
    for (ImportedModel m : imm.getImportedModels()) {
      for (Object p : m.getChildren()) {
        if (p.toString().equals(name)) {
          return (SimulationObject) p;
        }
      }
    }
    throw new IllegalArgumentException(name);
  }

  /** Maps the fields onto the part as the map dialogs do. */
  private void mapOnto(String part, String... fields) {
    for (String field : fields) {
      Vector targets = new Vector(List.of(part(part)));
      // A part whose name ends in "Beam" is mapped to beam nodes; every other part is mapped to
      // surface vertices, with the same fixed arguments and no source boundaries.
      if (part.endsWith("Beam")) {
        imm.mapBoundaryFaceDataToImportedBeamNodes(new Vector(), targets, field, false, 1, false, true, 90, new DoubleVector());
      } else {
        imm.mapBoundaryFaceDataToImportedSurfaceVertices(new Vector(), targets, field, false, 1, false, true, 90, new DoubleVector());
      }
    }
  }

  /**
   * Selects the last item whose text matches, and leaves the selection unchanged if none does.
   */
  private static void choose(JComboBox<?> box, String item) {
    for (int i = 0; i < box.getItemCount(); i++) {
      if (box.getItemAt(i).toString().equals(item)) {
        box.setSelectedIndex(i);
      }
    }
  }

  private static List<String> items(JComboBox<?> box) {
    List<String> items = new ArrayList<String>();
    for (int i = 0; i < box.getItemCount(); i++) {
      items.add(box.getItemAt(i).toString());
    }
    return items;
  }

  private MappedDataExporterFileChooser chooser(String model) {
    // Imports the named model file anew and builds the chooser for just that model.
    return (MappedDataExporterFileChooser) imm.getCaeDataExporter().createFileChooser(f.simObj, List.of(f.model(model)));
  }

  /**
   * Output is cleared before doExport, so the returned text holds only what the export printed.
   */
  private String export(NeoFileChooser fc) {
    File file = f.dir.resolve("out.dat").toFile();
    fc.setSelectedFile(file);
    assertTrue(fc.fileIsSelected());
    f.out.clear();
    imm.getCaeDataExporter().doExport(f.simObj, file);
    return f.output();
  }

  @Test
  void exportsTheMappedDataOfTheChosenSurfaceAsTheChosenQuantity() {
    MappedDataExporterFileChooser fc = chooser("plate.nas");
    mapOnto("plate Surface", "Temperature");
    Fixture.select(get(fc, "_surfaceSelector"), "plate Surface");
    choose(get(fc, "_exportAsComboBox"), "Temperature");
    choose(get(fc, "_fieldUnits"), "C");
    assertEquals("1 surface selected. 1 field selected for export as Temperature. ", ((JTextField) get(fc, "_textField")).getText());
    assertTrue(export(fc).contains("exportImportedSurfaceMappedDataToFile(" + f.dir.resolve("out.dat")
        + ", [plate Surface], [Temperature], [Temperature], Temperature, [C], false)"), f.output());
  }

  @Test
  void thePackageDecidesTheFileTypeAndTheExportModes() {
    MappedDataExporterFileChooser nastran = chooser("n.nas");
    // The file filter and the export modes depend on the format: Nastran offers surface, volume
    // and beam data, RadTherm only surface data, and RCAS only beam data.
    assertEquals("Nastran input files (*.nas,*.bdf,*.dat)", nastran.getFileFilter().getDescription());
    assertTrue(nastran.getFileFilter().accept(new File("x.bdf")));
    assertEquals(List.of("Surface Data", "Volume Data", "Beam Data"), items(get(nastran, "_exportMode")));
    assertEquals(List.of("Surface Data"), items(get(chooser("r.ntl"), "_exportMode")));
    assertEquals(List.of("Beam Data"), items(get(chooser("r.rcas"), "_exportMode")));
    assertTrue(chooser("a.inp").getFileFilter().accept(new File("x.inp")));
  }

  @Test
  void theQuantitiesAreThoseAllSelectedPartsAgreeOnAndEnableTheirOptionalRows() {
    // A second model is imported first, so that surfaces from both models can be selected
    // together.
    f.model("b.inp");
    MappedDataExporterFileChooser fc = chooser("a.inp");
    mapOnto("a Surface", "LocalHeatTransferCoefficient", "Temperature");
    mapOnto("b Surface", "Temperature", "Pressure");
    Fixture.select(get(fc, "_surfaceSelector"), "a Surface", "b Surface");
    JComboBox<?> exportAs = get(fc, "_exportAsComboBox");
    assertEquals("Select a physical quantity", exportAs.getItemAt(0));
    // a carries heat transfer coefficient and temperature, and b carries temperature and pressure,
    // so only their shared Temperature is offered after the prompt.
    assertEquals(Set.of("Select a physical quantity", "Temperature"), Set.copyOf(items(exportAs)));
    assertEquals("2 surfaces selected. Select a physical quantity for export.", ((JTextField) get(fc, "_textField")).getText());
    // With only a selected, its heat transfer coefficient is offered again, and choosing it is
    // expected to enable the reference temperature row but not the pressure row.
    Fixture.select(get(fc, "_surfaceSelector"), "a Surface");
    choose(exportAs, "Heat Transfer Coefficient");
    assertTrue(((JComboBox<?>) get(fc, "_tRefField")).isEnabled());
    assertFalse(((JComboBox<?>) get(fc, "_presField")).isEnabled());
    choose(get(fc, "_fieldName"), "Local Heat Transfer Coefficient");
    choose(get(fc, "_tRefField"), "Temperature");
    // The optional reference temperature row is exported as a second field, with its own target
    // name and unit.
    assertTrue(export(fc).contains("[a Surface], [LocalHeatTransferCoefficient, Temperature], "
        + "[HeatTransferCoefficient, ReferenceTemperature], Heat Transfer Coefficient, [W/m^2-K, K], false)"), f.output());
  }

  @Test
  void aBeamMomentSetToDoNotExportIsLeftOut() {
    MappedDataExporterFileChooser fc = chooser("b.inp");
    JComboBox<String> mode = get(fc, "_exportMode");
    mode.setSelectedItem("Beam Data");
    // A FluidTraction field function is created so that it can be mapped onto the beam.
    f.sim.getFieldFunctionManager().createFieldFunction().setFunctionName("FluidTraction");
    mapOnto("b Beam", "FluidTraction", "Pressure");
    // A unit named "Do not export", with pressure's dimensions, is created so that the moment
    // units combo can offer it.
    f.sim.getUnitsManager().createUnits("Do not export", f.sim.getFieldFunctionManager().getFunction("Pressure").getDimensions());
    Fixture.select(get(fc, "_beamSelector"), "b Beam");
    choose(get(fc, "_exportAsComboBox"), "Fluid Traction");
    choose(get(fc, "_fieldName"), "Pressure");
    choose(get(fc, "_momentField"), "Pressure");
    choose(get(fc, "_momentUnits"), "Do not export");
    // The moment row set to "Do not export" is expected to be dropped, leaving only Pressure,
    // exported as FluidForces.
    assertTrue(export(fc).contains("exportImportedBeamMappedDataToFile(" + f.dir.resolve("out.dat")
        + ", [b Beam], [Pressure], [FluidForces], Fluid Traction, [Pa], false)"), f.output());
  }

  @Test
  void exportWithoutQuantityOrMappedDataShowsAnError() {
    // Nothing is mapped onto this model's surface, so the status reports no field functions, and
    // the first export is expected to ask for a quantity.
    MappedDataExporterFileChooser fc = chooser("e.nas");
    Fixture.select(get(fc, "_surfaceSelector"), "e Surface");
    assertEquals("1 surface selected. No fieldfunctions available for export.", ((JTextField) get(fc, "_textField")).getText());
    export(fc);
    JComboBox<String> exportAs = get(fc, "_exportAsComboBox");
    // Traction is added by hand to get past the quantity check, and the second export is then
    // expected to report that no mapped data exists and to print no export call.
    exportAs.addItem("Traction");
    exportAs.setSelectedItem("Traction");
    assertFalse(export(fc).contains("export"));
    assertEquals(List.of("Select export physical quantity", "No mapped data available for export"), TestDialogs.messages());
  }
}
