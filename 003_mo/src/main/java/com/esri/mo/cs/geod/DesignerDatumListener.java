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
class DesignerDatumListener implements ActionListener {
	private final CoordSysDesignerPanel panel;

	DesignerDatumListener(CoordSysDesignerPanel panel) {
		this.panel = panel;
	}

	/**
	 * Ignores selections that are not ReferencedDatum objects, then shows the chosen datum's
	 * transformation description on the label.
	 */
	public void actionPerformed(ActionEvent e) {
		JComboBox datumBox = (JComboBox) e.getSource();
		if (!(datumBox.getSelectedItem() instanceof ReferencedDatum))
			return;
		ReferencedDatum datum = (ReferencedDatum) datumBox.getSelectedItem();
		CoordSysDesignerPanel.getTransformationLabel(panel).setText(datum.getDatumTransformation().getDescription());
	}
}
