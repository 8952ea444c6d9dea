/*
 * Hosts an ImportedModelMapPanel in an apply/close dialog and enables Apply only while the panel
 * has both model and region entities selected. createPanel registers the observer before building
 * the panel, and the observer re-checks both selections on every update.
 */
package star.cae.ui;

import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.coremodule.ui.ApplyCloseSimulationDialog;
import star.coremodule.ui.SimulationPanel;
import star.locale.annotation.StarDialog;

/**
 * ApplyCloseSimulationDialog for handling the Imported Model Mapper panel
 *
 */
@StarDialog(title = "Map Imported Model Data")
public class ImportedModelMapDialog extends ApplyCloseSimulationDialog {

  ImportedModelMapPanel _panel = null;
  EntitiesSelectedObserver _entitiesSelectedObserver = new EntitiesSelectedObserver();

   public ImportedModelMapDialog(ImportedModelMapPanel panel) {
        _panel = panel;
  }

  protected SimulationPanel createPanel() {

    _panel.addEntitiesSelectedObserver(_entitiesSelectedObserver);
    _panel.createPanel();
    return _panel;
  }

  private class EntitiesSelectedObserver extends NeoObserver {
    EntitiesSelectedObserver() {
    }
    /**
     * Either side being null or empty disables Apply.
     */
    public void update(NeoSubject subject, Object arg) {
      boolean enable = true;
      enable = enable && ((_panel.getSelectedModelEntities() != null) &&
                          (_panel.getSelectedModelEntities().size() > 0));
      enable = enable && ((_panel.getSelectedRegionEntities() != null) &&
                          (_panel.getSelectedRegionEntities().size() > 0));
      enableApply(enable);
    }
  }
}
