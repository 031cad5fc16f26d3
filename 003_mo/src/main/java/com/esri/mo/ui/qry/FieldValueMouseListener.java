/*
 * Mouse counterpart of the Enter-key value handler: a click on the value list appends the selected
 * value to the light builder's text, quoted by the type of the list's "field" property.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.Field;
import com.esri.mo.data.query.clause.QueryEnvironment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

class FieldValueMouseListener extends MouseAdapter {

	private final QueryBuilderLight queryBuilderLight;

	FieldValueMouseListener(QueryBuilderLight builderLight) {
		queryBuilderLight = builderLight;
	}

	/**
	 * No click count is checked, so each click of a double click appends the value again.
	 */
	public void mouseClicked(MouseEvent e) {
		JList jList = (JList) e.getSource();
		Object selection = jList.getSelectedValue();
		Object field = QueryBuilderLight.getValueList(queryBuilderLight).getClientProperty("field");
		if (selection == null || field == null)
			return; // invalid entry

		Field f = (Field) field;
		// The cast assumes the list holds strings; any other element type throws
		// ClassCastException.
		String field_value = (String) selection;

		if (f.isString()) {
			// encode inner single quotes by adding a second single quote.
			field_value = QueryEnvironment.encodeString(field_value);
		} else if (f.isDate()) {
			// Dates get plain single quotes with no escaping, while numbers and other types are
			// appended bare between the padding spaces.
			field_value = "'" + field_value + "'";
		}

		QueryBuilderLight.appendText(queryBuilderLight, " " + field_value + " ", 3);

	}
}
