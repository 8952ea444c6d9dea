// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ImportedModel extends SimulationObject {
  public enum PackageType {
    ABAQUS, ANSYS, NASTRAN, RCAS, RADTHERM, SBD, DBS, OTHER
  }

  private final PackageType _packageType;

  public ImportedModel(ClientServerObjectKey key, String name, PackageType type) {
    super(key);
    setPresentationName(name);
    _packageType = type;
  }

  public PackageType getPackageType() {
    return _packageType;
  }

  public ImportedModelManager getManager() {
    return (ImportedModelManager) getParent();
  }
}
