/*
 * Holds the shared state and combo-box factories for CAE data import panels: the simulation
 * object, target files, a copy of the model collection, and lazily created boxes for units, angle
 * units, data type, imported fields and format. Subclasses build their form in addSpecificOptions
 * with these factories, report the format through getImportFormat and supply the operation that
 * onOk executes. The getters read the current selections, so the matching factory must have run
 * first.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import star.base.neo.NeoComboBox;
import star.cae.actions.ImportCaeDataOperation;
import star.common.Dimensions;
import star.common.Units;
import star.common.UnitsManager;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Class for specifying generic import data dialog options
 *
 */
public abstract class ImportCaeDataPanel extends JPanel
{

    protected File[] _files;
    protected SimulationProcessObject _simDataObj = null;
    protected Vector _models;
    protected NeoComboBox _units;
    protected NeoComboBox _auxunits;
    protected NeoComboBox _dataType;
    protected NeoComboBox _importFields;
    protected NeoComboBox _importFormat;

    @StarField("Data Type")
    protected static final String DATA_TYPE = Localizer.getField("DATA_TYPE");

    @StarField("Cell")
    protected static final String CELL_TAG = Localizer.getField("CELL_TAG");

    @StarField("Vertex")
    protected static final String VERTEX_TAG = Localizer.getField("VERTEX_TAG");

    @StarField("Units:")
    protected static final String UNITS = Localizer.getField("UNITS");

    @StarField("Angle Units:")
    protected static final String AUXUNITS = Localizer.getField("AUXUNITS");

    protected enum DataType
    {CELL,VERTEX};


    public ImportCaeDataPanel(SimulationProcessObject simDataObj, File[] files,
                              Collection models)
    {
        _simDataObj = simDataObj;
        _files = files;
        // Vector's copy constructor takes a snapshot, so later changes to the caller's collection
        // do not reach the panel.
        _models = new Vector(models);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setLayout(new BorderLayout());
    }

    
    protected abstract ImportCaeDataOperation getImportOperation();

    protected abstract void addSpecificOptions();

    protected abstract int getImportFormat();
        
    public void onOk()
    {
        // A fresh operation is built and executed on each OK.
        getImportOperation().execute();        
    }
    
    // Units Selection; This returns units not related to alterating related values
    protected NeoComboBox getUnitsComboBox(Dimensions dims) 
    {
        // The box is created once but its items are reset on every call, so a later call with
        // other dimensions replaces both list and selection.
        if (_units == null) 
        {
            _units = new NeoComboBox();
        }
        setUnits(dims);
        return _units;
    }
    protected NeoComboBox getAuxUnitsComboBox(Dimensions dims) 
    {
        if (_auxunits == null) 
        {
            _auxunits = new NeoComboBox();                                  
        }
        setAuxUnits(dims);
        return _auxunits;
    }
    protected void setUnits(Dimensions dims) 
    {
        // Requires _units to exist, which getUnitsComboBox ensures; lists every unit compatible
        // with the preferred units for dims and preselects the preferred one.
        UnitsManager um = _simDataObj.getSimulation().getUnitsManager();
        Units units = um.getPreferredUnits(dims.getDimensions());
        _units.setItems(um.getCompatibleUnits(units));
        _units.setSelectedItem(units);
    }
    protected void setAuxUnits(Dimensions dims) 
    {
        // Unlike setUnits, this creates the box itself, so it may run before getAuxUnitsComboBox.
        if (_auxunits == null) 
        {
            _auxunits = new NeoComboBox();
        }
        UnitsManager um = _simDataObj.getSimulation().getUnitsManager();
        Units units = um.getPreferredUnits(dims.getDimensions());
        _auxunits.setItems(um.getCompatibleUnits(units));
        _auxunits.setSelectedItem(units);
    }
    public Units getUnits() {
        // Throws NullPointerException if the units box was never built.
        return (Units) _units.getSelectedItem();
    }
    public Units getAuxUnits() {
        return (Units) _auxunits.getSelectedItem();
    }
        
    // data type selection
    protected NeoComboBox getDataTypeComboBox(String[] dataTypes)
    {
        // Items are added only when the box is first created; later calls return it unchanged and
        // ignore the array.
        if (_dataType==null) {
            _dataType = new NeoComboBox();
            for (int i=0; i<dataTypes.length; i++) {
                _dataType.addItem(dataTypes[i]);
            }
        }
        return _dataType;
    }
    protected int getDataType() {
        String dataType = _dataType.getSelectedItem().toString();
        // Maps the localized label to an ordinal: Cell gives 0, Vertex gives 1, and any other
        // label falls back to 0.
        if (dataType.equals(CELL_TAG)) return DataType.CELL.ordinal();
        else if (dataType.equals(VERTEX_TAG)) return DataType.VERTEX.ordinal();
        else return (DataType.CELL.ordinal());
    }

    // imported fields selection
    protected NeoComboBox getImportFieldsComboBox(String[] fields)
    {
        if (_importFields==null) {
            _importFields = new NeoComboBox();
            for (int i=0; i<fields.length; i++) {
                _importFields.addItem(fields[i]);
            }
        }
        return _importFields;
    }
    
    // format selection
    protected NeoComboBox getImportFormatComboBox(String[] formats)
    {
        if (_importFormat==null) {
            _importFormat = new NeoComboBox();
            for (int i=0; i<formats.length; i++) {
                _importFormat.addItem(formats[i]);
            }
        }
        return _importFormat;
    }
}
