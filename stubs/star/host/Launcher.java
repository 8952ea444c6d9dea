// Stand-in for the host program (not the real host): the launcher that plays the host's part.
package star.host;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.openide.util.SharedClassObject;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.IntVector;
import star.base.neo.NeoErrorManager;
import star.base.neo.NeoException;
import star.base.neo.NeoFileChooser;
import star.cae.actions.ImportCaeAction;
import star.cae.actions.RecentCaeImportAction;
import star.cae.common.CaeImportManager;
import star.common.Dimensions;
import star.common.FieldFunctionManager;
import star.common.FluidRegion;
import star.common.ImportedModel;
import star.common.ImportedModelManager;
import star.common.PrimitiveFieldFunction;
import star.common.Region;
import star.common.Simulation;
import star.common.SolidRegion;
import star.common.UnitsManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.StarFileOpenChooser;
import star.energy.HtcUserYPlusFunction;

/**
 * Opens a window with a simulation, creates the plug-in's CaeImportManager as the host does, and
 * offers the plug-in's actions. The window shows the simulation's output and its imported models.
 */
public class Launcher {
  /** A simulation with units, field functions, and a fluid and a solid region with boundaries. */
  public static Simulation createSimulation(String sessionPath) {
    Simulation sim = new Simulation(sessionPath);
    sim.setPresentationName("Simulation");
    UnitsManager um = sim.getUnitsManager();
    Dimensions length = dims(0, 1, 0, 0, 0), temperature = dims(0, 0, 0, 1, 0), angle = dims(0, 0, 0, 0, 1);
    Dimensions pressure = dims(1, -1, -2, 0, 0), htc = dims(1, 0, -3, -1, 0), flux = dims(1, 0, -3, 0, 0);
    for (String u : new String[] {"m", "mm", "cm", "in", "ft"}) {
      um.createUnits(u, length);
    }
    for (String u : new String[] {"K", "C", "F"}) {
      um.createUnits(u, temperature);
    }
    um.createUnits("radian", angle);
    um.createUnits("deg", angle);
    um.createUnits("W/m^3", dims(1, -1, -3, 0, 0));
    um.createUnits("Pa", pressure);
    um.createUnits("psi", pressure);
    um.createUnits("W/m^2-K", htc);
    um.createUnits("W/m^2", flux);
    um.createUnits("N", dims(1, 1, -2, 0, 0));
    um.createUnits("none", new Dimensions());
    FieldFunctionManager ffm = sim.getFieldFunctionManager();
    ClientServerObjectKey ffKey = new ClientServerObjectKey(ffm);
    ffm.addFunction(new PrimitiveFieldFunction(ffKey), "Temperature", "Temperature", temperature, 0);
    ffm.addFunction(new PrimitiveFieldFunction(ffKey), "Pressure", "Pressure", pressure, 0);
    ffm.addFunction(new PrimitiveFieldFunction(ffKey), "StaticPressure", "Static Pressure", pressure, 0);
    ffm.addFunction(new PrimitiveFieldFunction(ffKey), "AbsolutePressure", "Absolute Pressure", pressure, 0);
    ffm.addFunction(new PrimitiveFieldFunction(ffKey), "WallShearStress", "Wall Shear Stress", pressure, 1);
    ffm.addFunction(new PrimitiveFieldFunction(ffKey), "LocalHeatTransferCoefficient", "Local Heat Transfer Coefficient", htc, 0);
    ffm.addFunction(new PrimitiveFieldFunction(ffKey), "BoundaryHeatFlux", "Boundary Heat Flux", flux, 0);
    ffm.addFunction(new HtcUserYPlusFunction(ffKey), "HeatTransferCoefficientUserYPlus", "Heat Transfer Coefficient at User y+", htc, 0);
    Region fluid = sim.getRegionManager().createRegion("Fluid", new FluidRegion());
    fluid.createBoundary("Inlet");
    fluid.createBoundary("Outlet");
    fluid.createBoundary("Wall");
    Region solid = sim.getRegionManager().createRegion("Solid", new SolidRegion());
    solid.createBoundary("Interface");
    solid.createBoundary("Outer");
    return sim;
  }

  private static Dimensions dims(int mass, int length, int time, int temperature, int angle) {
    return new Dimensions(new IntVector(new int[] {mass, length, time, temperature, 0, 0, 0, angle, 0}));
  }

  /** Creates the plug-in's manager from a key whose parent is the simulation, and makes it active. */
  public static SimulationProcessObject start(Simulation sim) {
    new CaeImportManager(new ClientServerObjectKey(sim));
    SimulationProcessObject simObj = new SimulationProcessObject(sim);
    SharedClassObject.findObject(ImportCaeAction.class, true);
    SharedClassObject.findObject(RecentCaeImportAction.class, true);
    simObj.setActive(true);
    return simObj;
  }

  private final Simulation _sim = createSimulation(new File("simulation.sim").getAbsolutePath());
  private final JFrame _frame = new JFrame("CAE plug-in host stand-in");
  private final JTextArea _output = new JTextArea(30, 100);
  private final JList<ImportedModel> _models = new JList<ImportedModel>();
  private SimulationProcessObject _simObj;

  private void open() {
    _output.setEditable(false);
    _output.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    _sim.addOutputListener(line -> SwingUtilities.invokeLater(() -> {
      _output.append(line + "\n");
      List<ImportedModel> models = _sim.getImportedModelManager().getImportedModels();
      if (models.size() != _models.getModel().getSize()) {
        List<ImportedModel> selected = _models.getSelectedValuesList();
        _models.setListData(models.toArray(new ImportedModel[0]));
        for (ImportedModel m : selected) {
          _models.addSelectionInterval(models.indexOf(m), models.indexOf(m));
        }
      }
    }));
    _simObj = start(_sim);
    ImportCaeAction importAction = SharedClassObject.findObject(ImportCaeAction.class, true);
    RecentCaeImportAction recentAction = SharedClassObject.findObject(RecentCaeImportAction.class, true);

    JMenu file = new JMenu("File");
    file.add(importAction.getMenuPresenter());
    file.add(recentAction.getMenuPresenter());
    file.addSeparator();
    file.add(item("Exit", () -> _frame.dispose()));
    JMenu models = new JMenu("Imported Models");
    models.add(item("Import Data...", this::importData));
    models.add(item("Map Surface Data...", () -> map(ImportedModelManager.Mapper.MapperType.SURFACE)));
    models.add(item("Map Volume Data...", () -> map(ImportedModelManager.Mapper.MapperType.VOLUME)));
    models.add(item("Map Beam Data...", () -> map(ImportedModelManager.Mapper.MapperType.BEAM)));
    models.add(item("Export Mapped Data...", this::exportData));
    JMenuBar bar = new JMenuBar();
    bar.add(file);
    bar.add(models);
    _frame.setJMenuBar(bar);
    JToolBar tools = new JToolBar();
    tools.add(importAction.getToolbarPresenter());
    tools.add(recentAction.getToolbarPresenter());
    JScrollPane modelPane = new JScrollPane(_models);
    modelPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Imported models (select for the model actions)"));
    _frame.add(tools, BorderLayout.NORTH);
    _frame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, modelPane, new JScrollPane(_output)), BorderLayout.CENTER);
    _frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    _frame.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        _simObj.setActive(false);
        System.exit(0);
      }
    });
    _frame.pack();
    _frame.setVisible(true);
    _sim.println("Simulation ready: regions " + _sim.getRegionManager().getRegions());
  }

  private JMenuItem item(String label, Runnable r) {
    JMenuItem item = new JMenuItem(label);
    item.addActionListener(e -> {
      try {
        r.run();
      } catch (RuntimeException ex) {
        NeoErrorManager.getSingleton().notify(ex, ex instanceof NeoException ? ((NeoException) ex).getSeverity() : Level.SEVERE);
      }
    });
    return item;
  }

  private List<ImportedModel> selectedModels() {
    List<ImportedModel> models = _models.getSelectedValuesList();
    if (models.isEmpty()) {
      throw new IllegalStateException("Select one or more imported models first.");
    }
    return models;
  }

  /** The host's Import Data: a chooser from the registered importer's extensions, then doImport. */
  private void importData() {
    List<ImportedModel> models = selectedModels();
    ImportedModelManager.Importer importer = _sim.getImportedModelManager().getCaeDataImporter();
    String[] ext = importer.getExtensions(models);
    String[] des = importer.getDescriptions(models);
    for (int i = 0; i < ext.length; i++) {
      des[i] = des[i] + " (*." + ext[i].replaceAll(",\\s*", ", *.") + ")";
    }
    StarFileOpenChooser fc = new StarFileOpenChooser(ext, des, null, _sim);
    fc.setMultiSelectionEnabled(true);
    if (fc.showOpenDialog(_frame) == JFileChooser.APPROVE_OPTION) {
      importer.doImport(_simObj, fc.getSelectedFiles(), models);
    }
  }

  private void map(ImportedModelManager.Mapper.MapperType type) {
    _sim.getImportedModelManager().getCaeDataMapper().createDialog(type, selectedModels()).show(_simObj);
  }

  /** The host's Export Mapped Data: the exporter's chooser as a save dialog, then doExport. */
  private void exportData() {
    ImportedModelManager.Exporter exporter = _sim.getImportedModelManager().getCaeDataExporter();
    NeoFileChooser fc = exporter.createFileChooser(_simObj, selectedModels());
    if (fc.showSaveDialog(_frame) == JFileChooser.APPROVE_OPTION && fc.fileIsSelected()) {
      exporter.doExport(_simObj, fc.getSelectedFile());
    }
  }

  public static void main(String[] args) {
    SwingUtilities.invokeLater(() -> new Launcher().open());
  }
}
