// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

public abstract class NeoObserver {
  public abstract void update(NeoSubject subject, Object arg);
}
