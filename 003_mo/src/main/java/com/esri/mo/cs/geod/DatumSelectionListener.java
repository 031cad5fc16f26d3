package com.esri.mo.cs.geod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * Applies the datum chosen in the datum box to the selected coordinate system.
 */
class DatumSelectionListener implements ActionListener {
	private final CoordinateSystemSelection selection;

	DatumSelectionListener(CoordinateSystemSelection selection) {
		this.selection = selection;
	}

	/**
	 * Finding the row and applying it are separate try blocks so a failed lookup returns before
	 * anything on the system is touched.
	 */
	public void actionPerformed(ActionEvent e) {
		GeodeticDatabase database = GeodeticDatabase.getDatabase();
		GeodeticRow row = null;
		try {
			if (CoordinateSystemSelection.isUpdating(selection))
				return;
			String strReferencedDatum = (String) ((JComboBox) e.getSource()).getSelectedItem();
			if (strReferencedDatum == null && (CoordinateSystemSelection.getDatumDescription(selection) == null || strReferencedDatum.equals(CoordinateSystemSelection.getDatumDescription(selection))))
				return;

			// The description is stored even when no datum row matches it.
			CoordinateSystemSelection.setDatumDescription(selection, strReferencedDatum);
			GeodeticTable table = database.getReferencedDatumTable();
			for (Iterator iter = database.rowIterator(table); iter.hasNext();) {
				GeodeticRow sysrow = (GeodeticRow) iter.next();
				// we don't care if the description was null
				// it may or may not have been a match that way

				if (strReferencedDatum.equals(sysrow.getDescription())) {
					row = sysrow;
					break;
				}
			}
			if (row == null)
				return;
		} catch (Exception ne) {
			return;
		}
		try {
			// now that we have a new row
			// lets update the coordinate system
			CoordinateSystemSelection.getCoordinateSystem(selection).setReferencedDatum(new ReferencedDatum(row));
			CoordinateSystemSelection.fireSelectionChanged(selection);
		} catch (Exception ne) {
		}
	}
}
