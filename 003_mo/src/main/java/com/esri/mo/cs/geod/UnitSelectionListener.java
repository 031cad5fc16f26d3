/*
 * Handles a choice in the unit box by finding a unit with the same description and setting it on
 * the selection's current coordinate system, then notifying selection listeners. The table
 * searched is picked from the kind of the system's current unit: linear, or otherwise angular.
 * Nothing happens while the selection's updating flag is set.
 */
package com.esri.mo.cs.geod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * Applies the unit chosen in the unit box to the selected coordinate system.
 */
class UnitSelectionListener implements ActionListener {
	private final CoordinateSystemSelection selection;
	UnitSelectionListener(CoordinateSystemSelection selection) {
		this.selection = selection;
	}
	
    public void actionPerformed(ActionEvent e) {
        GeodeticDatabase database = GeodeticDatabase.getDatabase();
        // Any exception in this handler is caught and dropped, leaving whatever was already set in
        // place.
        try {
            // Returns while the coordinate system handler is setting the boxes, so the selections
            // it makes are ignored here.
            if (CoordinateSystemSelection.isUpdating(selection))
                return;
            String unit = (String) ((JComboBox) e.getSource())
                    .getSelectedItem();
            // Any non-null choice proceeds, even one equal to the stored description; a null
            // choice proceeds only when a different description is stored.
            if (unit != null || (CoordinateSystemSelection.getUnitDescription(selection) != null && !unit.equals(CoordinateSystemSelection.getUnitDescription(selection))))
            {
                CoordinateSystemSelection.setUnitDescription(selection, unit);
                // determine if a linear or angular unit was modified
                if (CoordinateSystemSelection.getCoordinateSystem(selection).getUnit() instanceof LinearUnit)
                {
                    // now that the value modified, update the coordinate
                    // system
                    Iterator iter = database.iterator(database.getLinearUnitTable());
                    for (; iter.hasNext();)
                    {
                        Unit linearUnit = (Unit) iter.next();
                        // Matching is by description and the first match wins; with no match, the
                        // system keeps its unit and no change is fired.
                        if (unit.equals(linearUnit.getDescription()))
                        {
                            CoordinateSystemSelection.getCoordinateSystem(selection).setUnit(linearUnit);
                            CoordinateSystemSelection.fireSelectionChanged(selection);
                            break;
                        }
                    }
                } else
                {
                    // either an angular type or invalid type
                    // (we don't care)
                    Iterator iter = database.iterator(database.getAngularUnitTable());
                    for (; iter.hasNext();)
                    {
                        Unit angularUnit = (Unit) iter.next();
                        if (unit.equals(angularUnit.getDescription()))
                        {
                            CoordinateSystemSelection.getCoordinateSystem(selection).setUnit(angularUnit);
                            CoordinateSystemSelection.fireSelectionChanged(selection);
                            break;
                        }
                    }
                }

            }
        } catch (Exception ne) {
        }
    }
}
