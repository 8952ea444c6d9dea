// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class FieldFunction extends SimulationObject {
  private final FieldFunctionTypeOption _typeOption = new FieldFunctionTypeOption();
  private String _functionName = "";
  private Dimensions _dimensions = new Dimensions();

  public FieldFunction(ClientServerObjectKey key) {
    super(key);
  }

  public String getFunctionName() {
    return _functionName;
  }

  public void setFunctionName(String name) {
    _functionName = name;
  }

  public FieldFunctionTypeOption getTypeOption() {
    return _typeOption;
  }

  public Dimensions getDimensions() {
    return _dimensions;
  }

  public void setDimensions(Dimensions dims) {
    _dimensions = dims;
  }
}
