/*
 * Table model for geocoding results. setFeatures drains a feature cursor into a vector and updates
 * the result-count label. The two columns show each feature's ADDRESSFOUND and SCORE display
 * values, looked up by field name on every read.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.util.Resource;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("unchecked")
class GeocodingResultsTableModel extends AbstractTableModel {

	private final GeocodingUI geocodingUI;

	final String columnNames[];
	/**
	 * Filled only by setFeatures; rows follow the order in which the cursor returned the features.
	 */
	private Vector features;

	// the listener argument is not used
	GeocodingResultsTableModel(GeocodingUI ui, LayerSelectionListener listener) {
		this(ui);
	}

	private GeocodingResultsTableModel(GeocodingUI ui) {
		geocodingUI = ui;
		columnNames = new String[] { Resource.getBundleText("GeocodingUI_Address"), //$NON-NLS-1$
				Resource.getBundleText("GeocodingUI_Score") }; //$NON-NLS-1$
		features = new Vector();
	}

	public Feature getFeatureAt(int rowIndex) {
		return (Feature) features.elementAt(rowIndex);
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public void setFeatures(Cursor c) {

		// Clearing first means a null cursor leaves an empty table, but the count label keeps its
		// earlier text.
		features.clear();

		if (c == null)
			return;

		while (c.hasMore()) {
			// Reads the cursor to its end, so the cursor is exhausted once this returns.
			features.addElement(c.next());
		}
		Integer num = new Integer(features.size());

		// The label shows the number of features read, for example 3 after a three-feature cursor.
		GeocodingUI.getGeoResultCount(geocodingUI).setText(Resource.formatMessage1("GeocodingUI_results_returned", num)); //$NON-NLS-1$
		GeocodingUI.getGeoResultCount(geocodingUI).repaint();

	}

	public int getRowCount() {
		if (features == null)
			return 0;
		else
			return features.size();
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Feature feature = getFeatureAt(rowIndex);

		switch (columnIndex) {
		case 0:
			return feature.getDisplayValue(feature.getFields().findField("ADDRESSFOUND")); //$NON-NLS-1$
		case 1:
			return feature.getDisplayValue(feature.getFields().findField("SCORE")); //$NON-NLS-1$
		}
		// Any column index other than 0 or 1 gives an empty string.
		return ""; //$NON-NLS-1$
	}

}
