// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class RepresentationManager extends ClientServerObject {
  private final Representation _fv;

  public RepresentationManager(ClientServerObjectKey key) {
    super(key);
    _fv = new Representation(new ClientServerObjectKey(this));
    _fv.setPresentationName("Volume Mesh");
  }

  public Representation getDefaultFvRepresentation() {
    return _fv;
  }
}
