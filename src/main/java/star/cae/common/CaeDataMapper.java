/*
 * Builds the mapping dialog for imported models, choosing a surface, beam or volume mapping panel
 * by the requested mapper type.
 */
package star.cae.common;

import java.util.Collection;

import star.cae.ui.ImportedModelBeamMapPanel;
import star.cae.ui.ImportedModelMapDialog;
import star.cae.ui.ImportedModelSurfaceMapPanel;
import star.cae.ui.ImportedModelVolumeMapPanel;
import star.cae.ui.MappedDataExporterFileChooser;
import star.common.ImportedModelManager;
import star.coremodule.ui.BasicDialog;

public class CaeDataMapper implements ImportedModelManager.Mapper
{
  private MappedDataExporterFileChooser _fileChooser = null;


  @Override
  public BasicDialog createDialog(MapperType type,
                                  Collection models)
  {

    if (type.equals(ImportedModelManager.Mapper.MapperType.SURFACE))
        return new ImportedModelMapDialog(new ImportedModelSurfaceMapPanel(models));

    if (type.equals(ImportedModelManager.Mapper.MapperType.BEAM))
      return new ImportedModelMapDialog(new ImportedModelBeamMapPanel(models));

    // Any type other than SURFACE or BEAM falls through to the volume panel, so a newly added
    // mapper type would open volume mapping unless given its own branch.
    return new ImportedModelMapDialog(new ImportedModelVolumeMapPanel(models));
  }

}
