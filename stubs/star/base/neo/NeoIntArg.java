// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

public class NeoIntArg implements NeoJournableArgument {
  private final int _v;

  public NeoIntArg(int v) {
    _v = v;
  }

  public String journalText() {
    return String.valueOf(_v);
  }
}
