/*
 * Mouse counterpart of the Enter-key field handler: a click on the field list enables execute,
 * appends the field name to the query text and loads its values when that field differs from the
 * last one loaded.
 */
package com.esri.mo.ui.qry;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

class ValueSelectMouseListener extends MouseAdapter {

	private final QueryBuilderLight queryBuilderLight;

	ValueSelectMouseListener(QueryBuilderLight builderLight) {
		queryBuilderLight = builderLight;
	}

	/**
	 * No click count is checked, so each click of a double click appends the field name again.
	 */
	public void mouseClicked(MouseEvent e) {
		JList jList = (JList) e.getSource();
		String selection = (String) jList.getSelectedValue();

		// Execute is enabled even when the click selects nothing.
		if (QueryBuilderLight.getExecuteButton(queryBuilderLight) != null)
			QueryBuilderLight.getExecuteButton(queryBuilderLight).setEnabled(true);

		if (selection == null)
			return;
		QueryBuilderLight.setSelectedField(queryBuilderLight, selection);

		// also append this to the value area:
		QueryBuilderLight.appendText(queryBuilderLight, " " + selection + " ", 1);

		if (selection == null)
			return;
		// Reloading is skipped when the same field was loaded last, so repeat clicks only append
		// text.
		if (QueryBuilderLight.getLoadedField(queryBuilderLight) != null && QueryBuilderLight.getLoadedField(queryBuilderLight).equals(selection))
			return;
		// The loaded field is recorded before the values are loaded.
		QueryBuilderLight.setLoadedField(queryBuilderLight, selection);
		QueryBuilderLight.loadFieldValues(queryBuilderLight, selection);

	}
}
