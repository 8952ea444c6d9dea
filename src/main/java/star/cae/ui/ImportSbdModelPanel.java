/*
 * Builds the option panel for importing Sbd model files and supplies the operation that performs
 * the import. After the base panel is set up, a titled form holding a units combo box and a
 * preferred-units checkbox is added in the center. The inner operation passes the file name or
 * file list together with the chosen units to CaeImportManager, and no other option.
 */
package star.cae.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.cae.actions.ImportCaeOperation;
import star.cae.common.CaeImportManager;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

public class ImportSbdModelPanel extends ImportCaeModelPanel {

	public ImportSbdModelPanel(SimulationProcessObject simDataObj, File[] files,
		boolean showImportOptions) {

		// Passes showImportOptions and then false, false, where the RadTherm and Vtk panels pass
		// showImportOptions twice and then true.
		super(simDataObj, files, showImportOptions, false, false);

		addSpecificOptions();

	}
	
	@StarField("Sbd Import Options")
	public static final String SBD_IMPORT_OPTIONS = Localizer.getField("SBD_IMPORT_OPTIONS");
	private void addSpecificOptions() {

		List<JLabel> labels = new ArrayList<JLabel>();
		List<Component> components = new ArrayList<Component>();	

		initComponents(labels, components);
		
		JPanel formPanel =  NeoGui.createGroupLayoutPanel(labels, components);
		formPanel.setBorder(NeoGui.createTitledBorder(SBD_IMPORT_OPTIONS));
		add(formPanel, BorderLayout.CENTER);

	}

	private void initComponents(List<JLabel> labels, List<Component> components) {
		labels.add(new JLabel(UNITS));
		components.add(getUnitsComboBox());

		// A null label keeps both lists the same length, so the checkbox takes the second row with
		// no label beside it.
		labels.add(null);
		components.add(getSetPreferredUnitsCheckBox());
	}

	@StarOperation(title = "Importing Sbd Model")
	private class ImportSbdModelOperation extends ImportCaeOperation {
		public ImportSbdModelOperation() {
			// The open-scene and diagnostics settings are captured when getImportOperation builds
			// this object, not when the import runs.
			super(_simDataObj, _files, getOpenScene(), getRunDiagnostics());
		}

		@Override
		protected void doImport(String filename) {

			CaeImportManager importManager = getSimulation().get(CaeImportManager.class);

			// Units are read from the combo box only now, so a change made after the operation was
			// created still applies.
			importManager.importSbdModelFile(filename, getUnits());
		}

		@Override
		protected void doMultiImport(List<String> filenames) {

			CaeImportManager importManager = getSimulation().get(CaeImportManager.class);

			importManager.importSbdModelFiles(filenames, getUnits());
		}
	}

	@Override
	public ImportCaeOperation getImportOperation() {
		return new ImportSbdModelOperation();
	}
}
