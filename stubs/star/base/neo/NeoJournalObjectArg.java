// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

public class NeoJournalObjectArg implements NeoJournableArgument {
  private final NamedObject _v;

  public NeoJournalObjectArg(NamedObject v) {
    _v = v;
  }

  public String journalText() {
    return _v == null ? "null" : _v.getPresentationName();
  }
}
