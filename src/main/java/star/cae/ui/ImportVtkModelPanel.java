/*
 * Builds the option panel for importing Vtk model files and supplies the operation that performs
 * the import. The base panel receives showImportOptions twice and true, as the RadTherm panel
 * does, and a titled form holding a units combo box and a preferred-units checkbox is then added
 * in the center. The inner operation passes the units and the imported-model and region flags to
 * CaeImportManager for one file or a list of files.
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

public class ImportVtkModelPanel extends ImportCaeModelPanel {

	public ImportVtkModelPanel(SimulationProcessObject simDataObj, File[] files, boolean showImportOptions) {

		super(simDataObj, files, showImportOptions, showImportOptions, true);
		addSpecificOptions();
	}

	@StarField("Vtk Import Options")
	public static final String VTK_IMPORT_OPTIONS = Localizer.getField("VTK_IMPORT_OPTIONS");
	
	private void addSpecificOptions() {

		List<JLabel> labels = new ArrayList<JLabel>();
		List<Component> components = new ArrayList<Component>();	

		initComponents(labels, components);
		
		JPanel formPanel =  NeoGui.createGroupLayoutPanel(labels, components);
		formPanel.setBorder(NeoGui.createTitledBorder(VTK_IMPORT_OPTIONS));
		add(formPanel, BorderLayout.CENTER);

	}

	private void initComponents(List<JLabel> labels, List<Component> components) {
		labels.add(new JLabel(UNITS));
		components.add(getUnitsComboBox());

		// The null label keeps both lists the same length so that each component stays paired with
		// its label slot.
		labels.add(null);
		components.add(getSetPreferredUnitsCheckBox());
	}

	@StarOperation(title = "Importing Vtk Model")
	private class ImportVtkModelOperation extends ImportCaeOperation {

		public ImportVtkModelOperation() {
			// Open-scene and diagnostics choices are fixed when getImportOperation creates this
			// object.
			super(_simDataObj, _files, getOpenScene(), getRunDiagnostics());
		}

		@Override
		protected void doImport(String filename) {

			CaeImportManager importManager = getSimulation().get(CaeImportManager.class);
			
			// Unlike the RadTherm import, no fifth argument follows; units and both flags are read
			// from the panel at the moment of import.
			importManager.importVtkModelFile(filename, getUnits(), 
				getCreateImportedModel(), getCreateRegion());
		}

		@Override
		protected void doMultiImport(List<String> filenames) {

			CaeImportManager importManager = getSimulation().get(CaeImportManager.class);
			
			importManager.importVtkModelFiles(filenames, getUnits(),
				getCreateImportedModel(), getCreateRegion());
		}
	}

	@Override
	public ImportCaeOperation getImportOperation() {
		return new ImportVtkModelOperation();
	}
}
