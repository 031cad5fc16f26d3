/*
 * When a geographic coordinate system is picked in a combo box, rebuilds the designer panel's
 * datum combo from the referenced datum table. Each row whose name starts with the selected
 * system's name is turned into a datum object, and rows whose creation throws are dropped. The
 * combo's model is replaced as a whole, so no datum from an earlier selection remains.
 */
package com.esri.mo.cs.geod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

 class DesignerGeographicSystemListener implements ActionListener
{

	DesignerGeographicSystemListener(CoordSysDesignerPanel panel)
	{
		this.panel = panel;
	}


	public void actionPerformed(ActionEvent e)
	{
		GeographicCoordinateSystem geo = (GeographicCoordinateSystem)((JComboBox)e.getSource()).getSelectedItem();
		String name = geo.getName();
		int atSignIndex = name.indexOf('@');
		GeodeticDatabase database = GeodeticDatabase.getDatabase();
		GeodeticTable datumTable = database.getReferencedDatumTable();
		Iterator iter = database.rowIterator(datumTable);
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		do
		{
			if(!iter.hasNext())
				break;
			GeodeticRow row = (GeodeticRow)iter.next();
			if(row.getName().startsWith(name))
			{
				int rowAtSignIndex = row.getName().indexOf('@');
				// rows with an '@' suffix only match a selected name that has one too
				if(atSignIndex != -1 || rowAtSignIndex == -1)
					try
					{
						Object datum = datumTable.createObject(row);
						model.addElement(datum);
					}
					catch(Exception exception) { }
			}
		} while(true);
		CoordSysDesignerPanel.getDatumCombo(panel).setModel(model);
		// The combo and its label are shown only when two or more datums result. For example, a
		// system whose name prefixes just one datum row yields one item, and both are hidden.
		if(CoordSysDesignerPanel.getDatumCombo(panel).getItemCount() < 2)
		{
			CoordSysDesignerPanel.getDatumCombo(panel).setVisible(false);
			CoordSysDesignerPanel.getDatumLabel(panel).setVisible(false);
		} else
		{
			CoordSysDesignerPanel.getDatumCombo(panel).setVisible(true);
			CoordSysDesignerPanel.getDatumLabel(panel).setVisible(true);
		}
	}

	private final CoordSysDesignerPanel panel;
}
