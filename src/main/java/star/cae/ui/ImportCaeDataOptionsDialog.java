/*
 * Wraps an ImportCaeDataPanel in a standard OK/Cancel dialog: the panel is returned as the dialog
 * content and OK is forwarded to the panel's onOk, which builds and executes its import operation.
 */
package star.cae.ui;

import java.awt.Component;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.OkCancelDialog;
import star.locale.annotation.StarDialog;

/**
 * Class for specifying import data dialog options
 *
 *
 */
@StarDialog(title="Import Data Options")
public class ImportCaeDataOptionsDialog extends OkCancelDialog
{

    public ImportCaeDataOptionsDialog(ImportCaeDataPanel panel)
    {
        _content = panel;
    }
    
    protected Component getContent(SimulationProcessObject simDataObj)
    {
        return _content;
    }
    
    protected void onOk()
    {
        _content.onOk();
    }
    
    protected ImportCaeDataPanel _content;
}
