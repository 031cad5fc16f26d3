package com.esri.mo.cs.geod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

 /**
  * Rebuilds the datum combo whenever a geographic coordinate system is picked, listing referenced
  * datums whose names start with the selected name.
  */
 class DatumSelectionListener2 implements ActionListener
{

	DatumSelectionListener2(CoordSysDesignerPanel coordsysdesignerpanel)
	{
		panel = coordsysdesignerpanel;
	}


	public void actionPerformed(ActionEvent actionevent)
	{
		GeographicCoordinateSystem geographiccoordinatesystem = (GeographicCoordinateSystem)((JComboBox)actionevent.getSource()).getSelectedItem();
		String name = geographiccoordinatesystem.getName();
		int atSignIndex = name.indexOf('@');
		GeodeticDatabase geodeticdatabase = GeodeticDatabase.getDatabase();
		GeodeticTable geodetictable = geodeticdatabase.getReferencedDatumTable();
		Iterator iterator = geodeticdatabase.rowIterator(geodetictable);
		DefaultComboBoxModel defaultcomboboxmodel = new DefaultComboBoxModel();
		do
		{
			if(!iterator.hasNext())
				break;
			GeodeticRow geodeticrow = (GeodeticRow)iterator.next();
			// Prefix match, so a selected name also matches every longer name that begins with it.
			if(geodeticrow.getName().startsWith(name))
			{
				int rowAtSignIndex = geodeticrow.getName().indexOf('@');
				// rows with an '@' suffix only match a selected name that has one too
				if(atSignIndex != -1 || rowAtSignIndex == -1)
					try
					{
						Object datum = geodetictable.createObject(geodeticrow);
						defaultcomboboxmodel.addElement(datum);
					}
					catch(Exception exception) { }
			}
		} while(true);
		CoordSysDesignerPanel.getDatumCombo(panel).setModel(defaultcomboboxmodel);
		// With zero or one datum there is nothing to choose, so the combo and its label are
		// hidden.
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
