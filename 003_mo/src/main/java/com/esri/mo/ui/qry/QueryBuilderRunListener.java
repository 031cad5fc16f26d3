package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QueryBuilderRunListener implements ActionListener {
    private final QueryBuilder queryBuilder;

    public void actionPerformed(ActionEvent e) {
        // Until a query has run there is nothing to reload, so the click does nothing.
        if (QueryBuilder.getLastQuery(queryBuilder) != null) {
            QueryBuilder.runQuery(queryBuilder);
        }
    }

    QueryBuilderRunListener(QueryBuilder queryBuilder) {
        this.queryBuilder = queryBuilder;
    }
}
