// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.NeoFileChooser;
import star.base.neo.StringVector;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.BasicDialog;

/**
 * Holds the imported models and the registered data importer, exporter and mapper. Map calls print
 * their arguments and record the mapped field on the imported parts they map onto; export calls
 * print their arguments.
 */
public class ImportedModelManager extends SimulationObject {
  public interface Importer {
    String[] getExtensions(Collection models);

    String[] getDescriptions(Collection models);

    void doImport(SimulationProcessObject simObj, File[] selectedFiles, Collection models);
  }

  public interface Exporter {
    NeoFileChooser createFileChooser(SimulationProcessObject simObj, Collection models);

    void doExport(SimulationProcessObject simObj, File selectedFile);
  }

  public interface Mapper {
    enum MapperType {
      SURFACE, VOLUME, BEAM
    }

    BasicDialog createDialog(MapperType type, Collection models);
  }

  private Importer _importer;
  private Exporter _exporter;
  private Mapper _mapper;

  public ImportedModelManager(ClientServerObjectKey key) {
    super(key);
  }

  public void registerCaeDataImporter(Importer importer) {
    _importer = importer;
  }

  public void registerCaeDataExporter(Exporter exporter) {
    _exporter = exporter;
  }

  public void registerCaeDataMapper(Mapper mapper) {
    _mapper = mapper;
  }

  public Importer getCaeDataImporter() {
    return _importer;
  }

  public Exporter getCaeDataExporter() {
    return _exporter;
  }

  public Mapper getCaeDataMapper() {
    return _mapper;
  }

  public List<ImportedModel> getImportedModels() {
    List<ImportedModel> models = new ArrayList<ImportedModel>();
    for (ClientServerObject o : getChildren()) {
      models.add((ImportedModel) o);
    }
    return models;
  }

  private void print(String method, Object... args) {
    output(method + "(" + Arrays.deepToString(args).replaceAll("^\\[|\\]$", "") + ")");
  }

  /**
   * Unlike the host program, which moves the source data onto the target parts, this stub maps no
   * values: it prints the call and adds only the field name to the mapped fields of each target
   * that is an imported part, skipping any other target.
   */
  private void call(String method, Vector targets, String dataType, Object... args) {
    print(method, args);
    for (Object t : targets) {
      if (t instanceof ImportedPart) {
        ((ImportedPart) t).addMappedField(dataType);
      }
    }
  }

  public void mapBoundaryFaceDataToImportedSurfaceFaces(Vector boundaries, Vector surfaces, String dataType,
      boolean localTref, boolean bulkTemp, double bulkTempValue, boolean solveRad, boolean yPlus, double yPlusValue,
      boolean proximity, double proximityTol, boolean normalcy, boolean flag, double normalcyTol, DoubleVector altVals,
      boolean integrate) {
    call("mapBoundaryFaceDataToImportedSurfaceFaces", surfaces, dataType, boundaries, surfaces, dataType, localTref,
        bulkTemp, bulkTempValue, solveRad, yPlus, yPlusValue, proximity, proximityTol, normalcy, flag, normalcyTol,
        altVals, integrate);
  }

  public void mapBoundaryFaceDataToImportedSurfaceVertices(Vector boundaries, Vector surfaces, String dataType,
      boolean proximity, double proximityTol, boolean normalcy, boolean flag, double normalcyTol, DoubleVector altVals) {
    call("mapBoundaryFaceDataToImportedSurfaceVertices", surfaces, dataType, boundaries, surfaces, dataType, proximity,
        proximityTol, normalcy, flag, normalcyTol, altVals);
  }

  public void mapImportedSurfaceVertexDataToBoundaryFaces(Vector boundaries, Vector surfaces, String dataType,
      boolean proximity, double proximityTol, boolean normalcy, boolean flag, double normalcyTol, DoubleVector altVals) {
    call("mapImportedSurfaceVertexDataToBoundaryFaces", boundaries, dataType, boundaries, surfaces, dataType, proximity,
        proximityTol, normalcy, flag, normalcyTol, altVals);
  }

  public void mapImportedSurfaceVertexDataToBoundaryVertices(Vector boundaries, Vector surfaces, String dataType,
      boolean proximity, double proximityTol, boolean normalcy, boolean flag, double normalcyTol, DoubleVector altVals) {
    call("mapImportedSurfaceVertexDataToBoundaryVertices", boundaries, dataType, boundaries, surfaces, dataType,
        proximity, proximityTol, normalcy, flag, normalcyTol, altVals);
  }

  public void mapImportedSurfaceFaceDataToBoundaryFaces(Vector boundaries, Vector surfaces, String dataType,
      boolean proximity, double proximityTol, boolean normalcy, boolean flag, double normalcyTol, DoubleVector altVals) {
    call("mapImportedSurfaceFaceDataToBoundaryFaces", boundaries, dataType, boundaries, surfaces, dataType, proximity,
        proximityTol, normalcy, flag, normalcyTol, altVals);
  }

  public void mapBoundaryFaceDataToImportedBeamNodes(Vector boundaries, Vector beams, String dataType,
      boolean proximity, double proximityTol, boolean normalcy, boolean flag, double normalcyTol, DoubleVector altVals) {
    call("mapBoundaryFaceDataToImportedBeamNodes", beams, dataType, boundaries, beams, dataType, proximity,
        proximityTol, normalcy, flag, normalcyTol, altVals);
  }

  public void mapImportedBeamNodeDataToBoundaryVertices(Vector boundaries, Vector beams, String dataType,
      boolean proximity, double proximityTol, boolean normalcy, boolean flag, double normalcyTol, DoubleVector altVals) {
    call("mapImportedBeamNodeDataToBoundaryVertices", boundaries, dataType, boundaries, beams, dataType, proximity,
        proximityTol, normalcy, flag, normalcyTol, altVals);
  }

  public void mapRegionCellDataToImportedVolumeVertices(Vector regions, Vector volumes, String dataType,
      boolean proximity, double proximityTol, DoubleVector altVals) {
    call("mapRegionCellDataToImportedVolumeVertices", volumes, dataType, regions, volumes, dataType, proximity,
        proximityTol, altVals);
  }

  /**
   * The three export methods write no file in this stub, unlike the host program; they only print
   * their arguments, so path and append have no effect.
   */
  public void exportImportedSurfaceMappedDataToFile(String path, Vector surfaces, StringVector dataTypes,
      StringVector dataTags, String exportAs, Vector<Units> units, boolean append) {
    print("exportImportedSurfaceMappedDataToFile", path, surfaces, dataTypes, dataTags, exportAs, units, append);
  }

  public void exportImportedVolumeMappedDataToFile(String path, Vector volumes, StringVector dataTypes,
      StringVector dataTags, String exportAs, Vector<Units> units, boolean append) {
    print("exportImportedVolumeMappedDataToFile", path, volumes, dataTypes, dataTags, exportAs, units, append);
  }

  public void exportImportedBeamMappedDataToFile(String path, Vector beams, StringVector dataTypes,
      StringVector dataTags, String exportAs, Vector<Units> units, boolean append) {
    print("exportImportedBeamMappedDataToFile", path, beams, dataTypes, dataTags, exportAs, units, append);
  }
}
