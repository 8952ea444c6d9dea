// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.IntVector;

public class UnitsManager extends ClientServerObject {
  private static final String[] BASE = {"kg", "m", "s", "K", "A", "mol", "cd", "radian", "sr"};
  private final Map<Dimensions, Units> _preferred = new HashMap<Dimensions, Units>();

  public UnitsManager(ClientServerObjectKey key) {
    super(key);
  }

  /** Adds units; the first units of their dimensions become the preferred ones. */
  public Units createUnits(String name, Dimensions dims) {
    Units u = new Units(new ClientServerObjectKey(this), name, dims);
    _preferred.putIfAbsent(dims, u);
    return u;
  }

  void prefer(Units u) {
    _preferred.put(u.getDimensions(), u);
    output("preferred units set to " + u.getPresentationName());
  }

  /** Dimensions with no units yet get SI units named after their exponents. */
  public Units getPreferredUnits(IntVector exponents) {
    Dimensions dims = new Dimensions(exponents);
    Units u = _preferred.get(dims);
    if (u == null) {
      StringBuilder name = new StringBuilder();
      for (int i = 0; i < BASE.length; i++) {
        int e = exponents.get(i);
        if (e != 0) {
          name.append(name.length() > 0 ? "-" : "").append(BASE[i]).append(e != 1 ? "^" + e : "");
        }
      }
      u = createUnits(name.length() > 0 ? name.toString() : "none", dims);
    }
    return u;
  }

  public Collection<Units> getCompatibleUnits(Units units) {
    List<Units> result = new ArrayList<Units>();
    for (ClientServerObject o : getChildren()) {
      if (((Units) o).getDimensions().equals(units.getDimensions())) {
        result.add((Units) o);
      }
    }
    return result;
  }
}
