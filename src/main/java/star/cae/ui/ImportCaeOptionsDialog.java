/*
 * Wraps an ImportCaeModelPanel in a standard OK/Cancel dialog: the panel is returned as the dialog
 * content and OK is forwarded to the panel's onOk, which executes the import and may set preferred
 * units.
 */
package star.cae.ui;

import java.awt.Component;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.OkCancelDialog;
import star.locale.annotation.StarDialog;

/**
 * Class for specifying import mesh dialog options
 *
 *
 */
@StarDialog(title="Import Options")
public class ImportCaeOptionsDialog extends OkCancelDialog
{

    public ImportCaeOptionsDialog(ImportCaeModelPanel panel)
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
    
    protected ImportCaeModelPanel _content;
}
