// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.meshing.ui;

public class ExportDbsSurfaceDialog {
  public static final String DB_ID = "DB Id:";
}
