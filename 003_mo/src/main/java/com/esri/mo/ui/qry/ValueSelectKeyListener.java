/*
 * On Enter in the field list, enables execute, makes the chosen name the selected field, appends
 * it to the query text and loads that field's values unless they are already loaded.
 */
package com.esri.mo.ui.qry;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;

class ValueSelectKeyListener extends KeyAdapter {

	private final QueryBuilderLight queryBuilderLight;

	ValueSelectKeyListener(QueryBuilderLight builderLight) {
		queryBuilderLight = builderLight;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_ENTER)
			return;
		JList jList = (JList) e.getSource();
		String selection = (String) jList.getSelectedValue();

		// Execute is enabled before the selection is checked, so Enter with nothing selected still
		// enables it.
		if (QueryBuilderLight.getExecuteButton(queryBuilderLight) != null)
			QueryBuilderLight.getExecuteButton(queryBuilderLight).setEnabled(true);

		if (selection == null)
			return;
		QueryBuilderLight.setSelectedField(queryBuilderLight, selection);

		// also append this to the value area:
		QueryBuilderLight.appendText(queryBuilderLight, " " + selection + " ", 1);

		if (selection == null)
			return;
		// The loaded field remembers the last field whose values were loaded. Choosing the same
		// field again still appends its name but does not reload the values.
		if (QueryBuilderLight.getLoadedField(queryBuilderLight) != null && QueryBuilderLight.getLoadedField(queryBuilderLight).equals(selection))
			return;
		// The loaded field is recorded before loading, so it is already set even if
		// loadFieldValues fails.
		QueryBuilderLight.setLoadedField(queryBuilderLight, selection);
		QueryBuilderLight.loadFieldValues(queryBuilderLight, selection);
	}

}
