// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

/** An argument of a journaled method, written as the journal shows it. */
public interface NeoJournableArgument {
  String journalText();
}
