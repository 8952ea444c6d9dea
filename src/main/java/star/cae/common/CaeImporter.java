/*
 * Offers the file filters for importing CAE models and picks an options panel from the extension
 * of the first selected file. For .inp files it asks the simulation's CaeImportManager whether the
 * file is in pro-STAR format, choosing between the Abaqus and pro-STAR panels. doImport shows the
 * chosen panel in an options dialog, and getImporterPanel throws for an unsupported extension.
 */
package star.cae.common;

import java.io.File;
import java.util.logging.Level;

import star.base.neo.NeoException;
import star.base.neo.NeoFileUtils;
import star.base.neo.NeoProperty;
import star.cae.ui.ImportAbaqusModelPanel;
import star.cae.ui.ImportAnsysModelPanel;
import star.cae.ui.ImportCaeModelPanel;
import star.cae.ui.ImportCaeOptionsDialog;
import star.cae.ui.ImportDbsModelPanel;
import star.cae.ui.ImportEnsightModelPanel;
import star.cae.ui.ImportNastranModelPanel;
import star.cae.ui.ImportProstarInpModelPanel;
import star.cae.ui.ImportRCASModelPanel;
import star.cae.ui.ImportRadThermModelPanel;
import star.cae.ui.ImportSbdModelPanel;
import star.cae.ui.ImportTransientModelPanel;
import star.cae.ui.ImportVtkModelPanel;
import star.common.ImportManager;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Exposes importer and its dialog/panel
 */
public class CaeImporter implements ImportManager.Importer
{
  /**
   * Parallel to _des: both hold eleven entries, and entry i here is labelled by _des[i], so the
   * two arrays must be edited together. "inp" appears twice because two formats share that
   * extension.
   */
  private static String[] _ext = { "inp", "cdb", "vtk", "case",
      "ntl, neu", "nas, bdf, dat", "sbd", "dbs", "trn", "inp", "rcas, in"};

  @StarField("ABAQUS Input Files")
      private final static String ABAQUS_FILES = Localizer.getField("ABAQUS_FILES");

  @StarField("ANSYS Output Files")
      private final static String ANSYS_FILES = Localizer.getField("ANSYS_FILES");

  @StarField("VTK Input Files")
      private final static String VTK_FILES = Localizer.getField("VTK_FILES");

  @StarField("EnSight Input Files")
      private final static String ENSIGHT_FILES = Localizer.getField("ENSIGHT_FILES");

  @StarField("RadTherm Input Files")
      private final static String RADTHERM_FILES = Localizer.getField("RADTHERM_FILES");

  @StarField("Nastran Input Files")
      private final static String NASTRAN_FILES = Localizer.getField("NASTRAN_FILES");

  @StarField("${Branding.STAR_CCM_PRODUCT_NAME} Boundary Files")
      private final static String STARCCM_BDRY_FILES = Localizer.getField("STARCCM_BDRY_FILES");

  @StarField("STAR-CD pro-STAR Surface Mesh")
      private final static String STARCCM_DBS_FILES = Localizer.getField("STARCCM_DBS_FILES");

  @StarField("${Branding.STAR_CCM_PRODUCT_NAME} Surface fft Files")
      private final static String STARCCM_TRN_FILES = Localizer.getField("STARCCM_TRN_FILES");

  @StarField("STAR-CD pro-STAR Shell Input (cell/vertex) Files")
      private final static String STARCCM_INP_FILES = Localizer.getField("STARCCM_INP_FILES");

  @StarField("RCAS Mesh/Motion Input/Output File")
      private final static String RCAS_FILES = Localizer.getField("RCAS_FILES");

  /**
   * Raised by doImport at warning level if no panel is produced.
   */
  @StarField("CAE import unsuccessful.  Check the file format and try again.")
      private final static String CAE_IMPORT_FAILURE = Localizer.getField("CAE_IMPORT_FAILURE");


  /**
   * Descriptions shown beside the extensions in _ext, matched by index; getDescriptions returns
   * this array itself.
   */
  private static String[] _des = {ABAQUS_FILES, ANSYS_FILES, VTK_FILES, ENSIGHT_FILES,
      RADTHERM_FILES, NASTRAN_FILES, STARCCM_BDRY_FILES, STARCCM_DBS_FILES, STARCCM_TRN_FILES,
      STARCCM_INP_FILES, RCAS_FILES};

  /**
   * Returns the shared static array itself, so a caller that changes an element changes it for
   * every later call.
   */
  public String[] getExtensions()
  {
    return CaeImporter._ext;
  }

  public String[] getDescriptions()
  {
    return CaeImporter._des;
  }

  public ImportCaeModelPanel getImporterPanel(SimulationProcessObject simObj,
                                              File[] selectedFiles)
  {
    // Tests run in order on the lowercased path of the first file, e.g. "Mesh.CDB" matches ".cdb".
    // An .inp file goes to the Abaqus panel here unless the server reports it as pro-STAR, in
    // which case it falls through to the later .inp branch, and that branch asks the server a
    // second time.
    if ( (selectedFiles[0].toString().toLowerCase().endsWith(".inp")) && !isProstarInpFormat(simObj,selectedFiles[0]))
      return new ImportAbaqusModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".cdb"))
      return new ImportAnsysModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".vtk"))
      return new ImportVtkModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".case"))
      return new ImportEnsightModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".ntl"))
      return new ImportRadThermModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".neu"))
      return new ImportRadThermModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".nas"))
      return new ImportNastranModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".bdf"))
      return new ImportNastranModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".dat"))
      return new ImportNastranModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".sbd"))
      return new ImportSbdModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".dbs"))
      return new ImportDbsModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".trn"))
      return new ImportTransientModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".inp") && isProstarInpFormat(simObj,selectedFiles[0]))
      return new ImportProstarInpModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".rcas"))
      return new ImportRCASModelPanel(simObj, selectedFiles, true);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".in"))
      return new ImportRCASModelPanel(simObj, selectedFiles, true);
    else
    {
      // Reached for any extension with no branch above, so unlike the data importer this method
      // never returns null; the message names the extension that NeoFileUtils reports.
      String ext = NeoFileUtils.getExtension(selectedFiles[0]);
      throw new NeoException("File type (*." + ext + ") is not supported for CAE import.");
    }
  }

  /**
   * Asks the simulation's CaeImportManager to run its "IsProStarInpFormat" command on the file
   * path and returns the "IsProStarFile" flag from the reply; each call runs the command again.
   */
  private boolean isProstarInpFormat(SimulationProcessObject simObj, File filename)
  {
    NeoProperty args = new NeoProperty();
    args.put("filename", filename.toString());
    CaeImportManager caeImportManager = simObj.getSimulation().get(CaeImportManager.class);
    NeoProperty response = caeImportManager.execute("IsProStarInpFormat",args);
    return response.getBoolean("IsProStarFile");
  }

  /**
   * Builds the panel first, so an unsupported extension surfaces as the exception from
   * getImporterPanel before any dialog is created.
   */
  public void doImport(SimulationProcessObject simObj, File[] selectedFiles)
  {
    ImportCaeModelPanel panel = this.getImporterPanel(simObj, selectedFiles);
    if (panel != null)
    {
      ImportCaeOptionsDialog dialog = new ImportCaeOptionsDialog(panel);
      dialog.show(simObj);
    }
    else
      throw new NeoException(CAE_IMPORT_FAILURE,
                             Level.WARNING);
  }
}
