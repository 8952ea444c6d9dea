// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import java.util.ArrayList;
import java.util.List;

import star.base.neo.ClientServerObject;

/** Which objects of the simulation a selector lists. */
public enum FilterModel {
  ImportedSurfacesNoBeamFilterModel(ImportedSurface.class),
  ImportedVolumesFilterModel(ImportedVolume.class),
  ImportedBeamsFilterModel(ImportedBeam.class),
  CaeSurfaceMapperFilterModel(Boundary.class),
  CaeVolumeMapperFilterModel(Region.class);

  private final Class<?> _type;

  FilterModel(Class<?> type) {
    _type = type;
  }

  public List<Object> objects(ClientServerObject root) {
    List<Object> result = new ArrayList<Object>();
    for (ClientServerObject o : root.getChildren()) {
      if (_type.isInstance(o)) {
        result.add(o);
      }
      result.addAll(objects(o));
    }
    return result;
  }
}
