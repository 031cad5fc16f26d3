package com.esri.mo.cs.geod;

import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * A field used to edit an instance of a TableObjectParameter.
 */
public class TableObjectField extends JComboBox {

	private String tableName;
    private GeoDialogInfo info;

	/**
	 * Offers every object of the named table as a choice, in the table's iteration order.
	 */
	public TableObjectField(String tableName, GeoDialogInfo info) {
		super();
		this.tableName = tableName;
		Iterator it = GeodeticDatabase.getDatabase().getTable(this.tableName).iterator();

        // when tracing, the first entry, if any, is added on its own
        if (ValidationException.traceLevel != 0 && it.hasNext()) {
            addItem(it.next());
        }
        while (it.hasNext()) {
				addItem(it.next());
		}
	}
}
