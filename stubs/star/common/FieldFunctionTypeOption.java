// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

/** Whether a field function is a scalar (0), a vector (1) or another kind (2 and up). */
public class FieldFunctionTypeOption {
  private int _selected;

  public int getSelected() {
    return _selected;
  }

  public void setSelected(int selected) {
    _selected = selected;
  }
}
