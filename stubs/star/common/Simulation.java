// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoProperty;

/** The simulation: its managers, the server its commands go to, and its output. */
public class Simulation extends ClientServerObject {
  private final List<Consumer<String>> _outputListeners = new ArrayList<Consumer<String>>();
  private final SolverServer _server = new SolverServer(this);
  private final String _sessionPath;
  private final UnitsManager _unitsManager;
  private final FieldFunctionManager _fieldFunctionManager;
  private final RegionManager _regionManager;
  private final RepresentationManager _representationManager;
  private final SceneManager _sceneManager;
  private final ImportedModelManager _importedModelManager;

  public Simulation(String sessionPath) {
    super(null);
    _sessionPath = sessionPath;
    ClientServerObjectKey key = new ClientServerObjectKey(this);
    _unitsManager = new UnitsManager(key);
    _fieldFunctionManager = new FieldFunctionManager(key);
    _regionManager = new RegionManager(key);
    _representationManager = new RepresentationManager(key);
    _sceneManager = new SceneManager(key);
    _importedModelManager = new ImportedModelManager(key);
  }

  /** The first object of the given class among the simulation's children, or null. */
  public <T> T get(Class<T> c) {
    for (ClientServerObject o : getChildren()) {
      if (c.isInstance(o)) {
        return c.cast(o);
      }
    }
    return null;
  }

  public UnitsManager getUnitsManager() {
    return _unitsManager;
  }

  public FieldFunctionManager getFieldFunctionManager() {
    return _fieldFunctionManager;
  }

  public RegionManager getRegionManager() {
    return _regionManager;
  }

  public RepresentationManager getRepresentationManager() {
    return _representationManager;
  }

  public SceneManager getSceneManager() {
    return _sceneManager;
  }

  public ImportedModelManager getImportedModelManager() {
    return _importedModelManager;
  }

  public String getSessionPath() {
    return _sessionPath;
  }

  /**
   * Only prints a line in this stub; no library is loaded, unlike the host program.
   */
  public void loadCaeImport() {
    println("load CAE import library");
  }

  public void println(String line) {
    output(line);
  }

  public void addOutputListener(Consumer<String> listener) {
    _outputListeners.add(listener);
  }

  protected void output(String line) {
    System.out.println(line);
    for (Consumer<String> l : _outputListeners) {
      l.accept(line);
    }
  }

  protected NeoProperty serverExecute(ClientServerObject target, String command, NeoProperty args) {
    return _server.execute(target, command, args);
  }
}
