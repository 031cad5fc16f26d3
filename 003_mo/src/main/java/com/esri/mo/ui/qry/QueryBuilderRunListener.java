package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QueryBuilderRunListener implements ActionListener {
    private final QueryBuilder queryBuilder;

    public void actionPerformed(ActionEvent e) {
        // With no query layer there is nothing to query, so the click does nothing.
        if (QueryBuilder.getQueryLayer(queryBuilder) != null) {
            QueryBuilder.runQuery(queryBuilder);
        }
    }

    QueryBuilderRunListener(QueryBuilder queryBuilder) {
        this.queryBuilder = queryBuilder;
    }
}
