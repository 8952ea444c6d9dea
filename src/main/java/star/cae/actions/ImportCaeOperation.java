/*
 * Base for import operations that send the selected files to doImport (one file) or doMultiImport
 * (several, in selection order) and can afterwards print mesh diagnostics and open a geometry
 * scene. The constructor takes a snapshot of the regions that exist before the import. finish
 * compares the current regions against that snapshot, so the compact mesh report covers only
 * regions the import added.
 */
package star.cae.actions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import star.common.Region;
import star.common.Representation;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.AbstractImportOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Operation base class for all import actions
 */
public abstract class ImportCaeOperation extends AbstractImportOperation {
    @StarField("\nMesh Diagnostics")
    protected static final String MESH_DIAGNOSTICS = Localizer.getField("MESH_DIAGNOSTICS");

    private HashSet<Region> _originalRegions; // regions that were in the model at the beginning

    protected boolean _runDiagnostics;
    protected boolean _openScene;

    // --------------------------------------------------------------------
    public ImportCaeOperation(SimulationProcessObject simObj, File[] selectedFiles, boolean openScene,
            boolean runDiagnostics) {
        super(simObj, selectedFiles);
        _runDiagnostics = runDiagnostics;
        _openScene = openScene;

        // The diagnostics and scene creation are done in finish(), after the import,
        // since the set of regions changes during the import.
        // Here the regions present before the import are recorded.
        _originalRegions = new HashSet<Region>(simObj.getSimulation().getRegionManager().getRegions());
    }

    protected abstract void doImport(String filename);

    protected abstract void doMultiImport(List<String> filenames);

    // --------------------------------------------------------------------
    protected void performAction() {
        List<String> filenames = new ArrayList<String>(_selectedFiles.length);

        if (_selectedFiles.length == 1) {
            doImport(_selectedFiles[0].toString());
        } else if (_selectedFiles.length > 1) {
            filenames = new ArrayList<String>(_selectedFiles.length);
            for (int i = 0; _selectedFiles.length > i; i++) {
                filenames.add(_selectedFiles[i].toString());
            }

            doMultiImport(filenames);
        }
    }

    // --------------------------------------------------------------------
    protected void finish() {
        // The superclass finish runs first, then diagnostics, then scene creation.
        super.finish();
        if (_runDiagnostics) {
            List<Region> newRegions = new ArrayList<Region>();
            Iterator<Region> it = getSimulation().getRegionManager().getRegions().iterator();
            while (it.hasNext()) {
                Region r = it.next();
                // New regions are found by set membership against the snapshot, keeping the region
                // manager's iteration order.
                if (!_originalRegions.contains(r)) {
                    newRegions.add(r);
                }
            }
            // If the import added no regions, neither the heading nor the report is printed, even
            // when diagnostics were requested.
            if (!newRegions.isEmpty()) {
                getSimulation().println(MESH_DIAGNOSTICS);
                Representation fvRep = getSimulation().getRepresentationManager().getDefaultFvRepresentation();
                fvRep.generateCompactMeshReport(newRegions);
            }
        }

        // The scene is opened whether or not any regions were added.
        if (_openScene) {
            getSimulation().getSceneManager().createGeometryScene();
        }
    }
}
