/*
 * Builds a multi-select file chooser from the extensions and descriptions of the importers
 * registered with the simulation's CAE import manager, then sends the chosen files to an importer
 * picked by file extension. getImporters supplies the one importer list used both to build the
 * chooser filters and to resolve a file's importer in getImporterForFile. A single file goes
 * straight to its importer's doImport. Several files go to one importer only when all of them
 * resolve to the same instance; otherwise each file is handled as a single selection. Selected
 * paths are recorded through RecentCaeImportAction, and NeoExceptions are reported to the error
 * manager instead of propagating.
 */
package star.cae.actions;

import java.io.File;
import java.util.Vector;

import star.base.neo.NeoErrorManager;
import star.base.neo.NeoException;
import star.base.neo.NeoExtensionFilenameFilter;
import star.base.neo.NeoFileChooser;
import star.base.neo.NeoFileUtils;
import star.cae.common.CaeImportManager;
import star.common.ImportManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.FilesChooserAction;
import star.coremodule.ui.StarFileOpenChooser;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;

/**
 * Action that opens a file chooser and imports the selected CAE files
 */
@StarAction(display = "Import CAE Model...")
public class ImportCaeAction extends FilesChooserAction {
    @StarField("All Importable files")
    private static final String ALL_IMPORTABLE_FILES = Localizer.getField("ALL_IMPORTABLE_FILES");

    protected String iconResource() {
        return "star/coremodule/icons/ImportableCAEModelNodeIcon.gif";
    }

    /**
     * Returns a fresh Vector holding the registered importers. The order of this list decides
     * which importer wins when two claim the same extension, and which one is the fallback.
     */
    protected Vector getImporters(SimulationProcessObject simObj) {
        Vector v = new Vector();
        v.addAll(simObj.getSimulation().get(CaeImportManager.class).getImporters());
        return v;
    }

    protected NeoFileChooser createFileChooser() {
        SimulationProcessObject simObj = getSimulationProcessObject();

        //
        // Collect all importer descriptions and extensions
        //
        Vector importers = getImporters(simObj);

        // count them
        int n = 0;
        // This first pass only sizes the arrays: each extension entry of each importer takes one
        // slot in ext and one in des.
        for (int i = 0; i < importers.size(); i++) {
            n += ((ImportManager.Importer) importers.get(i)).getExtensions().length;
        }

        String[] ext = new String[n];
        String[] des = new String[n];
        String all = ALL_IMPORTABLE_FILES;
        boolean showExtensionsInAllFiles = false;
        // n is reused as the write index for the second pass, so it ends equal to the total
        // counted above.
        n = 0;
        for (int i = 0; i < importers.size(); i++) {
            String[] ei = ((ImportManager.Importer) importers.get(i)).getExtensions();
            // Descriptions are read with the same index j as extensions, so each importer must
            // supply at least as many descriptions as extension entries.
            String[] di = ((ImportManager.Importer) importers.get(i)).getDescriptions();
            for (int j = 0; j < ei.length; j++, n++) {
                ext[n] = ei[j];
                // An entry may hold several comma-separated extensions, and each one gets a "*."
                // prefix. For example, "dat, inp" becomes "*.dat, *.inp" and the description
                // becomes "Model (*.dat, *.inp)".
                String starred = "*." + ei[j].replaceAll(",\\s*", ", *.");
                des[n] = di[j] + " (" + starred + ")";
                if (showExtensionsInAllFiles) {
                    if (n > 0) {
                        all += ", ";
                    }
                    all += starred;
                }
            }
        }
        if (showExtensionsInAllFiles) {
            all += ")";
        }

        //
        // Create and return the file chooser
        //
        NeoFileChooser fc = new StarFileOpenChooser(ext, des, null, simObj.getSimulation());
        // The combined filter accepts every collected extension and is made the current one, so
        // all importable files show when the chooser opens.
        NeoExtensionFilenameFilter ff = new NeoExtensionFilenameFilter(ext, all);
        fc.addChoosableFileFilter(ff);
        fc.setFileFilter(ff);
        // Multi-selection is what lets fileSelected(File[]) receive more than one file.
        fc.setMultiSelectionEnabled(true);
        return fc;
    }

    /**
     * Imports one file without adding it to the recent list; the recent-files submenu records the
     * path itself before calling this.
     */
    public void importFile(SimulationProcessObject simObj, File selectedFile) {
        File[] selectedFiles = new File[]{selectedFile};
        try {
            getImporterForFile(simObj, selectedFile).doImport(simObj, selectedFiles);
        } catch (NeoException e) {
            NeoErrorManager.getSingleton().notify(e, e.getSeverity());
        }
    }

    /**
     * Method that gets called after the user has selected a file. This
     * implementation invokes doImport method.
     */
    protected void fileSelected(File selectedFile) {
        SimulationProcessObject simObj = getSimulationProcessObject();
        // The path is recorded before the import, so it stays in the recent list even when the
        // import then fails.
        addRecentImport(selectedFile.getAbsolutePath());
        File[] selectedFiles = new File[]{selectedFile};
        try {
            getImporterForFile(simObj, selectedFile).doImport(simObj, selectedFiles);
        } catch (NeoException e) {
            NeoErrorManager.getSingleton().notify(e, e.getSeverity());
        }
    }

    /**
     * Method that gets called after the user has selected several files. This
     * implementation invokes doImport method.
     */
    protected void fileSelected(File[] selectedFiles) {
        SimulationProcessObject simObj = getSimulationProcessObject();
        // Each path is pushed to the front of the recent list, so the last selected file ends up
        // first.
        addRecentImport(selectedFiles[0].getAbsolutePath());

        try {
            // Are all files importable by the same importer?
            ImportManager.Importer importer = getImporterForFile(simObj, selectedFiles[0]);
            boolean sameImporter = true;
            for (int j = 1; j < selectedFiles.length; j++) {
                addRecentImport(selectedFiles[j].getAbsolutePath());
                // Importers are compared by identity. A file with no extension throws here, which
                // aborts the whole batch before anything has been imported.
                if (getImporterForFile(simObj, selectedFiles[j]) != importer) {
                    sameImporter = false;
                }
            }

            if (sameImporter) {
                // one importer is enough
                importer.doImport(simObj, selectedFiles);
            } else {
                // Each importable file gets its own special handling
                for (int j = 0; j < selectedFiles.length; j++) {
                    // Each single-file call catches its own NeoException, so a failure in one file
                    // is reported and the loop goes on with the next. Each path is also recorded
                    // again.
                    fileSelected(selectedFiles[j]);
                }
            }

        } catch (NeoException e) {
            NeoErrorManager.getSingleton().notify(e, e.getSeverity());
        }
    }

    protected void addRecentImport(String path) {
        RecentCaeImportAction.addRecentImport(path);
    }

    /**
     * The file's extension is compared by exact string equality against every comma-separated part
     * of each entry, so "inp" matches the entry "dat, inp". The first importer in list order wins.
     * An unmatched extension falls back to the last importer, null comes back only when none are
     * registered, and a file with no extension throws NeoException.
     */
    protected ImportManager.Importer getImporterForFile(SimulationProcessObject simObj, File f) throws NeoException {
        String ext = NeoFileUtils.getExtension(f);
        if (ext == null) {
            throw new NeoException("Cannot determine file type for file " + f);
        }

        // Try to find an importer for this type of file
        Vector importers = getImporters(simObj);
        for (int i = 0; i < importers.size(); i++) {
            String[] exts = ((ImportManager.Importer) importers.get(i)).getExtensions();
            for (int j = 0; j < exts.length; j++) {
                String[] ej = exts[j].split(",\\s*");
                for (int k = 0; k < ej.length; k++) {
                    if (ext.equals(ej[k])) {
                        return (ImportManager.Importer) importers.get(i);
                    }
                }
            }
        }

        // Fall back to the last importer
        if (importers.size() > 0) {
            return (ImportManager.Importer) importers.lastElement();
        }

        return null;
    }
}
