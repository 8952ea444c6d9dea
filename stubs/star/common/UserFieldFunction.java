// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class UserFieldFunction extends FieldFunction {
  public UserFieldFunction(ClientServerObjectKey key) {
    super(key);
  }

  public void setDefinition(String definition) {
    set("Definition", definition);
  }

  public void setIgnoreBoundaryValues(boolean ignore) {
    set("IgnoreBoundaryValues", ignore);
  }
}
