/*
 * Sets the execute button's state as keys are released in the query text. Enter over empty, blank
 * or "()" text disables it, and any other key enables it.
 */
package com.esri.mo.ui.qry;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class QueryTextKeyListener extends KeyAdapter {

	private final QueryBuilderLight queryBuilderLight;

	QueryTextKeyListener(QueryBuilderLight builderLight) {
		queryBuilderLight = builderLight;
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// text entered into the query build qeb
			String value = QueryBuilderLight.getQueryText(queryBuilderLight).getText();
			// Text with real content leaves the button as it is; empty, whitespace-only or "()"
			// text (for example " () ") goes on to disable the button.
			if (value != null && !value.trim().equals("()") && !value.trim().equals(""))
				return;
			if (QueryBuilderLight.getExecuteButton(queryBuilderLight) != null) {
				QueryBuilderLight.getExecuteButton(queryBuilderLight).setEnabled(false);
				return;
			}
			if (QueryBuilderLight.getExecuteButton(queryBuilderLight) != null)
				QueryBuilderLight.getExecuteButton(queryBuilderLight).setEnabled(true);
			return;
		}
		// Any non-Enter key enables execute without looking at the text.
		QueryBuilderLight.getExecuteButton(queryBuilderLight).setEnabled(true);
	}

}
