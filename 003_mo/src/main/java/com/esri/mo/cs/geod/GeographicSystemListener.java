package com.esri.mo.cs.geod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * listens for a change in geographic system and adjusts the other tree components accordingly
 * 
 *  
 */
class GeographicSystemListener implements ActionListener {
	private final CoordSysTreePanel panel;

	GeographicSystemListener(CoordSysTreePanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		GeographicCoordinateSystem geo = (GeographicCoordinateSystem) ((JComboBox) e.getSource()).getSelectedItem();
		String strGeo = geo.getName();
		// Position of '@' in the system name, or -1 when it has none.
		int atSignIndex = strGeo.indexOf('@');
		GeodeticDatabase database = GeodeticDatabase.getDatabase();
		GeodeticTable datumTable = database.getReferencedDatumTable();
		Iterator iter = database.rowIterator(datumTable);
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		while (iter.hasNext()) {
			GeodeticRow row = (GeodeticRow) iter.next();
			if (row.getName().startsWith(strGeo)) // does this geographic system match that from one of the datum names
			{
				int rowAtSignIndex = row.getName().indexOf('@');
				// Datum rows whose name starts with the system name are offered; a datum name with
				// '@' is offered only if the system name also has one.
				if (atSignIndex != -1 || rowAtSignIndex == -1) // skip datum names with '@' unless the system name has one too
				{
					try {
						GeodeticObject datum = datumTable.createObject(row);
						model.addElement(datum);
					} catch (Exception ne) {
					}
				}
			}
		}
		CoordSysTreePanel.getDatumBox(panel).setModel(model);
		// With fewer than two datums there is no choice to make, so the box and its label are
		// hidden.
		if (CoordSysTreePanel.getDatumBox(panel).getItemCount() < 2) {
			// we don't need the box if only one item is available
			CoordSysTreePanel.getDatumBox(panel).setVisible(false);
			CoordSysTreePanel.getDatumLabel(panel).setVisible(false);

		} else {
			CoordSysTreePanel.getDatumBox(panel).setVisible(true);
			CoordSysTreePanel.getDatumLabel(panel).setVisible(true);

		}
	}
}
