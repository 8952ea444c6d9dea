/*
 * Tests the mapping dialogs that the manager's CAE data mapper creates, for surface, volume and
 * beam data. map installs a TestDialogs answer that handles two kinds of dialog. A plain message
 * starting with Trying gets warningAnswer, and any other plain message gets null. The mapping
 * dialog gets its parts and target selected, with Apply's state recorded, then the consumer runs,
 * Apply is pressed and Close is returned. Assertions then search the fixture output, read the
 * field list, or check the messages collected by TestDialogs.
 */
package star.cae.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.openide.DialogDescriptor;

import star.cae.Fixture;
import star.cae.TestDialogs;
import star.common.FieldFunction;
import star.common.ImportedModel;
import star.common.ImportedModelManager.Mapper.MapperType;
import star.common.UserFieldFunction;
import star.coremodule.ui.ApplyCloseSimulationDialog;
import star.coremodule.ui.BasicDialog;

class MapDataTest {
  private final Fixture f = new Fixture();
  /**
   * Filled across every map call in one test, one entry per selection, so a call given both a part
   * and a target adds two entries.
   */
  private final List<Boolean> applyEnabled = new ArrayList<Boolean>();
  /**
   * Continue is the default; the solid-region test switches it to cancel and back.
   */
  private Object warningAnswer = "Continue with mapping";

  /**
   * Selects by function name. With no match the selection stays as it was, and with duplicates the
   * last match wins because the loop does not stop.
   */
  private static void field(ImportedModelMapPanel p, String name) {
    for (int i = 0; i < p._fieldNames.getItemCount(); i++) {
      if (((FieldFunction) p._fieldNames.getItemAt(i)).getFunctionName().equals(name)) {
        p._fieldNames.setSelectedIndex(i);
      }
    }
  }

  /**
   * Names are collected in combo order, so the assertions also check order.
   */
  private static List<String> fields(ImportedModelMapPanel p) {
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < p._fieldNames.getItemCount(); i++) {
      names.add(((FieldFunction) p._fieldNames.getItemAt(i)).getFunctionName());
    }
    return names;
  }

  /** Opens the mapper's dialog, selects the parts and the field, presses Apply, and returns the output. */
  private String map(MapperType type, ImportedModel model, String part, String target, Consumer<ImportedModelMapPanel> choose) {
    TestDialogs.answer = d -> {
      if (!(d instanceof DialogDescriptor)) {
        // The solid-boundary warning is answered with warningAnswer; other plain messages, such as
        // errors, are answered with null.
        return d.getMessage().toString().startsWith("Trying") ? warningAnswer : null;
      }
      ImportedModelMapPanel p = (ImportedModelMapPanel) d.getMessage();
      // Option 0 is the Apply button; the same index is pressed below.
      JButton apply = (JButton) d.getOptions()[0];
      if (part != null) {
        Fixture.select(p._modelEntitiesPanel, part);
        // Recorded after the part but before the target, which gives the false, true pairs the
        // first test expects.
        applyEnabled.add(apply.isEnabled());
      }
      if (target != null) {
        Fixture.select(p._regionEntitiesPanel, target);
        applyEnabled.add(apply.isEnabled());
      }
      choose.accept(p);
      TestDialogs.press((DialogDescriptor) d, 0);
      // Returning Close after Apply ends the dialog, so show returns and the output can be read.
      return ApplyCloseSimulationDialog.LBL_CLOSE;
    };
    f.out.clear();
    BasicDialog dialog = f.sim.getImportedModelManager().getCaeDataMapper().createDialog(type, List.of(model));
    assertTrue(dialog instanceof ImportedModelMapDialog);
    dialog.show(f.simObj);
    return f.output();
  }

  @Test
  void mapsSurfaceVolumeAndBeamDataOntoTheSelectedImportedParts() {
    ImportedModel beam = f.model("beam.inp");
    // The 1.0 and 90.0 in the call are the proximity and normalcy tolerances that
    // MapperOptionsPanel reports by default.
    assertTrue(map(MapperType.SURFACE, beam, "beam Surface", "Fluid: Wall", p -> field(p, "Temperature")).contains(
        "mapBoundaryFaceDataToImportedSurfaceVertices([Fluid: Wall], [beam Surface], Temperature, false, 1.0, false, true, 90.0, [0.0])"));
    assertTrue(map(MapperType.VOLUME, beam, "beam Volume", "Fluid", p -> { }).contains(
        "mapRegionCellDataToImportedVolumeVertices([Fluid], [beam Volume], Temperature, false, 1.0, [0.0])"));
    // Beam mapping uses FluidTraction, with a three-component alternate value.
    assertTrue(map(MapperType.BEAM, beam, "beam Beam", "Fluid: Wall", p -> { }).contains(
        "mapBoundaryFaceDataToImportedBeamNodes([Fluid: Wall], [beam Beam], FluidTraction, false, 1.0, false, true, 90.0, [0.0, 0.0, 0.0])"));
    // The beam mapping left a user field function, FluidTraction, that is shown as Fluid Traction
    // and has a pressure-plus-shear definition.
    UserFieldFunction traction = (UserFieldFunction) f.sim.getFieldFunctionManager().getFunction("FluidTraction");
    assertEquals("Fluid Traction", traction.getPresentationName());
    assertTrue(f.output().contains("property Definition = $Pressure*$$Area+$$WallShearStress*mag($$Area) on Fluid Traction"));
    // Three calls give six entries: Apply is disabled with only a part chosen and enabled once the
    // target is added.
    assertEquals(List.of(false, true, false, true, false, true), applyEnabled);
  }

  @Test
  void theFieldsFollowThePackageAndDirectionAndLockTheirStencils() {
    ImportedModel a = f.model("a.inp");
    ImportedModel b = f.model("b.inp");
    // Temperature goes onto both models and the heat transfer coefficient only onto a, so only
    // Temperature is shared.
    f.manager().importSbdData("t.sbd", new java.util.Vector(List.of(a, b)), 0, "Temperature", 1);
    f.manager().importSbdData("h.sbd", new java.util.Vector(List.of(a)), 0, "LocalHeatTransferCoefficient", 1);
    map(MapperType.SURFACE, a, null, null, p -> {
      assertEquals(List.of("LocalHeatTransferCoefficient", "Pressure", "StaticPressure", "BoundaryHeatFlux",
          "AbsolutePressure", "WallShearStress", "Temperature"), fields(p));
      // Switches the direction so imported data is mapped onto the boundaries and the list shows
      // the imported fields.
      p.fromCaeButton.doClick();
      Fixture.select(p._modelEntitiesPanel, "a Surface", "b Surface");
      // With both surfaces selected, only fields present on both remain, so the coefficient is
      // dropped.
      assertEquals(List.of("ImportedTemperature"), fields(p));
      Fixture.select(p._modelEntitiesPanel, "a Surface");
      field(p, "ImportedTemperature");
      // The imported Temperature locks the model stencil at Vertex; the coefficient leaves it
      // editable.
      assertEquals("Vertex", p._modelStencil.getSelectedItem());
      assertFalse(p._modelStencil.isEnabled());
      field(p, "ImportedLocalHeatTransferCoefficient");
      assertTrue(p._modelStencil.isEnabled());
      Fixture.select(p._regionEntitiesPanel, "Fluid: Wall");
      p._modelStencil.setSelectedIndex(0);
      p._regionStencil.setSelectedIndex(0);
    });
    // Choosing the first item in both stencils, as above, yields the face-to-face call.
    assertTrue(f.output().contains("mapImportedSurfaceFaceDataToBoundaryFaces([Fluid: Wall], [a Surface], ImportedLocalHeatTransferCoefficient"),
        f.output());
    // A model made from an sbd file offers only Temperature.
    map(MapperType.SURFACE, f.model("m.sbd"), null, null, p -> assertEquals(List.of("Temperature"), fields(p)));
  }

  @Test
  void applyWithoutFieldsOrTargetsShowsAnError() {
    // The rcas surface has no field to map even with a part and target chosen; the three nas calls
    // choose no target, so the error names boundaries or regions by mapper type, and beam uses
    // boundaries.
    map(MapperType.SURFACE, f.model("r.rcas"), "r Surface", "Fluid: Wall", p -> { });
    map(MapperType.SURFACE, f.model("n.nas"), null, null, p -> { });
    map(MapperType.VOLUME, f.model("v.nas"), null, null, p -> { });
    map(MapperType.BEAM, f.model("w.nas"), null, null, p -> { });
    assertEquals(List.of("No valid data field functions for mapping.", "No valid boundaries selected for mapping.",
        "No valid regions selected for mapping.", "No valid boundaries selected for mapping."), TestDialogs.messages());
    // No mapping call was made in any of the four cases.
    assertFalse(f.output().contains("map"));
  }

  @Test
  void heatTransferFromASolidRegionBoundaryAsksFirst() {
    ImportedModel m = f.model("s.inp");
    // Cancelling the warning means no mapBoundary call is made.
    warningAnswer = BasicDialog.LBL_CANCEL;
    assertFalse(map(MapperType.SURFACE, m, "s Surface", "Solid: Interface", p -> { }).contains("mapBoundary"));
    assertEquals(List.of("Trying to map local heat transfer coefficient from a SolidRegion boundary."), TestDialogs.messages());
    warningAnswer = "Continue with mapping";
    // Continuing maps the coefficient with the face variant, passing true, false and 300.0.
    assertTrue(map(MapperType.SURFACE, m, "s Surface", "Solid: Interface", p -> { }).contains(
        "mapBoundaryFaceDataToImportedSurfaceFaces([Solid: Interface], [s Surface], LocalHeatTransferCoefficient, true, false, 300.0"));
    assertTrue(map(MapperType.SURFACE, m, "s Surface", "Fluid: Wall", p -> { }).contains("LocalHeatTransferCoefficient"));
    // Mapping onto the fluid wall raises no new warning, so only the two solid-boundary attempts
    // left a message.
    assertEquals(2, TestDialogs.messages().size());
  }

  @Test
  void theMapperOptionsOfferAlternateValuesPerDataType() {
    MapperOptionsPanel o = new MapperOptionsPanel();
    // The number of alternate values depends on the data type: two for the coefficient, three for
    // wall shear stress and one for any other type when the flag is true.
    o.getPanel("LocalHeatTransferCoefficient", true);
    assertEquals(2, o.getAltVals("").size());
    o.getPanel("WallShearStress", true);
    assertEquals(3, o.getAltVals("").size());
    o.getPanel("Anything", true);
    assertEquals(1, o.getAltVals("").size());
    // With the flag false the same type gets three alternate values.
    o.getPanel("Anything", false);
    assertEquals(3, o.getAltVals("").size());
    // The first alternate value stays disabled until the normalcy box is ticked.
    assertFalse(o.altVals.get(0).isEnabled());
    o.getNormalcyCheckBox().doClick();
    assertTrue(o.altVals.get(0).isEnabled());
    assertTrue(o.normalcySelected());
    assertEquals(1.0, o.getProximityTol());
    assertEquals(90.0, o.getNormalcyTol());
  }
}
