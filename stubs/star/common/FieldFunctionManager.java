// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class FieldFunctionManager extends ClientServerObject {
  public FieldFunctionManager(ClientServerObjectKey key) {
    super(key);
  }

  public boolean hasFunction(String name) {
    return getFunction(name) != null;
  }

  /** The field function of that function name, or null. */
  public FieldFunction getFunction(String name) {
    for (ClientServerObject o : getChildren()) {
      if (((FieldFunction) o).getFunctionName().equals(name)) {
        return (FieldFunction) o;
      }
    }
    return null;
  }

  public UserFieldFunction createFieldFunction() {
    UserFieldFunction f = new UserFieldFunction(new ClientServerObjectKey(this));
    f.setFunctionName("UserFieldFunction_" + getChildren().size());
    output("created user field function " + f.getFunctionName());
    return f;
  }

  /** Adds a field function of the given kind (0 scalar, 1 vector) under its function name. */
  public FieldFunction addFunction(FieldFunction f, String name, String presentationName, Dimensions dims, int type) {
    f.setFunctionName(name);
    f.setPresentationName(presentationName);
    f.setDimensions(dims);
    f.getTypeOption().setSelected(type);
    return f;
  }
}
