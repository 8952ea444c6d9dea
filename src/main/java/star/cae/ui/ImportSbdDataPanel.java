/*
 * Builds the option panel for importing Sbd data onto previously chosen models and supplies the
 * operation that runs the import. The form offers a data type list limited to the cell tag and a
 * field list of temperature, heat transfer coefficient or all fields. At import time
 * getImportFieldName turns the selected localized field label into a fixed tag. That tag, the data
 * type, the models and a fixed format number then go to CaeImportManager.importSbdData.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.cae.actions.ImportCaeDataOperation;
import star.cae.common.CaeImportManager;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

public class ImportSbdDataPanel extends ImportCaeDataPanel {

	/**
	 * Only the ordinals of these constants are used, so their declaration order fixes the numbers:
	 * CODED 0, BINARY 1, USER 2, FREE 3.
	 */
	private enum DataFormat {
		CODED,
		BINARY,
		USER,
		FREE
	};


	@StarField("Sbd Data Import Options")
	public static final String SBD_IMPORT_OPTIONS = Localizer.getField("SBD_IMPORT_OPTIONS");
	@StarField("Field Name:")
	private static final String FIELD_NAME =Localizer.getField("FIELD_NAME");

	@StarField("Temperature")
	private static final String TEMPERATURE = Localizer.getField("TEMPERATURE");
	@StarField("Local Heat Transfer Coefficient")
	private static final String HTC = Localizer.getField("HTC");
	@StarField("All Fields")
	private static final String ALLFIELDS = Localizer.getField("ALLFIELDS");

	
	/**
	 * Fixed tags sent to the import manager; unlike the display strings above, they do not come
	 * from the localizer.
	 */
	private static final String TEMPERATURE_TAG = "Temperature";
	private static final String HTC_TAG = "LocalHeatTransferCoefficient";
	private static final String ALLFIELDS_TAG = "AllFields";
	
	public ImportSbdDataPanel(SimulationProcessObject simDataObj, File[] files, Collection models) {
		
		super(simDataObj,files,models);
		addSpecificOptions();
		
	}
	protected void addSpecificOptions() {

		List<JLabel> labels = new ArrayList<JLabel>();
		List<Component> components = new ArrayList<Component>();	

		initComponents(labels, components);
		
		JPanel formPanel =  NeoGui.createGroupLayoutPanel(labels, components);
		formPanel.setBorder(NeoGui.createTitledBorder(SBD_IMPORT_OPTIONS));
		add(formPanel, BorderLayout.CENTER);

	}

	private void initComponents(List<JLabel> labels, List<Component> components) {
		labels.add(new JLabel(DATA_TYPE));
		// The data type list is given a single choice, CELL_TAG.
		components.add(getDataTypeComboBox(new String[] { CELL_TAG }));

		labels.add(new JLabel(FIELD_NAME));
		components.add(getImportFieldsComboBox(importFields()));
	}

	 /**
	  * The array order sets the combo box order, so Temperature is listed first, and
	  * getImportFieldName compares against these same strings.
	  */
	 private String[] importFields() {
			String[] dataTypeName = new String[3];
			dataTypeName[0] = TEMPERATURE;
			dataTypeName[1] = HTC;
			dataTypeName[2] = ALLFIELDS;
			return dataTypeName;
	 }
	
	/**
	 * Maps the selected display label to its tag by equality with the three localized strings; for
	 * example, choosing the HTC label yields "LocalHeatTransferCoefficient". An item equal to none
	 * of them returns the empty string the tag starts as.
	 */
	private String getImportFieldName() {
		String fieldName = null;
		String fieldNameTag = "";
		fieldName = _importFields.getSelectedItem().toString();
		
		if (fieldName.equals(TEMPERATURE)) {
			fieldNameTag = TEMPERATURE_TAG;
		} else if (fieldName.equals(HTC)) {
			fieldNameTag = HTC_TAG;
		} else if (fieldName.equals(ALLFIELDS)) {
			fieldNameTag = ALLFIELDS_TAG;
		}
		return fieldNameTag;
	}

	protected int getImportFormat() {
		
		// Always 1, since BINARY is the second constant, so reordering the enum would change the
		// value sent.
		return DataFormat.BINARY.ordinal();
	}
	
	@StarOperation(title = "Importing Sbd Data")
	private class ImportSbdDataOperation extends ImportCaeDataOperation {
	
		public ImportSbdDataOperation() {
			// Only the selection and files go to the base operation; models, data type, field tag
			// and format are read from the panel each time an import runs.
			super(_simDataObj, _files);
		}

		@Override
		protected void doImport(String filename) {

			CaeImportManager importManager = getSimulation().get(CaeImportManager.class);


			importManager.importSbdData(filename, _models, getDataType(), getImportFieldName() ,
					getImportFormat());
		}

		@Override
		protected void doMultiImport(Vector filenames) {

			CaeImportManager importManager = getSimulation().get(CaeImportManager.class);

			importManager.importSbdData(filenames.elementAt(0).toString(), _models, getDataType(), getImportFieldName(),
					getImportFormat());
		}
	}

	@Override
	public ImportCaeDataOperation getImportOperation() {
		return new ImportSbdDataOperation();
	}
}
