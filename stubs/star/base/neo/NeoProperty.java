// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.util.LinkedHashMap;

/** Named values of a command or an option set, kept in the order they were put. */
public class NeoProperty extends LinkedHashMap<String, Object> {
  public boolean getBoolean(String key) {
    return Boolean.TRUE.equals(get(key));
  }
}
