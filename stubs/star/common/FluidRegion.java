// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

public class FluidRegion extends RegionType {
}
