/*
 * Handles a choice in the coordinate system box by finding the table row whose description matches
 * the chosen text, building a new coordinate system from it and storing it in the shared
 * selection. The unit list is refilled only when the unit kind changes. The unit and datum boxes
 * and their descriptions are then set from the new system, and selection listeners are notified.
 */
package com.esri.mo.cs.geod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Switches the selection to the coordinate system chosen in the system box
 * and updates the unit and datum boxes.
 */
class CoordinateSystemListener implements ActionListener {
	private final CoordinateSystemSelection selection;

	CoordinateSystemListener(CoordinateSystemSelection selection) {
		this.selection = selection;
	}

	public void actionPerformed(ActionEvent e) {
		GeodeticDatabase database = GeodeticDatabase.getDatabase();
		// The updating flag covers the whole run, so listeners that check it, such as the unit and
		// datum selection handlers, ignore the box changes made here.
		if (CoordinateSystemSelection.isUpdating(selection))
			return;
		CoordinateSystemSelection.setUpdating(selection, true);
		String strCoordinateSystem = (String) ((JComboBox) e.getSource()).getSelectedItem();
		if (strCoordinateSystem == null) {
			System.out.println("System name is null");
		}

		// Any non-null choice proceeds, even one equal to the stored description; a null choice
		// proceeds only when a different description is stored.
		if (strCoordinateSystem != null || (CoordinateSystemSelection.getSystemDescription(selection) != null && !CoordinateSystemSelection.getSystemDescription(selection).equals(strCoordinateSystem))) {
			CoordinateSystemSelection.setSystemDescription(selection, strCoordinateSystem);
			GeodeticRow row = null;
			// Rows are compared by description, and the first match ends the scan.
			for (Iterator iter = CoordinateSystemSelection.getSystemTable(selection).rowIterator(); iter.hasNext();) {
				GeodeticRow sysrow = (GeodeticRow) iter.next();
				if (sysrow.getDescription().equals(strCoordinateSystem)) {
					row = sysrow;
					// now that we have a new row
					// lets update the coordinate system
					// but incase an exception
					// occurs we must use the old system
					ReferencedCoordinateSystem sysold = CoordinateSystemSelection.getCoordinateSystem(selection);
					try {
						CoordinateSystemSelection.setCoordinateSystem(selection, new ReferencedCoordinateSystemImpl(row));
					} catch (Exception ex) {
						ex.printStackTrace();
						// On failure, the old system is restored and the scan stops without
						// touching the boxes or firing a change.
						CoordinateSystemSelection.setCoordinateSystem(selection, sysold);
						break;
					}

					// since the coordinate system was successfully changed
					// do we need to change the unit
					if (CoordinateSystemSelection.getUnit(selection) == null
							// switching from a linear to an angular unit
							|| (CoordinateSystemSelection.getUnit(selection) instanceof LinearUnit && CoordinateSystemSelection.getCoordinateSystem(selection).getUnit() instanceof AngularUnit)
							// switching from an angular to a linear unit
							|| (CoordinateSystemSelection.getUnit(selection) instanceof AngularUnit && CoordinateSystemSelection.getCoordinateSystem(selection).getUnit() instanceof LinearUnit))
					{
						// The new list matches the unit kind of the new system. Example: moving
						// from a system in degrees to one in meters loads the linear list and
						// disables the box, while the reverse loads the angular list and enables
						// it.
						DefaultComboBoxModel model = new DefaultComboBoxModel();
						if (CoordinateSystemSelection.getCoordinateSystem(selection).getUnit() instanceof LinearUnit) {
							Iterator iter2 = database.iterator(database.getLinearUnitTable());
							for (; iter2.hasNext();) {
								Unit linearUnit = (Unit) iter2.next();
								model.addElement(linearUnit.getDescription());
							}
							CoordinateSystemSelection.getUnitBox(selection).setModel(model);
							CoordinateSystemSelection.getUnitBox(selection).setEnabled(false);
						} else {
							// either an angular or invalid type
							Iterator iter2 = database.iterator(database.getAngularUnitTable());
							for (; iter2.hasNext();) {
								Unit angularUnit = (Unit) iter2.next();
								model.addElement(angularUnit.getDescription());
							}
							CoordinateSystemSelection.getUnitBox(selection).setModel(model);
							CoordinateSystemSelection.getUnitBox(selection).setEnabled(true);
						}
					}

					// The unit is taken from the new system whether or not the list was refilled.
					CoordinateSystemSelection.setUnit(selection, CoordinateSystemSelection.getCoordinateSystem(selection).getUnit());
					CoordinateSystemSelection.setUnitDescription(selection, CoordinateSystemSelection.getUnit(selection).getDescription());
					CoordinateSystemSelection.getUnitBox(selection).setSelectedItem(CoordinateSystemSelection.getCoordinateSystem(selection).getUnit().getDescription());
					CoordinateSystemSelection.getDatumBox(selection).setSelectedItem(CoordinateSystemSelection.getCoordinateSystem(selection).getReferencedDatum().getDescription());
					CoordinateSystemSelection.setDatumDescription(selection, CoordinateSystemSelection.getCoordinateSystem(selection).getReferencedDatum().getDescription());

					// Listeners are notified only after every field and box is set, so they see
					// the system together with its unit and datum.
					CoordinateSystemSelection.fireSelectionChanged(selection);

					break;
				}
			}
		}
		// Clearing the flag lets later user choices in the unit and datum boxes be handled again.
		CoordinateSystemSelection.setUpdating(selection, false);
	}
}
