/*
 * Builds the option panel for importing transient model files and supplies the operation that
 * performs the import. After the base panel is set up, a titled form holding a units combo box and
 * a preferred-units checkbox is added in the center, with its minimum size fixed to its preferred
 * size. The inner operation sends the file name or file list and the chosen units to
 * CaeImportManager.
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

public class ImportTransientModelPanel extends ImportCaeModelPanel {

	public ImportTransientModelPanel(SimulationProcessObject simDataObj, 
		File[] files, boolean showImportOptions) {

		// Passes showImportOptions and then false, false, the same arguments as the Sbd model
		// panel.
		super(simDataObj, files, showImportOptions, false, false);

		addSpecificOptions();

	}

	@StarField("Transient Import Options")
	public static final String TRANSIENT_IMPORT_OPTIONS = Localizer.getField("TRANSIENT_IMPORT_OPTIONS");
	private void addSpecificOptions() {

		List<JLabel> labels = new ArrayList<JLabel>();
		List<Component> components = new ArrayList<Component>();	

		initComponents(labels, components);
		
		JPanel formPanel =  NeoGui.createGroupLayoutPanel(labels, components);
		formPanel.setBorder(NeoGui.createTitledBorder(TRANSIENT_IMPORT_OPTIONS));
		// Sets the minimum size to the preferred size measured after the rows and border are in
		// place, so layouts that honor minimum sizes keep the form at its full content size.
		formPanel.setMinimumSize(formPanel.getPreferredSize());
		add(formPanel, BorderLayout.CENTER);

	}

	private void initComponents(List<JLabel> labels, List<Component> components) {
		labels.add(new JLabel(UNITS));
		components.add(getUnitsComboBox());

		// A null label keeps both lists aligned by index, leaving the checkbox row unlabeled.
		labels.add(null);
		components.add(getSetPreferredUnitsCheckBox());
	}

	@StarOperation(title = "Importing Transient Model")
	private class ImportTransientModelOperation extends ImportCaeOperation {
		public ImportTransientModelOperation() {
			// Open-scene and diagnostics values are taken when getImportOperation is called; units
			// are read later, each time an import runs.
			super(_simDataObj, _files, getOpenScene(), getRunDiagnostics());
		}

		@Override
		protected void doImport(String filename) {

			CaeImportManager importManager = getSimulation().get(CaeImportManager.class);

			importManager.importTransientModelFile(filename, getUnits());
		}

		@Override
		protected void doMultiImport(List<String> filenames) {

			CaeImportManager importManager = getSimulation().get(CaeImportManager.class);

			importManager.importTransientModelFiles(filenames, getUnits());
		}
	}

	@Override
	public ImportCaeOperation getImportOperation() {
		return new ImportTransientModelOperation();
	}
}
