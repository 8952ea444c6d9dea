// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

public class NeoBoolArg implements NeoJournableArgument {
  private final boolean _v;

  public NeoBoolArg(boolean v) {
    _v = v;
  }

  public String journalText() {
    return String.valueOf(_v);
  }
}
