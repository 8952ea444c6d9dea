// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.util.Collection;
import java.util.Vector;

public class NeoCommandHelper {
  public static void addClientServerObjectsTo(NeoProperty args, String key, Collection objects) {
    args.put(key, new Vector(objects));
  }
}
