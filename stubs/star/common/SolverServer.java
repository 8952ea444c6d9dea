// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoException;
import star.base.neo.NeoFileUtils;
import star.base.neo.NeoProperty;

/**
 * Stand-in for the solver server: prints each command with its arguments and does the work the
 * plug-in's commands ask for on the simulation's objects.
 */
public class SolverServer {
  /** Extensions, package type and name prefix of each model format; ".inp" is decided by content. */
  private static final String[][] FORMATS = {{"abaqus", "ABAQUS", "Abaqus"}, {"cdb", "ANSYS", "Ansys"},
      {"nas|bdf|dat", "NASTRAN", "Nastran"}, {"ntl|neu", "RADTHERM", "RadTherm"}, {"sbd", "SBD", "Sbd"},
      {"dbs", "DBS", "Dbs"}, {"rcas|in", "RCAS", "RCAS"}, {"vtk", "OTHER", "Vtk"}, {"case", "OTHER", "Ensight"},
      {"trn", "OTHER", "Transient"}};
  private final Simulation _sim;

  public SolverServer(Simulation sim) {
    _sim = sim;
  }

  public NeoProperty execute(ClientServerObject target, String command, NeoProperty args) {
    _sim.println("command " + command + " to " + target.getPresentationName() + ": " + args);
    NeoProperty response = new NeoProperty();
    if (command.equals("IsProStarInpFormat")) {
      response.put("IsProStarFile", isProStarInp(new File((String) args.get("filename"))));
    } else if (command.equals("ImportCaeFile")) {
      importFile((String) args.get("filename"), (NeoProperty) args.get("options"));
    } else if (command.equals("ImportCaeFiles")) {
      for (int i = 0; i < (Integer) args.get("filecount"); i++) {
        importFile((String) args.get("filename" + i), (NeoProperty) args.get("options"));
      }
    } else if (command.equals("ImportCaeData")) {
      importData(args);
    }
    return response;
  }

  /** Abaqus input is made of "*" keyword lines; an .inp file without any is pro-STAR shell input. */
  private boolean isProStarInp(File f) {
    try {
      return Files.readAllLines(f.toPath()).stream().noneMatch(l -> l.startsWith("*"));
    } catch (IOException e) {
      throw new NeoException("Cannot read " + f + ": " + e.getMessage());
    }
  }

  private void importFile(String filename, NeoProperty options) {
    File f = new File(filename);
    if (!f.isFile()) {
      throw new NeoException("File " + filename + " does not exist.");
    }
    String ext = String.valueOf(NeoFileUtils.getExtension(f)).toLowerCase();
    String base = NeoFileUtils.getNameMinusExtension(f.getName());
    if (ext.equals("inp")) {
      ext = isProStarInp(f) ? "dbs" : "abaqus";
    }
    ImportedModel.PackageType type = ImportedModel.PackageType.OTHER;
    String prefix = "Imported";
    for (String[] format : FORMATS) {
      if (ext.matches(format[0])) {
        type = ImportedModel.PackageType.valueOf(format[1]);
        prefix = format[2];
      }
    }
    if (!Boolean.FALSE.equals(options.get("CreateImportedModel"))) {
      ImportedModel model = new ImportedModel(new ClientServerObjectKey(_sim.getImportedModelManager()), prefix + " " + base, type);
      ClientServerObjectKey key = new ClientServerObjectKey(model);
      new ImportedSurface(key, base + " Surface");
      new ImportedVolume(key, base + " Volume");
      new ImportedBeam(key, base + " Beam");
      _sim.println("imported model " + model.getPresentationName() + " (" + type + ") created");
    }
    if (Boolean.TRUE.equals(options.get("CreateRegion"))) {
      Region r = _sim.getRegionManager().createRegion(base, new SolidRegion());
      r.createBoundary("Default");
      _sim.println("region " + base + " created");
    }
  }

  /** The field is named "Imported" and its tag without spaces, with the dimensions of its units. */
  private void importData(NeoProperty args) {
    String name = "Imported" + String.valueOf(args.get("importField")).replace(" ", "");
    FieldFunctionManager ffm = _sim.getFieldFunctionManager();
    if (!ffm.hasFunction(name)) {
      Units units = (Units) args.get("importUnits");
      ffm.addFunction(new PrimitiveFieldFunction(new ClientServerObjectKey(ffm)), name, name,
          units == null ? new Dimensions() : units.getDimensions(), name.contains("Displacement") || name.contains("Eigen") ? 1 : 0);
    }
    for (Object m : (Vector) args.get("ImportedModels")) {
      for (ClientServerObject part : ((ImportedModel) m).getChildren()) {
        ((ImportedPart) part).addImportedField(name);
      }
    }
  }
}
