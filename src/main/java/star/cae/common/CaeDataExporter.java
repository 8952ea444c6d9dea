/*
 * Supplies a file chooser for exporting mapped data and runs the export as a titled operation.
 * createFileChooser must be called before doExport, because the operation writes through the
 * chooser kept in _fileChooser; each call to createFileChooser replaces the stored chooser.
 */
package star.cae.common;

import java.io.File;
import java.util.Collection;

import star.base.neo.NeoFileChooser;
import star.cae.ui.MappedDataExporterFileChooser;
import star.common.ImportedModelManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.ExportOperation;
import star.locale.annotation.StarOperation;

/**
 * Exposes exporter and its file chooser
 */
public class CaeDataExporter implements ImportedModelManager.Exporter
{
  /**
   * Set by createFileChooser and read by the inner operation; it stays null until a chooser has
   * been created.
   */
  private MappedDataExporterFileChooser _fileChooser = null;

  public NeoFileChooser createFileChooser(SimulationProcessObject simObj, Collection models)
  {
    _fileChooser = new MappedDataExporterFileChooser(simObj, models);
    return _fileChooser;
  }

  @Override
  public void doExport(SimulationProcessObject simObj, File selectedFile)
  {
    MappedDataExporterOperation op =
        new  MappedDataExporterOperation(simObj, selectedFile);
    op.execute();
  }

  // Private innerclass definition

  @StarOperation(title = "Exporting Mapped Data...")
      private class MappedDataExporterOperation extends ExportOperation
  {
    public MappedDataExporterOperation(SimulationProcessObject simObj, File selectedFile)
    {
      super(simObj, selectedFile);
    }
    /**
     * Runs when the operation executes and hands the writing to the most recently created chooser.
     */
    protected void performAction(){
      _fileChooser.export(_selectedFile);
    }
  }

}
