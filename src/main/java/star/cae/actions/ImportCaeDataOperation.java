/*
 * Passes the chosen files to subclass hooks as path strings. One file goes to doImport; two or
 * more go together to doMultiImport as a Vector in selection order; an empty array does nothing.
 */
package star.cae.actions;

import java.io.File;
import java.util.Vector;

import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;

public abstract class ImportCaeDataOperation extends SimulationLockOperation {
    protected File[] _selectedFiles;

    public ImportCaeDataOperation(SimulationProcessObject simObj, File[] selectedFiles) {
        super(simObj);
        _selectedFiles = selectedFiles;
    }

    protected abstract void doImport(String filename);

    protected abstract void doMultiImport(Vector filenames);

    protected void performAction() {
        Vector filenames = new Vector(_selectedFiles.length);

        if (_selectedFiles.length == 1) {
            // File.toString gives the path as the File was built, which need not be absolute.
            doImport(_selectedFiles[0].toString());
        } else if (_selectedFiles.length > 1) {
            filenames = new Vector(_selectedFiles.length);
            for (int i = 0; _selectedFiles.length > i; i++) {
                filenames.add(_selectedFiles[i].toString());
            }

            doMultiImport(filenames);
        }
    }
}
