// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Units extends ClientServerObject {
  private final Dimensions _dimensions;

  public Units(ClientServerObjectKey key, String name, Dimensions dimensions) {
    super(key);
    setPresentationName(name);
    _dimensions = dimensions;
  }

  public Dimensions getDimensions() {
    return _dimensions;
  }

  /** Makes these units the preferred ones of their dimensions. */
  public void setPreferred(boolean preferred) {
    if (preferred) {
      ((UnitsManager) getParent()).prefer(this);
    }
  }
}
