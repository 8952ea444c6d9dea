// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.FieldFunction;

/** The heat transfer coefficient evaluated at a user y+. */
public class HtcUserYPlusFunction extends FieldFunction {
  private final UserYPlus _userYplus = new UserYPlus();

  public HtcUserYPlusFunction(ClientServerObjectKey key) {
    super(key);
  }

  public UserYPlus getUserYplus() {
    return _userYplus;
  }

  public class UserYPlus {
    private double _value = 30.0;

    public double getValue() {
      return _value;
    }

    public void setValue(double value) {
      _value = value;
      set("UserYPlus", value);
    }
  }
}
