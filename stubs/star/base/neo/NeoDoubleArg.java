// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

public class NeoDoubleArg implements NeoJournableArgument {
  private final double _v;

  public NeoDoubleArg(double v) {
    _v = v;
  }

  public String journalText() {
    return String.valueOf(_v);
  }
}
