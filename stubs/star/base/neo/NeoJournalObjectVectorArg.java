// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.util.Collection;

public class NeoJournalObjectVectorArg implements NeoJournableArgument {
  private final Collection<?> _v;

  public NeoJournalObjectVectorArg(Collection<?> v) {
    _v = v;
  }

  public String journalText() {
    StringBuilder sb = new StringBuilder("new NeoObjectVector(new Object[] {");
    int i = 0;
    for (Object o : _v) {
      sb.append(i++ > 0 ? ", " : "").append(((NamedObject) o).getPresentationName());
    }
    return sb.append("})").toString();
  }
}
