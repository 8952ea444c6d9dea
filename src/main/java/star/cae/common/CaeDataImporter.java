/*
 * Chooses file filters and an options panel for importing CAE solution data onto existing imported
 * models. The filter lists come from the presentation name of the first model in the collection,
 * while the panel comes from the extension of the first selected file. doImport builds that panel,
 * wraps it in an options dialog and shows it, or raises a warning-level error when the extension
 * matches no panel.
 */
package star.cae.common;

import java.io.File;
import java.util.Collection;
import java.util.logging.Level;

import star.base.neo.NeoException;
import star.cae.ui.ImportAbaqusDataPanel;
import star.cae.ui.ImportAnsysDataPanel;
import star.cae.ui.ImportCaeDataOptionsDialog;
import star.cae.ui.ImportCaeDataPanel;
import star.cae.ui.ImportDbsDataPanel;
import star.cae.ui.ImportNastranDataPanel;
import star.cae.ui.ImportRCASDataPanel;
import star.cae.ui.ImportRadThermDataPanel;
import star.cae.ui.ImportSbdDataPanel;
import star.common.ImportedModel;
import star.common.ImportedModelManager;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Exposes importer and its dialog/panel
 */
public class CaeDataImporter implements ImportedModelManager.Importer
{
  /**
   * getExtensions picks entries by position, so reordering them changes which filters each model
   * type offers; some entries hold several extensions in one comma-separated string.
   */
  private static String[] _ext = {"odb", "lis", "ntl, neu", "nas, bdf, dat",
      "op2", "sbd", "usr"};

  @StarField("Abaqus Database Files")
      private final static String ABAQUS_FILES = Localizer.getField("ABAQUS_FILES");

  @StarField("Ansys Output Listing Files")
      private final static String ANSYS_LIS_FILES = Localizer.getField("ANSYS_LIS_FILES");

  @StarField("RadTherm Patran Neutral Files")
      private final static String RADTHERM_FILES = Localizer.getField("RADTHERM_FILES");

  @StarField("Nastran Input Files")
      private final static String NASTRAN_FILES = Localizer.getField("NASTRAN_FILES");

  @StarField("Nastran Binary Results File")
      private final static String NASTRAN_OUTPUT2_FILES = Localizer.getField("NASTRAN_OUTPUT2_FILES");

  @StarField("${Branding.STAR_CCM_PRODUCT_NAME} Boundary Files")
      private final static String STARCCM_BDRY_FILES = Localizer.getField("STARCCM_BDRY_FILES");

  @StarField("STAR-CD pro-STAR User Data Files")
      private final static String PROSTAR_USR_FILES = Localizer.getField("PROSTAR_USR_FILES");

  @StarField("RCAS Motion Data Files")
      private final static String RCAS_FILES = Localizer.getField("RCAS_FILES");

  /**
   * Message raised by doImport when getImporterPanel finds no panel for the first file.
   */
  @StarField("CAE solution data importing unsuccessful.  Check the file format and try again.")
      private final static String CAE_DATA_IMPORT_FAILURE = Localizer.getField("CAE_DATA_IMPORT_FAILURE");

  private static String[] _des = {ABAQUS_FILES, ANSYS_LIS_FILES,
                                  RADTHERM_FILES, NASTRAN_FILES,
                                  NASTRAN_OUTPUT2_FILES, STARCCM_BDRY_FILES,
                                  PROSTAR_USR_FILES, RCAS_FILES};

  /**
   * Only the first model decides the result, and an empty collection fails on the array access.
   * For a model named "Nastran Model" this returns {"nas, bdf, dat", "op2"}, in the same order as
   * the descriptions getDescriptions gives for it, so the two arrays line up entry by entry.
   */
  public String[] getExtensions(Collection models)
  {
    ImportedModel model = (ImportedModel)models.toArray()[0];
    String name = model.getPresentationName();

    // The prefix tests are case-sensitive, and any unmatched name, including one with a
    // differently cased prefix, yields an empty array rather than an error.
    if(name.startsWith("Abaqus"))
      return new String[]{_ext[0]};
    else if(name.startsWith("Ansys"))
      return new String[]{_ext[1]};
    else if(name.startsWith("Nastran"))
      return new String[]{_ext[3], _ext[4]};
    else if(name.startsWith("RadTherm"))
      return new String[]{_ext[2]};
    else if(name.startsWith("Sbd"))
      return new String[]{_ext[5]};
    else if(name.startsWith("Dbs"))
      return new String[]{_ext[6]};
    else if(name.startsWith("RCAS"))
      return new String[]{"rcas, in"};
    else
      return new String[0];
  }

  /**
   * Mirrors getExtensions branch for branch so that each description sits at the same index as the
   * extensions it labels; a change to one method needs the same change in the other.
   */
  public String[] getDescriptions(Collection models)
  {
    ImportedModel model = (ImportedModel)models.toArray()[0];
    String name = model.getPresentationName();

    if(name.startsWith("Abaqus"))
      return new String[]{ABAQUS_FILES};
    else if(name.startsWith("Ansys"))
      return new String[]{ANSYS_LIS_FILES};
    else if(name.startsWith("Nastran"))
      return new String[]{NASTRAN_FILES, NASTRAN_OUTPUT2_FILES};
    else if(name.startsWith("RadTherm"))
      return new String[]{RADTHERM_FILES};
    else if(name.startsWith("Sbd"))
      return new String[]{STARCCM_BDRY_FILES};
    else if(name.startsWith("Dbs"))
      return new String[]{PROSTAR_USR_FILES};
    else if(name.startsWith("RCAS"))
      return new String[]{RCAS_FILES};
    else
      return new String[0];
  }

  /**
   * Matches on the lowercased path of the first file only, so "Result.OP2" selects the Nastran
   * panel, while every selected file is still passed to the panel. Several extensions share one
   * panel type, and an unmatched extension returns null for doImport to report.
   */
  public ImportCaeDataPanel getImporterPanel(SimulationProcessObject simObj,
                                             File[] selectedFiles,
                                             Collection models)
  {
    if (selectedFiles[0].toString().toLowerCase().endsWith(".odb"))
      return new ImportAbaqusDataPanel(simObj, selectedFiles, models );
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".lis"))
      return new ImportAnsysDataPanel(simObj, selectedFiles, models );
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".ntl"))
      return new ImportRadThermDataPanel(simObj, selectedFiles, models );
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".neu"))
      return new ImportRadThermDataPanel(simObj, selectedFiles, models );
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".nas"))
      return new ImportNastranDataPanel(simObj, selectedFiles, models );
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".bdf"))
      return new ImportNastranDataPanel(simObj, selectedFiles, models );
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".dat"))
      return new ImportNastranDataPanel(simObj, selectedFiles, models );
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".op2"))
      return new ImportNastranDataPanel(simObj, selectedFiles, models );
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".sbd"))
      return new ImportSbdDataPanel(simObj, selectedFiles, models );
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".usr"))
      return new ImportDbsDataPanel(simObj, selectedFiles, models);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".rcas"))
      return new ImportRCASDataPanel(simObj, selectedFiles, models);
    else if (selectedFiles[0].toString().toLowerCase().endsWith(".in"))
      return new ImportRCASDataPanel(simObj, selectedFiles, models);
    else
      return null;
  }

  /**
   * Throws rather than returning quietly when no panel fits, using the localized failure text at
   * warning level.
   */
  public void doImport(SimulationProcessObject simObj, File[] selectedFiles,
                       Collection models)
  {
    ImportCaeDataPanel panel = this.getImporterPanel(simObj, selectedFiles,
                                                     models);
    if (panel != null)
    {
      // The dialog is built around the chosen panel and shown against the given simulation object.
      ImportCaeDataOptionsDialog dialog = new ImportCaeDataOptionsDialog(panel);
      dialog.show(simObj);
    }
    else
      throw new NeoException(CAE_DATA_IMPORT_FAILURE,
                             Level.WARNING);
  }
}
