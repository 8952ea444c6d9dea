// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.ui;

public class SimpleSimulationPanel extends SimulationPanel {
}
