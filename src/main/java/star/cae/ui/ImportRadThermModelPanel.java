/*
 * Builds the option panel for importing RadTherm model files and supplies the operation that
 * performs the import. The constructor hands the selection and flags to the base panel, then adds
 * a titled form in the center holding a units combo box and a preferred-units checkbox.
 * getImportOperation returns an inner operation that reads these choices back from the panel and
 * forwards them to the simulation's CaeImportManager, either for one file or for a list of files.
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

public class ImportRadThermModelPanel extends ImportCaeModelPanel {

	public ImportRadThermModelPanel(SimulationProcessObject simDataObj, 
		File[] files, boolean showImportOptions) {

		// Forwards showImportOptions twice and then true, where the Sbd and Transient model panels
		// pass false, false after it.
		super(simDataObj, files, showImportOptions, showImportOptions, true);

		addSpecificOptions();

	}

	@StarField("RadTherm Import Options")
	public static final String RADTHERM_IMPORT_OPTIONS = Localizer.getField("RADTHERM_IMPORT_OPTIONS");
	protected void addSpecificOptions() {

		List<JLabel> labels = new ArrayList<JLabel>();
		List<Component> components = new ArrayList<Component>();	

		// Both lists are filled in parallel, so entry i of labels belongs with entry i of
		// components.
		initComponents(labels, components);
		
		JPanel formPanel =  NeoGui.createGroupLayoutPanel(labels, components);
		formPanel.setBorder(NeoGui.createTitledBorder(RADTHERM_IMPORT_OPTIONS));
		add(formPanel, BorderLayout.CENTER);

	}

	private void initComponents(List<JLabel> labels, List<Component> components) {
		labels.add(new JLabel(UNITS));
		components.add(getUnitsComboBox());

		// A null label keeps the two lists the same length, so the checkbox takes the second row
		// without a label of its own.
		labels.add(null);
		components.add(getSetPreferredUnitsCheckBox());
	}
	@StarOperation(title = "Importing RadTherm Model")
	private class ImportRadThermModelOperation extends ImportCaeOperation {
	
		public ImportRadThermModelOperation() {
			// The open-scene and diagnostics choices are read once, when getImportOperation
			// creates this object, while units and the model and region flags are read later
			// inside doImport.
			super(_simDataObj, _files, getOpenScene(), getRunDiagnostics());
		}

		@Override
		protected void doImport(String filename) {

			CaeImportManager importManager = getSimulation().get(CaeImportManager.class);

			importManager.importRadThermModelFile(filename, getUnits(), getCreateImportedModel(), 
					getCreateRegion(), null);
		}

		@Override
		protected void doMultiImport(List<String> filenames) {

			CaeImportManager importManager = getSimulation().get(CaeImportManager.class);

			importManager.importRadThermModelFiles(filenames, getUnits(), getCreateImportedModel(), 
					getCreateRegion(), null);
		}
	}
	@Override
	public ImportCaeOperation getImportOperation() {
		return new ImportRadThermModelOperation();
	}
}
