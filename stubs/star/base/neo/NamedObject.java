// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

public interface NamedObject {
  String getPresentationName();
}
