// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.util.ArrayList;
import java.util.List;

public class NeoSubject {
  private final List<NeoObserver> _observers = new ArrayList<NeoObserver>();

  public void addObserver(NeoObserver observer) {
    _observers.add(observer);
  }

  public void notifyObservers() {
    notifyObservers(null);
  }

  public void notifyObservers(Object arg) {
    for (NeoObserver o : new ArrayList<NeoObserver>(_observers)) {
      o.update(this, arg);
    }
  }
}
