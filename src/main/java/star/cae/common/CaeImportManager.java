/*
 * Turns CAE import requests into server commands and journal entries for the owning simulation.
 * Each format-specific model method first journals its own name and arguments. It then builds an
 * options property, mostly through createCaeOptions, and hands off to importCaeFile or
 * importCaeFiles, which pack the file names with the options and run ImportCaeFile or
 * ImportCaeFiles after calling loadCaeImport. The data-import methods work differently: they build
 * a flat argument property that names the target imported models, run ImportCaeData on the
 * Simulation, and journal afterwards. Construction registers data importer, exporter and mapper
 * objects with the simulation's imported model manager, and the last group of methods reads and
 * writes export settings stored as properties of this object.
 */
package star.cae.common;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoCommandHelper;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoJournalObjectVectorArg;
import star.base.neo.NeoPathArg;
import star.base.neo.NeoPathVectorArg;
import star.base.neo.NeoProperty;
import star.base.neo.NeoPropertyArg;
import star.base.neo.NeoStringArg;
import star.common.FieldFunction;
import star.common.ImportManager;
import star.common.ImportedSurface;
import star.common.ImportedVolume;
import star.common.Simulation;
import star.common.SimulationObject;
import star.common.Units;

/**
 * <p> CaeImportManager is the container for all CaeImporter objects.
 *     CaeImportManager also provides specific methods for importing
 *     particular kinds of cae files. In most cases, calling the
 *     specific method is simpler and less error prone than using
 *     a generic method that takes a property that specifies what
 *     kind of file to import. </p>       

 */
public class CaeImportManager extends SimulationObject {




    /**
     * Stays null until the first call to getImporters. From then on that same list, which starts
     * with one CaeImporter, is returned on every call.
     */
    private List<ImportManager.Importer> _importers = null;

    /**
     * Command name for the single-file path. Its argument property carries just two keys: filename
     * and options.
     */
    private static final String IMPORT_CAE_FILE = "ImportCaeFile";

    /**
     * Command name for the multi-file path. Its arguments carry filecount, the indexed keys
     * filename0 onward written by addFilenameProperty, and options.
     */
    private static final String IMPORT_CAE_FILES = "ImportCaeFiles";
    /**
     * Key under which every data-import method adds its target imported models to the command
     * arguments.
     */
    private static final String IMPORTEDMODELS = "ImportedModels";

    /**
     * Every construction registers fresh CaeDataImporter, CaeDataExporter and CaeDataMapper
     * instances with the parent simulation's imported model manager.
     */
    public CaeImportManager(ClientServerObjectKey key) {
        super(key);
        // The parent must be a Simulation. Any other parent makes this cast throw
        // ClassCastException, so construction fails before anything is registered.
        Simulation sim = (Simulation) getParent();
        sim.getImportedModelManager().registerCaeDataImporter(new CaeDataImporter());
        sim.getImportedModelManager().registerCaeDataExporter(new CaeDataExporter());
        sim.getImportedModelManager().registerCaeDataMapper(new CaeDataMapper());
    }

    /**
     * Get the list of importers for the ImportedModelManager .
     * @return a list of importers
     */
    public List<ImportManager.Importer> getImporters() {
        // The list is created only once and is returned directly rather than as a copy. Any entry
        // a caller adds to the returned list is therefore seen by every later caller.
        if (_importers == null) {
            _importers = new ArrayList<ImportManager.Importer>();
            _importers.add(new CaeImporter());
        }
        return _importers;
    }

    /**
     * Import a list of DBS files.
     */
    public void importDbsModelFiles(List<String> filenames,
            Units units,
            String surfaceMode,
            boolean mergeSurfacesByName,
            int dbsId)

    {
         // Journal arguments are listed in the same order as this method's parameters, with the
         // paths wrapped as a vector argument.
         NeoJournableArgument argsArray[] = {
            new NeoPathVectorArg(filenames),
            new NeoJournalObjectArg(units),
            new NeoStringArg(surfaceMode),
            new NeoBoolArg(mergeSurfacesByName),
            new NeoIntArg(dbsId)};

        // Model imports journal before the import command runs. The data-import methods further
        // down do it the other way round and journal only after execute returns.
        methodToJournal("importDbsModelFiles", argsArray);

        // DBS import always requests an imported model and never a region. Callers of this method
        // cannot change either flag.
        boolean createImportedModel = true;
        boolean createRegion = false;
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, null);
        // These three keys go into the same top-level options as units and the two flags. They are
        // not nested under ImportedParameters, since createCaeOptions got null for it.
        options.put("surfaceMode", surfaceMode);
        options.put("mergeSurfacesByName", mergeSurfacesByName);
        options.put("dbsid", dbsId);
        importCaeFiles(filenames, options);
    }

    /**
     * Import a single DBS file.
     */
    public void importDbsModelFile(String filename,
            Units units,
            String surfaceMode,
            boolean mergeSurfacesByName,
            int dbsId)

    {
         NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectArg(units),
            new NeoStringArg(surfaceMode),
            new NeoBoolArg(mergeSurfacesByName),
            new NeoIntArg(dbsId)};

        methodToJournal("importDbsModelFile",argsArray);

        boolean createImportedModel = true;
        boolean createRegion = false;
        // Builds the same options as importDbsModelFiles. The difference is that the path goes
        // through importCaeFile, so the command receives one filename key instead of filecount and
        // indexed names.
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, null);
        options.put("surfaceMode", surfaceMode);
        options.put("mergeSurfacesByName", mergeSurfacesByName);
        options.put("dbsid", dbsId);
        importCaeFile(filename, options);
    }

    /**
     * Import a list of SBD files from ProSTAR.
     */
    public void importSbdModelFiles(List<String> filenames, Units units) {

         NeoJournableArgument argsArray[] = {
            new NeoPathVectorArg(filenames),
            new NeoJournalObjectArg(units)};

        methodToJournal("importSbdModelFiles",argsArray);

        // Only units is set here. Unlike the options from createCaeOptions, there is no
        // CreateImportedModel or CreateRegion key, so the command sees neither flag.
        NeoProperty options = new NeoProperty();
        options.put("units", units);

        importCaeFiles(filenames, options);
    }

    /**
     * Import a single SBD file from ProSTAR.
     */    
    public void importSbdModelFile(String filename, Units units) {

         NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectArg(units)};

        methodToJournal("importSbdModelFile",argsArray);

        // Matches the list variant: a units-only options property, sent through the single-file
        // command.
        NeoProperty options = new NeoProperty();
        options.put("units", units);
        importCaeFile(filename, options);
    }    
    
    /**
     * Import a list of transient model files.
     */
    public void importTransientModelFiles(List<String> filenames, Units units) {

         NeoJournableArgument argsArray[] = {
            new NeoPathVectorArg(filenames),
            new NeoJournalObjectArg(units)};

        methodToJournal("importTransientModelFiles",argsArray);

        // As with SBD, the options hold only units, and no model or region flags are added.
        NeoProperty options = new NeoProperty();
        options.put("units", units);

        importCaeFiles(filenames, options);
    }

    /**
     * Import a single transient model file.
     */    
    public void importTransientModelFile(String filename, Units units) {

         NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectArg(units)};

        methodToJournal("importTransientModelFile",argsArray);

        // Units-only options again, with the single path sent through ImportCaeFile.
        NeoProperty options = new NeoProperty();
        options.put("units", units);
        importCaeFile(filename, options);
    }

    /**
     * Import a list of ensight files from ProSTAR.
     */
    public void importEnsightModelFiles(List<String> filenames, 
            Units units,
            boolean createImportedModel, 
            boolean createRegion){
         NeoJournableArgument argsArray[] = {
            new NeoPathVectorArg(filenames),
            new NeoJournalObjectArg(units),
            new NeoBoolArg(createImportedModel),
            new NeoBoolArg(createRegion)};

        methodToJournal("importEnsightModelFiles", argsArray);

        // The caller's two flags are placed in options as given. importParams is null here, so no
        // ImportedParameters key appears.
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, null);
        importCaeFiles(filenames, options);
    }

    /**
     * Import a single Ensight file from ProStar.
     */
    public void importEnsightModelFile(String filename, Units units){
        // Defaults to creating an imported model and no region. The delegate journals the
        // four-argument call with those values, not this two-argument form.
        importEnsightModelFile(filename, units, true, false);
    }

    public void importEnsightModelFile(String filename, 
            Units units, 
            boolean createImportedModel, 
            boolean createRegion){
         NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectArg(units),
            new NeoBoolArg(createImportedModel),
            new NeoBoolArg(createRegion)};

        methodToJournal("importEnsightModelFile", argsArray);

        // Same options as importEnsightModelFiles, but the path goes through the single-file
        // command.
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, null);
        importCaeFile(filename, options);
    }

    /**
     * Import a list of TRN files from ProSTAR
     */
    public void importTrnModelFiles(List<String> filenames, 
            Units units){
         NeoJournableArgument argsArray[] = {
            new NeoPathVectorArg(filenames),
            new NeoJournalObjectArg(units)};

        methodToJournal("importTrnModelFiles", argsArray);

        // TRN imports pass only units. Model and region flags are left out, as they are for SBD
        // and transient files.
        NeoProperty options = new NeoProperty();
        options.put("units", units);
        importCaeFiles(filenames, options);
    }

    /**
     * import a single TRN file from ProSTAR
     */
    public void importTrnModelFiles(String filename, 
            Units units){
         NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectArg(units)};

        // This single-file overload journals under its own name, so a replay calls it again.
        methodToJournal("importTrnModelFiles", argsArray);

        // Options match importTrnModelFiles: units only, with the path sent through the
        // single-file command.
        NeoProperty options = new NeoProperty();
        options.put("units", units);
        importCaeFile(filename, options);
    }

        
    /**
     * Import a set of VTK files.
     */
    public void importVtkModelFiles(List<String> filenames, 
        Units units, 
        boolean createImportedModel, 
        boolean createRegion){

        NeoJournableArgument argsArray[] = {
            new NeoPathVectorArg(filenames),
            new NeoJournalObjectArg(units),
            new NeoBoolArg(createImportedModel),
            new NeoBoolArg(createRegion)};

        methodToJournal("importVtkModelFiles", argsArray);

        // Like Ensight, VTK takes both flags from the caller and no import parameters.
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, null);
        importCaeFiles(filenames, options);
    }

    /**
     * Import a single VTK file 
     */
    public void importVtkModelFile(String filename, Units units){
        // Same defaults as the short Ensight overload: an imported model is created and no region.
        // Journaling is left to the four-argument overload.
        importVtkModelFile(filename, units, true, false);
    }

    public void importVtkModelFile(String filename, 
        Units units, 
        boolean createImportedModel, 
        boolean createRegion){

        NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectArg(units),
            new NeoBoolArg(createImportedModel),
            new NeoBoolArg(createRegion)};

        methodToJournal("importVtkModelFile", argsArray); 
        
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, null);
        importCaeFile(filename, options);
    }

    /**
     * Import an Abaqus model.
     * 
     * @param filename
     * @param units
     * @param createImportedModel
     * @param createRegion
     */
    public void importAbaqusModelFile(String filename, 
            Units units, 
            boolean createImportedModel, 
            boolean createRegion){
        // Passes null import parameters, so the options carry no ImportedParameters key. The
        // journal still records the five-argument call, with a null property argument.
        importAbaqusModelFile(filename, units, createImportedModel, createRegion, null);
    }

    public void importAbaqusModelFiles(List<String> filenames, 
            Units units, 
            boolean createImportedModel, 
            boolean createRegion, 
            NeoProperty importParams) 
    {
         NeoJournableArgument argsArray[] = {
            new NeoPathVectorArg(filenames),
            new NeoJournalObjectArg(units),
            new NeoBoolArg(createImportedModel),
            new NeoBoolArg(createRegion),
            new NeoPropertyArg(importParams)};

        methodToJournal("importAbaqusModelFiles", argsArray);

        // When importParams is non-null, it is nested whole under ImportedParameters rather than
        // merged key by key into the top-level options.
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, importParams);
        importCaeFiles(filenames, options);
    }    
    
    public void importAbaqusModelFile(String filename, 
            Units units, 
            boolean createImportedModel, 
            boolean createRegion, 
            NeoProperty importParams) 
    {
         NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectArg(units),
            new NeoBoolArg(createImportedModel),
            new NeoBoolArg(createRegion),
            new NeoPropertyArg(importParams)};

        methodToJournal("importAbaqusModelFile", argsArray);

        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, importParams);
        // The single path goes through ImportCaeFile with the same options layout as the list
        // variant.
        importCaeFile(filename, options);
    }

    /**
     * Import an Ansys model 
     * @param filename
     * @param units
     * @param createImportedModel
     * @param createRegion
     */
    public void importAnsysModelFile(String filename, 
            Units units, 
            boolean createImportedModel, 
            boolean createRegion)
    {
        // Delegates with null import parameters, so the resulting options have only units and the
        // two flags.
        importAnsysModelFile(filename, units, createImportedModel, createRegion, null);
    }

    /**
     * Import a list of Ansys files
     * 
     * @param filenames
     * @param units
     * @param createImportedModel
     * @param createRegion
     * @param importParams
     */
    public void importAnsysModelFiles(List<String> filenames, 
            Units units, 
            boolean createImportedModel, 
            boolean createRegion, 
            NeoProperty importParams )
    {
         NeoJournableArgument argsArray[] = {
            new NeoPathVectorArg(filenames),
            new NeoJournalObjectArg(units),
            new NeoBoolArg(createImportedModel),
            new NeoBoolArg(createRegion),
            new NeoPropertyArg(importParams)};

        methodToJournal("importAnsysModelFiles", argsArray);

        // Options follow the Abaqus layout: units, two flags, and importParams nested under
        // ImportedParameters when it is not null.
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, importParams);
        importCaeFiles(filenames, options);
    }    

    /**
     * import a single Ansys file
     * 
     * @param filename
     * @param units
     * @param createImportedModel
     * @param createRegion
     * @param importParams
     */
    public void importAnsysModelFile(String filename, 
            Units units, 
            boolean createImportedModel, 
            boolean createRegion, 
            NeoProperty importParams )
    {
         NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectArg(units),
            new NeoBoolArg(createImportedModel),
            new NeoBoolArg(createRegion),
            new NeoPropertyArg(importParams)};

        methodToJournal("importAnsysModelFile",argsArray);

        // Same layout as importAnsysModelFiles, with the single path sent through ImportCaeFile.
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, importParams);
        importCaeFile(filename, options);
    }

    /**
     * Import a RadTherm file.
     * @param filename
     * @param units
     */ 
    public void importRadThermModelFile(String filename, Units units, boolean createImportedModel, boolean createRegion){
        // Delegates with null import parameters. Only the five-argument overload journals.
        importRadThermModelFile(filename, units, createImportedModel, createRegion, null);
    }

    /**
     * Import a list of RadTherm file.
     * @param filenames
     * @param units
     * @param createImportedModel
     * @param createRegion
     */ 
    public void importRadThermModelFiles(List<String> filenames, Units units, boolean createImportedModel, boolean createRegion, NeoProperty importParams){
         NeoJournableArgument argsArray[] = {
            new NeoPathVectorArg(filenames),
            new NeoJournalObjectArg(units),
            new NeoBoolArg(createImportedModel),
            new NeoBoolArg(createRegion),
            new NeoPropertyArg(importParams)};
        methodToJournal("importRadThermModelFiles", argsArray);
        // Same layout as the other parameterised imports, with no format-specific keys added.
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, importParams);
        importCaeFiles(filenames, options);
    }
    
    /**
     * Import a single RadTherm file.
     * @param filename
     * @param units
     */ 
    public void importRadThermModelFile(String filename, Units units, boolean createImportedModel, boolean createRegion, NeoProperty importParams){
         NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectArg(units),
            new NeoBoolArg(createImportedModel),
            new NeoBoolArg(createRegion),
            new NeoPropertyArg(importParams)};
        methodToJournal("importRadThermModelFile",argsArray);
        
        // Single-file counterpart of importRadThermModelFiles, with the same options.
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, importParams); 
        importCaeFile(filename, options);
    }

    public void importNastranModelFile(String filename, Units units, boolean createImportedModel, boolean createRegion) {
        // Delegates with null import parameters. The fixed boundary keys are still added by the
        // five-argument overload.
        importNastranModelFile(filename, units, createImportedModel, createRegion, null);
    }    

    public void importNastranModelFiles(List<String> filenames, 
            Units units, 
            boolean createImportedModel, 
            boolean createRegion, 
            NeoProperty importParams) 
    { 

        NeoJournableArgument argsArray[] = { 
            new NeoPathVectorArg(filenames), 
            new NeoJournalObjectArg(units), 
            new NeoBoolArg(createImportedModel), 
            new NeoBoolArg(createRegion), 
            new NeoPropertyArg(importParams) };

        methodToJournal("importNastranModelFiles", argsArray); 
       
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, importParams);
        // Nastran imports fix the boundary handling: one boundary per patch and no merging by
        // name. These keys are added after createCaeOptions, so they sit beside, not inside, any
        // ImportedParameters.
        options.put("boundaryMode", "OneBoundaryPerPatch");
        options.put("mergeBoundariesByName", false);
        importCaeFiles(filenames, options);
    } 

    public void importNastranModelFile(String filename, 
            Units units, 
            boolean createImportedModel, 
            boolean createRegion, 
            NeoProperty importParams) 
    { 
        NeoJournableArgument argsArray[] = { 
            new NeoPathArg(filename), 
            new NeoJournalObjectArg(units), 
            new NeoBoolArg(createImportedModel), 
            new NeoBoolArg(createRegion), 
            new NeoPropertyArg(importParams) }; 
       
        methodToJournal("importNastranModelFile", argsArray); 
       
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, importParams);
        // Same fixed boundary settings as the list variant. A boundaryMode placed inside
        // importParams would remain nested under ImportedParameters, separate from this top-level
        // key.
        options.put("boundaryMode", "OneBoundaryPerPatch");
        options.put("mergeBoundariesByName", false);
        importCaeFile(filename, options);
    }

    public void importProstarInpModelFiles(List<String> filenames, 
                                           Units units, 
                                           String surfaceMode, 
                                           boolean mergeSurfacesByName) {
         NeoJournableArgument argsArray[] = {
            new NeoPathVectorArg(filenames),
            new NeoJournalObjectArg(units),
            new NeoStringArg(surfaceMode),
            new NeoBoolArg(mergeSurfacesByName)};  
         // Journals four arguments. Unlike DBS, there is no integer id, and no dbsid key is added
         // below.
         methodToJournal("importProstarInpModelFiles", argsArray);

         // The flags are fixed as in the DBS imports: an imported model is always created and a
         // region never is.
         boolean createImportedModel = true;
         boolean createRegion = false;
         NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, null);
         options.put("surfaceMode", surfaceMode);
         options.put("mergeSurfacesByName", mergeSurfacesByName);
         importCaeFiles(filenames, options);        
    }
    
    public void importProstarInpModelFile(String filename, 
            Units units, 
            String surfaceMode, 
            boolean mergeSurfacesByName) 
         { 
         NeoJournableArgument argsArray[] = { 
            new NeoPathArg(filename), 
            new NeoJournalObjectArg(units), 
            new NeoStringArg(surfaceMode), 
            new NeoBoolArg(mergeSurfacesByName)}; 
                
         methodToJournal("importProstarInpModelFile", argsArray); 
                
         boolean createImportedModel = true; 
         boolean createRegion = false; 
         // Built exactly as in importProstarInpModelFiles. Only the final call differs, since it
         // uses the single-file command.
         NeoProperty options = createCaeOptions(createImportedModel, 
                                                createRegion, 
                                                units, 
                                                null); 
         options.put("surfaceMode", surfaceMode);
         options.put("mergeSurfacesByName", mergeSurfacesByName);
         importCaeFile(filename, options); 
      }
  
    /**
     * This overload does not journal itself.
     */
    public void importRCASModelFile(String filename,
                                    Units units,
                                    DoubleVector zaxis,
                                    DoubleVector origin,
                                    Double radius,
                                    boolean createImportedModel,
                                    boolean createRegion) {
         // Packs the axis, origin and radius into a fresh property under the keys zAxis, origin
         // and radius, then delegates. The journal therefore records the five-argument call with
         // this property instead of the three separate geometry values.
         NeoProperty params = new NeoProperty();
         params.put("zAxis", zaxis);
         params.put("origin", origin);
         params.put("radius", radius);
         importRCASModelFile(filename, units, createImportedModel, createRegion, params);
    }

    public void importRCASModelFiles(List<String> filenames, Units units, boolean createImportedModel, boolean createRegion, NeoProperty importParams) {
         NeoJournableArgument argsArray[] = {
            new NeoPathVectorArg(filenames),
            new NeoJournalObjectArg(units),
            new NeoBoolArg(createImportedModel),
            new NeoBoolArg(createRegion),
            new NeoPropertyArg(importParams)};

        methodToJournal("importRCASModelFiles", argsArray);

        // The RCAS geometry, when given, travels nested under ImportedParameters.
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, importParams);
        importCaeFiles(filenames, options);
    }
    
    public void importRCASModelFile(String filename, Units units, boolean createImportedModel, boolean createRegion, NeoProperty importParams) {
         NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectArg(units),
            new NeoBoolArg(createImportedModel),
            new NeoBoolArg(createRegion),
            new NeoPropertyArg(importParams)};

        methodToJournal("importRCASModelFile", argsArray);

        // Single-file counterpart of importRCASModelFiles, with the same options layout.
        NeoProperty options = createCaeOptions(createImportedModel, createRegion, units, importParams);
        importCaeFile(filename, options);
    }
    
    /**
     * Builds the options shared by most model imports. Example: createCaeOptions(true, false, u,
     * null) gives units=u, CreateImportedModel=true and CreateRegion=false, with no
     * ImportedParameters key. A non-null params property is added as a single nested value.
     */
    private NeoProperty createCaeOptions(boolean createImportedModel, boolean createRegion, Units units, NeoProperty importParams) {
        NeoProperty options = new NeoProperty();
        options.put("units", units);
        options.put("CreateImportedModel", createImportedModel);
        options.put("CreateRegion", createRegion);
        // A null importParams leaves the key out entirely instead of storing a null value under
        // it.
        if (importParams != null)
            options.put("ImportedParameters", importParams);

        return options;
    }

    /**
     * Writes the file list as flat indexed keys, so the multi-file command can read the count
     * first and then each name.
     */
    private void addFilenameProperty(NeoProperty args, List<String> filenames) {
        args.put("filecount", filenames.size());
        // Keys are zero-based. For [a.inp, b.inp] this writes filecount=2, filename0=a.inp and
        // filename1=b.inp. An empty list writes filecount=0 and no filename keys, and a null list
        // throws NullPointerException at size().
        for (int i=0; filenames.size()>i; i++) {
            String filenameKey = "filename" + i;
            // A null element throws NullPointerException here, before any command is executed.
            args.put(filenameKey, filenames.get(i).toString());
        }
    }

    /**
     * Shared end point of every multi-file model import. It does not journal, so a direct call
     * leaves no journal entry of its own; the format-specific methods journal first and then call
     * this.
     */
    public void importCaeFiles(List<String> filenames, NeoProperty options) {
        NeoProperty args = new NeoProperty();
        addFilenameProperty(args, filenames);
        args.put("options", options);

        // loadCaeImport is called immediately before every CAE command in this class, both here
        // and in the data-import methods.
        getSimulation().loadCaeImport();
        execute(IMPORT_CAE_FILES, args);
    }

    /**
     * Single-file counterpart of importCaeFiles. The path goes under filename with no filecount,
     * and like importCaeFiles this method does not journal.
     */
    public void importCaeFile(String filename, NeoProperty options) {
        NeoProperty args = new NeoProperty();
        args.put("filename", filename);
        args.put("options", options);

        getSimulation().loadCaeImport();
        execute(IMPORT_CAE_FILE, args);
    }
    
    
// data importer Stuff

    public void importUsrData( String filename, 
                               Vector models, 
                               int dataType, 
                               String fieldName, 
                               int format, 
                               int offset,
                               String heading ) 
    {
        // Data imports send one flat argument property instead of an options sub-property. The
        // target models go under ImportedModels, followed by the file, data type, field, format
        // and any format-specific keys.
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo( args, IMPORTEDMODELS, models );
        
        args.put("externalFileName", filename);
        args.put("dataType", dataType);
        args.put("importField", fieldName);
        args.put("importFormat", format);
        args.put("offset", offset );
        args.put("heading", heading );
        
        // Unlike the model imports, the command runs on the Simulation itself, under
        // ImportCaeData, and not through this object's execute.
        getSimulation().loadCaeImport();
        getSimulation().execute( "ImportCaeData", args );
        
        // Journaling comes after execute, so if the command throws, this call is never journaled.
        NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectVectorArg( models ),
            new NeoIntArg( dataType ),
            new NeoStringArg( fieldName ),
            new NeoIntArg( format ),
            new NeoIntArg( offset ),
            new NeoStringArg( heading ) };
        methodToJournal("importUsrData", argsArray);
        
    }

    public void importSbdData( String filename,
            Vector models,
            int dataType,
            String fieldName,
            int format )
    {
        // Same layout as importUsrData minus offset and heading. This is the smallest data-import
        // argument set.
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo( args, IMPORTEDMODELS, models );
        
        args.put("externalFileName", filename);
        args.put("dataType", dataType);
        args.put("importField", fieldName);
        args.put("importFormat", format);       
        
        getSimulation().loadCaeImport();
        getSimulation().execute( "ImportCaeData", args );
        
        NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectVectorArg( models ),
            new NeoIntArg( dataType ),
            new NeoStringArg( fieldName ),
            new NeoIntArg( format ) };
        // As with every data import, this line is reached only after the command has returned.
        methodToJournal("importSbdData", argsArray);
    }

    public void importAbaqusData( String filename,
                                  Vector models,
                                  int dataType,
                                  String fieldName,
                                  int format,
                                  String command,
                                  String stepName,
                                  String nModes,
                                  Units units )
    {
        NeoProperty args = new NeoProperty();
        // nModes is passed as a string, both into args and into the journal.
        NeoCommandHelper.addClientServerObjectsTo( args, IMPORTEDMODELS, models );
        
        args.put("externalFileName", filename);
        args.put("dataType", dataType);
        args.put("importField", fieldName);
        args.put("importFormat", format);
        args.put("commandString", command );
        args.put("stepName", stepName );
        args.put("nModes", nModes );
        // A single Units object goes under importUnits. The Vector overload below can add a second
        // one under importAuxUnits.
        args.put("importUnits", units );
        
        getSimulation().loadCaeImport();
        getSimulation().execute( "ImportCaeData", args );
        
        NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectVectorArg( models ),
            new NeoIntArg( dataType ),
            new NeoStringArg( fieldName ),
            new NeoIntArg( format ),
            new NeoStringArg( command ),
            new NeoStringArg( stepName ),
            new NeoStringArg( nModes ),
            new NeoJournalObjectArg( units ) };
        
        methodToJournal("importAbaqusData", argsArray);
    }
    
    public void importAbaqusData( String filename,
                                  Vector models,
                                  int dataType,
                                  String fieldName,
                                  int format,
                                  String command,
                                  String stepName,
                                  String nModes,
                                  Vector<Units> units )
    {
        // Builds the same arguments and runs the same command as the single-Units overload. Only
        // the units handling differs, and the journal records the whole units vector.
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo( args, IMPORTEDMODELS, models );
        
        args.put("externalFileName", filename);
        args.put("dataType", dataType);
        args.put("importField", fieldName);
        args.put("importFormat", format);
        args.put("commandString", command );
        args.put("stepName", stepName );
        args.put("nModes", nModes );
        // units must hold at least one element, because elementAt(0) on an empty Vector throws
        // ArrayIndexOutOfBoundsException before any command runs. Example: [u1, u2, u3] sends
        // importUnits=u1 and importAuxUnits=u2, and u3 is not put into args.
        args.put("importUnits", units.elementAt(0) );
        
        // With exactly one element, importAuxUnits is left out rather than set to null.
        if(units.size() > 1)            
        {
            args.put("importAuxUnits", units.elementAt(1) );
        }
        
        getSimulation().loadCaeImport();
        getSimulation().execute( "ImportCaeData", args );
        
        NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectVectorArg( models ),
            new NeoIntArg( dataType ),
            new NeoStringArg( fieldName ),
            new NeoIntArg( format ),
            new NeoStringArg( command ),
            new NeoStringArg( stepName ),
            new NeoStringArg( nModes ),
            new NeoJournalObjectVectorArg( units ) };
        
        methodToJournal("importAbaqusData", argsArray);
    }
    
    public void importAnsysData( String filename,
                                 Vector models,
                                 int dataType,
                                 String fieldName,
                                 int format,
                                 Units units )
    {
        // Like the Abaqus data import without the command, step and mode keys: only file, type,
        // field, format and units.
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo( args, IMPORTEDMODELS, models );
        
        args.put("externalFileName", filename);
        args.put("dataType", dataType);
        args.put("importField", fieldName);
        args.put("importFormat", format);
        args.put("importUnits", units );
        
        getSimulation().loadCaeImport();
        getSimulation().execute( "ImportCaeData", args );
        
        NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectVectorArg( models ),
            new NeoIntArg( dataType ),
            new NeoStringArg( fieldName ),
            new NeoIntArg( format ),
            new NeoJournalObjectArg( units ) };
        
        methodToJournal("importAnsysData",argsArray);
    }    
    
    public void importAnsysData( String filename,
                                 Vector models,
                                 int dataType,
                                 String fieldName,
                                 int format,
                                 Vector<Units> units )
    {
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo( args, IMPORTEDMODELS, models );
        
        args.put("externalFileName", filename);
        args.put("dataType", dataType);
        args.put("importField", fieldName);
        args.put("importFormat", format);
        // Same first-and-second units rule as the Abaqus Vector overload: at least one element is
        // needed, and any beyond the second are not placed in args.
        args.put("importUnits", units.elementAt(0) );
        
        if(units.size() > 1)
        {
            args.put("importAuxUnits", units.elementAt(1) );
        }
        
        getSimulation().loadCaeImport();
        getSimulation().execute( "ImportCaeData", args );
        
        NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectVectorArg( models ),
            new NeoIntArg( dataType ),
            new NeoStringArg( fieldName ),
            new NeoIntArg( format ),
            new NeoJournalObjectVectorArg( units ) };
        
        methodToJournal("importAnsysData",argsArray);
    }
    
    public void importNastranData( String filename,
                                   Vector models,
                                   int dataType,
                                   String fieldName,
                                   int format,
                                   String nModes,
                                   Units units )
    {
        // Adds nModes to the Ansys-style argument set. As in the Abaqus data import, it travels as
        // a string.
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo( args, IMPORTEDMODELS, models );
        
        args.put("externalFileName", filename);
        args.put("dataType", dataType);
        args.put("importField", fieldName);
        args.put("importFormat", format);
        args.put("importUnits", units );
        args.put("nModes", nModes );
        
        getSimulation().loadCaeImport();
        getSimulation().execute( "ImportCaeData", args );
        
        NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectVectorArg( models ),
            new NeoIntArg( dataType ),
            new NeoStringArg( fieldName ),
            new NeoIntArg( format ),
            new NeoStringArg( nModes ),
            new NeoJournalObjectArg( units )};
        
        methodToJournal("importNastranData",argsArray);
    }
   
    public void importNastranData( String filename,
                                   Vector models,
                                   int dataType,
                                   String fieldName,
                                   int format,
                                   String nModes,
                                   Vector<Units> units )
    {
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo( args, IMPORTEDMODELS, models );
        
        args.put("externalFileName", filename);
        args.put("dataType", dataType);
        args.put("importField", fieldName);
        args.put("importFormat", format);
        // Same units rule as the other Vector overloads: element 0 is required and element 1 is
        // optional.
        args.put("importUnits", units.elementAt(0) );
        
        if(units.size() > 1)
        {
            args.put("importAuxUnits", units.elementAt(1) );
        }
        args.put("nModes", nModes );
        
        getSimulation().loadCaeImport();
        getSimulation().execute( "ImportCaeData", args );
        
        NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectVectorArg( models ),
            new NeoIntArg( dataType ),
            new NeoStringArg( fieldName ),
            new NeoIntArg( format ),
            new NeoStringArg( nModes ),
            new NeoJournalObjectVectorArg( units )};
        
        methodToJournal("importNastranData",argsArray);
    }    
    
    public void importRadThermData( String filename,
                                   Vector models,
                                   int dataType,
                                   String fieldName,
                                   int format,
                                   Units units )
    {
        // Only a single-Units form exists for RadTherm data, so no importAuxUnits key is ever
        // sent.
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo( args, IMPORTEDMODELS, models );
        
        args.put("externalFileName", filename);
        args.put("dataType", dataType);
        args.put("importField", fieldName);
        args.put("importFormat", format);
        args.put("importUnits", units );       
        
        getSimulation().loadCaeImport();
        getSimulation().execute( "ImportCaeData", args );
        
        NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectVectorArg( models ),
            new NeoIntArg( dataType ),
            new NeoStringArg( fieldName ),
            new NeoIntArg( format ),
            new NeoJournalObjectArg( units ) };
        
        methodToJournal("importRadThermData",argsArray);
    }
    
    public void importRCASData( String filename,
                                Vector models,
                                int dataType,
                                String fieldName,
                                int format,
                                double time,
                                Vector<Units> units )
    {
        NeoProperty args = new NeoProperty();
        NeoCommandHelper.addClientServerObjectsTo( args, IMPORTEDMODELS, models );
        
        args.put("externalFileName", filename);
        args.put("dataType", dataType);
        args.put("importField", fieldName);
        args.put("importFormat", format);
        // time is a double here and is journaled as a NeoDoubleArg. The units that follow use the
        // same first-and-second rule as the other Vector overloads.
        args.put("time", time );
        args.put("importUnits", units.elementAt(0) );
        
        if(units.size() > 1)
        {
            args.put("importAuxUnits", units.elementAt(1) );
        }
        
        getSimulation().loadCaeImport();
        getSimulation().execute( "ImportCaeData", args );
        
        NeoJournableArgument argsArray[] = {
            new NeoPathArg(filename),
            new NeoJournalObjectVectorArg( models ),
            new NeoIntArg( dataType ),
            new NeoStringArg( fieldName ),
            new NeoIntArg( format ),
            new NeoDoubleArg( time ),
            new NeoJournalObjectVectorArg( units )};
        
        methodToJournal("importRCASData", argsArray);
    } 

// exporter stuff

    public File getExportPath()
    {
        // Export settings are stored as properties of this object. The path is kept as a string
        // and wrapped in a new File on each call.
        return new File(getString("ExportPath"));
    }

    /**
     * Stores file.toString(), so setExportPath(new File(p)) followed by getExportPath() yields a
     * File built from the same path string.
     */
    public void setExportPath( File file ) {
        set("ExportPath", file.toString());
    }     

    /**
     * Writes the same ExportPath property as the File overload, with no conversion.
     */
    public void setExportPath( String file ) {
        set("ExportPath", file);
    }

    /**
     * The Vector getters return whatever object vector is stored under the key, typed as in the
     * signature. The matching setters take raw Vectors, and no element check is done here.
     */
    public Vector<ImportedSurface> getExportSurfaces() {
        return getObjectVector("ExportSurfaces");
    }  
    
    /**
     * Replaces the whole ExportSurfaces vector; there is no method here to add a single surface.
     */
    public void setExportSurfaces( Vector value ) {
        setObjectVector("ExportSurfaces", value );
    }

    public Vector<ImportedVolume> getExportVolumes() {
        return getObjectVector("ExportVolumes");
    }  
    
    /**
     * Replaces the whole ExportVolumes vector in one call.
     */
    public void setExportVolumes( Vector value ) {
        setObjectVector("ExportVolumes", value );
    }

    /**
     * ExportMode and ExportAs are plain string properties. This class neither checks nor
     * interprets their values.
     */
    public String getExportMode(){
        return getString( "ExportMode" );
    }

    public void setExportMode(String value) {
        set( "ExportMode", value );
    }

    public String getExportAs() {
        return getString( "ExportAs" );
    }

    public void setExportAs( String value ) {
        set( "ExportAs", value );
    }

    /**
     * The fields to export are stored as an object vector under ExportFields.
     */
    public Vector<FieldFunction> getExportFields() {
        return getObjectVector("ExportFields");
    }

    public void setExportFields( Vector value ){
        setObjectVector("ExportFields", value );
    }

    /**
     * Export units are kept as their own object vector, separate from the units passed to the
     * import methods.
     */
    public Vector<Units> getExportUnits() {
        return getObjectVector("ExportUnits");
    }
    
    public void setExportUnits( Vector value ) {
        setObjectVector("ExportUnits", value );
    }
}
