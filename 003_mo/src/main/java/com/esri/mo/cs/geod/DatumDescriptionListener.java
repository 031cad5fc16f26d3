package com.esri.mo.cs.geod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * listens for a change in the datum box to change the datum description status
 * bar
 * 
 *  
 */
class DatumDescriptionListener implements ActionListener {
	private final CoordSysTreePanel panel;

	DatumDescriptionListener(CoordSysTreePanel panel) {
		this.panel = panel;
	}

	/**
	 * Ignores selections that are not ReferencedDatum objects, such as an empty box, before
	 * showing the datum's transformation description.
	 */
	public void actionPerformed(ActionEvent e) {
		JComboBox datumBox = (JComboBox) e.getSource();
		if (!(datumBox.getSelectedItem() instanceof ReferencedDatum))
			return;
		ReferencedDatum datum = (ReferencedDatum) datumBox.getSelectedItem();
		CoordSysTreePanel.getTransformationLabel(panel).setText(datum.getDatumTransformation().getDescription());
	}
}
