/*
 * Forwards every action to QueryBuilderLight.handleAction for the builder it was created with,
 * without looking at the event itself.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QueryBuilderLightActionListener implements ActionListener {
    private final QueryBuilderLight queryBuilderLight;

    public void actionPerformed(ActionEvent e) {
        QueryBuilderLight.handleAction(queryBuilderLight);
    }

    QueryBuilderLightActionListener(QueryBuilderLight queryBuilderLight) {
        this.queryBuilderLight = queryBuilderLight;
    }
}
