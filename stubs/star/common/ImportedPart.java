// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.StringVector;

/** What imported surfaces, volumes and beams share: the fields imported and mapped onto them. */
public abstract class ImportedPart extends SimulationObject {
  private final Set<String> _imported = new LinkedHashSet<String>();
  private final Set<String> _mapped = new LinkedHashSet<String>();

  public ImportedPart(ClientServerObjectKey key, String name) {
    super(key);
    setPresentationName(name);
  }

  public void addImportedField(String name) {
    _imported.add(name);
  }

  public void addMappedField(String name) {
    _mapped.add(name);
  }

  public StringVector getImportedFieldNames() {
    return new StringVector(_imported.toArray(new String[0]));
  }

  public StringVector getMappedFieldNames() {
    return new StringVector(_mapped.toArray(new String[0]));
  }

  /** Each mapped field offers the quantity it can be exported as, with that quantity's data tags. */
  public HashMap<String, StringVector> getExportAsTypesMap() {
    HashMap<String, StringVector> map = new HashMap<String, StringVector>();
    for (String f : _mapped) {
      if (f.equals("LocalHeatTransferCoefficient")) {
        map.put("Heat Transfer Coefficient", new StringVector(new String[] {"HeatTransferCoefficient", "ReferenceTemperature"}));
      } else if (f.equals("FluidTraction")) {
        map.put("Fluid Traction", new StringVector(new String[] {"FluidForces", "FluidMoments"}));
      } else if (f.endsWith("Pressure") || f.equals("WallShearStress")) {
        map.put("Traction", new StringVector(new String[] {"Traction"}));
      } else if (f.equals("BoundaryHeatFlux")) {
        map.put("Heat Flux", new StringVector(new String[] {"HeatFlux"}));
      } else {
        map.put(f, new StringVector(new String[] {f}));
      }
    }
    return map;
  }
}
