// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

/** The kind of a region: fluid or solid. */
public abstract class RegionType {
}
