/*
 * Passes any action event on to QueryBuilder.handleAction for the builder given at construction;
 * the event object is not forwarded.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//forwards action events to the query builder
class QueryBuilderActionListener implements ActionListener {

    QueryBuilderActionListener(QueryBuilder qb) {
        this.qb = qb;
    }

    public void actionPerformed(ActionEvent e) {
        QueryBuilder.handleAction(qb);
    }

    private final QueryBuilder qb;
}
