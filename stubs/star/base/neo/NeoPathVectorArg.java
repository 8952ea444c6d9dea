// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.util.List;

public class NeoPathVectorArg implements NeoJournableArgument {
  private final List<String> _v;

  public NeoPathVectorArg(List<String> v) {
    _v = v;
  }

  public String journalText() {
    StringBuilder sb = new StringBuilder("new StringVector(new String[] {");
    for (int i = 0; i < _v.size(); i++) {
      sb.append(i > 0 ? ", " : "").append(new NeoPathArg(_v.get(i)).journalText());
    }
    return sb.append("})").toString();
  }
}
