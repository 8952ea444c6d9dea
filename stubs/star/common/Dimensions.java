// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import java.util.Arrays;

import star.base.neo.IntVector;

/** Exponents of mass, length, time, temperature, current, quantity, luminosity, angle, solid angle. */
public class Dimensions {
  private final int[] _e = new int[9];

  public Dimensions() {
  }

  public Dimensions(IntVector exponents) {
    for (int i = 0; i < _e.length; i++) {
      _e[i] = exponents.get(i);
    }
  }

  public void setLength(int n) {
    _e[1] = n;
  }

  public void setTemperature(int n) {
    _e[3] = n;
  }

  public void setAngle(int n) {
    _e[7] = n;
  }

  /** Power is mass length^2 time^-3; its exponents are added to those already set. */
  public void setPower(int n) {
    _e[0] += n;
    _e[1] += 2 * n;
    _e[2] -= 3 * n;
  }

  /** Volume is length^3; its exponents are added to those already set. */
  public void setVolume(int n) {
    _e[1] += 3 * n;
  }

  public IntVector getDimensions() {
    return new IntVector(_e);
  }

  public boolean equals(Object o) {
    return o instanceof Dimensions && Arrays.equals(_e, ((Dimensions) o)._e);
  }

  public int hashCode() {
    return Arrays.hashCode(_e);
  }
}
