/*
 * On Enter in the value list, appends the selected value to the light query builder's text. The
 * value is quoted according to the type of the field stored on that list.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.Field;
import com.esri.mo.data.query.clause.QueryEnvironment;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;

class FieldValueKeyListener extends KeyAdapter {

	private final QueryBuilderLight queryBuilderLight;

	FieldValueKeyListener(QueryBuilderLight builderLight) {
		queryBuilderLight = builderLight;
	}

	public void keyPressed(KeyEvent e) {
		// Other keys are ignored, so arrowing through the list appends nothing.
		if (e.getKeyCode() != KeyEvent.VK_ENTER)
			return;
		JList jList = (JList) e.getSource();
		Object selection = jList.getSelectedValue();
		// The field comes from the value list's "field" client property, not from the event
		// source; without it nothing is appended.
		Object field = QueryBuilderLight.getValueList(queryBuilderLight).getClientProperty("field");
		if (selection == null || field == null)
			return; // invalid entry
		Field f = (Field) field;
		String field_value = (String) selection;

		if (f.isString()) {
			// encode inner single quotes by adding a second single quote.
			field_value = QueryEnvironment.encodeString(field_value);
		} else if (f.isDate()) {
			// Date values are wrapped in single quotes without escaping. Other non-string types
			// are appended bare, so a numeric value 42 is added as " 42 ".
			field_value = "'" + field_value + "'";
		}

		// Spaces on both sides keep the value apart from neighbouring tokens in the clause; the 3
		// is passed to appendText as the mouse handler passes it.
		QueryBuilderLight.appendText(queryBuilderLight, " " + field_value + " ", 3);

	}
}
