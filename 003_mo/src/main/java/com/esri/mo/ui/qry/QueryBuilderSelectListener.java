/*
 * Reacts to a value choice in the query builder. When the value combo box is enabled, it clears
 * the option button and, if a query has already run and a value is chosen, runs the query again. A
 * disabled combo box makes the event do nothing.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QueryBuilderSelectListener implements ActionListener {
    private final QueryBuilder queryBuilder;

    public void actionPerformed(ActionEvent e) {
        if (!QueryBuilder.getValueComboBox(queryBuilder).isEnabled()) {
            return;
        }
        QueryBuilder.getOptionButton(queryBuilder).setSelected(false);
        // Reloading needs both a query already run and a chosen value.
        if ((QueryBuilder.getLastQuery(queryBuilder) != null)
                && (QueryBuilder.getValueComboBox(queryBuilder).getSelectedItem() != null)) {
            QueryBuilder.runQuery(queryBuilder);
        }
    }

    QueryBuilderSelectListener(QueryBuilder queryBuilder) {
        this.queryBuilder = queryBuilder;
    }
}
