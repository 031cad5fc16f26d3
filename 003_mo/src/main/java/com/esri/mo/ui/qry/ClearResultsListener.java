/*
 * Empties the query results pane and then clears the query builder's selection. If the selection
 * throws NotSelectableException, the error is logged and not rethrown.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.map.dpy.NotSelectableException;
import com.esri.mo.util.MessageCentre;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearResultsListener implements ActionListener {
	private final QueryBuilder queryBuilder;

	ClearResultsListener(QueryBuilder qb) {
		super();
		queryBuilder = qb;
	}

	public void actionPerformed(ActionEvent evt) {
		queryBuilder.clearQueryResultsPane();
		try {
			// This runs after the pane is cleared, so the pane stays empty even when clearing the
			// selection fails.
			QueryBuilder.getSelection(queryBuilder).clear();
		} catch (NotSelectableException ex) {
			MessageCentre.get().log(this, ex);
		}
	}
}
