/*
 * Clears the light query builder whenever the bound action fires, leaving all reset work to its
 * clear method.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearQueryListener implements ActionListener {

	private final QueryBuilderLight queryBuilderLight;

	ClearQueryListener(QueryBuilderLight builderLight) {
		queryBuilderLight = builderLight;
	}

	public void actionPerformed(ActionEvent e) {
		queryBuilderLight.clear();
	}

}
