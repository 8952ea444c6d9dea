// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

public class NeoPropertyArg implements NeoJournableArgument {
  private final NeoProperty _v;

  public NeoPropertyArg(NeoProperty v) {
    _v = v;
  }

  public String journalText() {
    return String.valueOf(_v);
  }
}
