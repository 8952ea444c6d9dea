// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

public class NeoPathArg implements NeoJournableArgument {
  private final String _v;

  public NeoPathArg(String v) {
    _v = v;
  }

  public String journalText() {
    return "resolvePath(\"" + _v + "\")";
  }
}
