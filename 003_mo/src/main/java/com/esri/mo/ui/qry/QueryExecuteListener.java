/*
 * Runs the light builder's where clause through the full query builder and records it as the last
 * query. It is triggered either by an action or by releasing Enter.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class QueryExecuteListener extends KeyAdapter implements ActionListener {
	private final QueryBuilder queryBuilder;

	private QueryBuilderLight queryBuilderLight;

	public QueryExecuteListener(QueryBuilder qb, QueryBuilderLight qbl) {
		super();
		queryBuilder = qb;
		queryBuilderLight = qbl;
	}

	private void executeQuery() {
		String clause = queryBuilderLight.getQueryWhereClause();

		queryBuilder.execute(clause);
		// The clause is recorded only after execute returns, so a throwing execute leaves the
		// previous last query in place.
		QueryBuilder.setLastQuery(queryBuilder, clause);
	}

	/**
	 * Invoked when a key has been released.
	 */
	public void keyReleased(KeyEvent e) {
		// Only Enter triggers execution; other key releases do nothing.
		if (e.getKeyCode() != KeyEvent.VK_ENTER)
			return;
		executeQuery();
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
		executeQuery();
	}
}
