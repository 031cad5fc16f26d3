/*
 * Shows a dialog that runs a layer's stored queries and lists the resulting features in a sortable
 * table, with buttons to pan or zoom the map to the selected rows. setSelectedLayer fills the
 * query list and table columns, and setMap supplies the map; a search needs both. Search builds a
 * filter from the chosen query and the text field, runs it through the layer's stored query
 * extension and loads the cursor into FeatureTableModel. The table shows that model through a
 * TableSorter, so view rows are mapped back to model rows. Clicking rows replaces the map's
 * selection with those features.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.DataSelectionSet;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.ext.StoredQuery;
import com.esri.mo.map.ext.StoredQueryExtension;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.cmn.Util;
import com.esri.mo.ui.sun.TableSorter;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Display a UI for stored query
 * 
 */
public class StoredQueryUI extends JDialog {
	/**
	 * The map the query is to be executed	
	 */
	Map map;
	private StoredQueryExtension storedQueryExtension;
	/**
	 * Filled in the same order as the combo box items, so the combo box's selected index picks the
	 * matching query here.
	 */
	private StoredQuery[] storedQueries;
	private JComboBox queryComboBox;
	private JTextField queryTextField = null;
	private JLabel resultCountLabel;
	JTable resultTable;
	private TableSorter tableSorter;
	FeatureTableModel featureTableModel;
	private JScrollPane resultScrollPane;
	private JLabel expressionLabel = new JLabel();
	/**
	 * Set only when the selected layer is a FeatureLayer; search, row clicks and selection all use
	 * it.
	 */
	FeatureLayer featureLayer;
	private Layer selectedLayer;

	/**
	 * Reached by the package's listener classes. The selection owner is the map, whose selections
	 * a search clears; the query dataset is the stored query extension that runs the filters; the
	 * result table model is the sorter the table shows.
	 */
	static FeatureTableModel getFeatureTableModel(StoredQueryUI ui) { return ui.featureTableModel; }
	static Map getSelectionOwner(StoredQueryUI ui) { return ui.map; }
	static JComboBox getQueryList(StoredQueryUI ui) { return ui.queryComboBox; }
	static StoredQuery[] getStoredQueries(StoredQueryUI ui) { return ui.storedQueries; }
	static JTextField getParameterField(StoredQueryUI ui) { return ui.queryTextField; }
	static StoredQueryExtension getQueryDataset(StoredQueryUI ui) { return ui.storedQueryExtension; }
	static TableSorter getResultTableModel(StoredQueryUI ui) { return ui.tableSorter; }
	static JTable getResultTable(StoredQueryUI ui) { return ui.resultTable; }
	static FeatureLayer getResultLayer(StoredQueryUI ui) { return ui.featureLayer; }
	

	/**
	 * Builds every component once; queries and results are filled in later by setSelectedLayer and
	 * the search button.
	 */
	public StoredQueryUI(Frame frame) {
		super(frame);
		setSize(350, 400);
		setLocationRelativeTo(frame);
		setTitle(Resource.getBundleText("StoredQueryUI_Search"));
		JPanel jPanel = new JPanel();
		Box struct = new Box(BoxLayout.Y_AXIS);
		JLabel queryLabel = new JLabel(Resource
				.getBundleText("StoredQueryUI_Search_by___"));

		queryComboBox = new JComboBox();
		// Adding items or choosing a query fires this listener, which refreshes the where clause
		// that is shown.
		queryComboBox.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				updateExpression(e);

			}

		});

		Box queryBox = new Box(BoxLayout.X_AXIS);
		queryBox.add(queryLabel);
		queryBox.add(queryComboBox);

		queryTextField = new JTextField();
		queryTextField.setPreferredSize(new Dimension(250, 20));

		JButton searchButton = new JButton(Resource
				.getBundleText("StoredQueryUI_Search"));
		searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the old results and the map selection before the index check, so a search
				// with no query chosen still clears them.
				featureTableModel.resetFeatures();
				map.clearSelections();
				int index = queryComboBox.getSelectedIndex();
				if (index == -1)
					return;
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				QueryFilter queryFilter = null;

				// A query with no parameters uses its filter as it is. With one parameter, the
				// text field supplies the value. With more, no filter is built and only the wait
				// cursor is reset below.
				if (storedQueries[index].size() == 0)
					queryFilter = storedQueries[index].getParameterizedFilter();
				else if (storedQueries[index].size() == 1)
					queryFilter = storedQueries[index].createFilter(new String[] { queryTextField
							.getText() });
				else // more than one expression??
					System.out.println("StoredQuery has more than 1 parameter !!!");
				if (queryFilter != null)
					try {
						com.esri.mo.data.feat.Cursor cursor = storedQueryExtension.query(queryFilter);
						// Restores the normal cursor once the query returns, before the rows are
						// read.
						setCursor(Cursor.getDefaultCursor());
						featureTableModel.setFeatures(cursor);
						// The table shows the sorter, not the model, so the sorter is notified
						// too.
						featureTableModel.fireTableDataChanged();
						tableSorter.fireTableDataChanged();
						// With at least one result, the first row is highlighted and the feature
						// at model index 0 becomes the layer's only selected feature; the map
						// selection was already cleared above.
						if (resultTable.getRowCount() > 0) {
							resultTable.addRowSelectionInterval(0, 0);
							resultTable.addColumnSelectionInterval(0, 0);
							DataSelectionSet selectionSet = new DataSelectionSet(
									featureLayer.getSelectableDataset());
							selectionSet.add(featureTableModel.getFeatureAt(0));
							featureLayer.setSelectionSet(selectionSet);
						}
						return;
					} catch (Exception ex) {
						MessageCentre.get().log(this, ex);
						return;
					}
				// Reached only when no filter was built, since both query branches return.
				setCursor(Cursor.getDefaultCursor());
			}
		});
		Box buttonBox = new Box(BoxLayout.X_AXIS);

		buttonBox.add(Box.createHorizontalGlue());
		buttonBox.add(searchButton);

		// add the query expression panel
		JPanel expressionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JScrollPane scrollPane = new JScrollPane(expressionLabel);
		scrollPane.setPreferredSize(new Dimension(180, 35));
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		expressionPanel.add(new JLabel(Resource.getBundleText("StoredQueryUI_Query_Expression_is_")));
		expressionPanel.add(scrollPane);

		struct.add(queryBox);
		struct.add(Box.createVerticalStrut(5));
		struct.add(expressionPanel);
		struct.add(Box.createVerticalStrut(5));
		struct.add(queryTextField);
		struct.add(Box.createVerticalStrut(10));
		struct.add(buttonBox);
		jPanel.add(struct);

		// result count, result table and buttons

		Box resultStruct = new Box(BoxLayout.Y_AXIS);
		Box labelBox = new Box(BoxLayout.X_AXIS);
		labelBox.add(Box.createHorizontalStrut(10));
		resultCountLabel = new JLabel(Resource.getBundleText("StoredQueryUI__0_results_returned"));
		labelBox.add(resultCountLabel);
		labelBox.add(Box.createHorizontalGlue());
		
		// The model gets this dialog as its owner so it can update the count label and the table.
		// The table uses the sorter that wraps the model, and clicks on the header sort it.
		featureTableModel = new FeatureTableModel(this);
		resultTable = new JTable();
		tableSorter = new TableSorter(featureTableModel);
		resultTable.setModel(tableSorter);
		tableSorter.addMouseListenerToHeaderInTable(resultTable);

		// for the lengthy table of field data, but prefer not auto size
		resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		resultTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		resultScrollPane = new JScrollPane(resultTable);

		Box tableBox = new Box(BoxLayout.X_AXIS);
		tableBox.add(Box.createHorizontalStrut(10));
		tableBox.add(resultScrollPane);
		tableBox.add(Box.createHorizontalStrut(10));

		JButton panToButton = new JButton(Resource.getBundleText("StoredQueryUI_Pan_To"));

		JButton zoomToButton = new JButton(Resource.getBundleText("StoredQueryUI_Zoom_To"));
		JButton closeButton = new JButton(Resource.getBundleText("StoredQueryUI_Close"));

		Box buttonsBox = new Box(BoxLayout.X_AXIS);
		buttonsBox.add(Box.createRigidArea(new Dimension(30, 40)));
		buttonsBox.add(panToButton);
		buttonsBox.add(Box.createHorizontalStrut(10));
		buttonsBox.add(zoomToButton);
		buttonsBox.add(Box.createHorizontalGlue());
		buttonsBox.add(closeButton);
		buttonsBox.add(Box.createHorizontalStrut(30));

		resultStruct.add(labelBox);
		resultStruct.add(tableBox);
		resultStruct.add(buttonsBox);

		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		getContentPane().add(jPanel);
		getContentPane().add(resultStruct);

		// Listeners for the result buttons

		panToButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] selectedRows = resultTable.getSelectedRows();
				if (selectedRows.length <= 0)
					return; // no row selected

				// Selected rows are view indexes in the sorted table, so each is turned into a
				// model row before its feature is fetched. The envelopes are merged into one box
				// that covers all selected features.
				Envelope envelope = featureTableModel.getFeatureAt(tableSorter.getModelRow(selectedRows[0])).getEnvelope();
				for (int i = 1; i < selectedRows.length; i++) {
					Envelope aEnvelope = featureTableModel.getFeatureAt(tableSorter.getModelRow(selectedRows[i])).getEnvelope();
					envelope.add(aEnvelope.getEnvelope());
				}
				// Centre of the merged box; for example, x 100 and width 20 give xcen 110.
				double xcen = (envelope.x+envelope.width/2.0);
				double ycen = (envelope.y+envelope.height/2.0);

				Envelope mapExtent=map.getExtent();
				Envelope fullExtent=map.getFullExtent();
				// Turns the centre into the lower-left corner of an extent of the current size,
				// kept at or above the full extent's minimum. With xcen 110, map width 40 and full
				// extent x 0, x becomes 90; with xcen 10 it would be -10 and is raised to 0.
				xcen = Math.max(xcen-mapExtent.width/2,fullExtent.x);
				ycen = Math.max(ycen-mapExtent.height/2,fullExtent.y);
				map.setExtent(new Envelope(xcen,ycen,mapExtent.width,mapExtent.height));
			}
		});

		zoomToButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] selectedRows = resultTable.getSelectedRows();
				if (selectedRows.length <= 0)
					return; // no row selected

				Envelope envelope = featureTableModel.getFeatureAt(tableSorter.getModelRow(selectedRows[0])).getEnvelope();
				for (int i = 1; i < selectedRows.length; i++) {
					Envelope aEnvelope = featureTableModel.getFeatureAt(tableSorter.getModelRow(selectedRows[i])).getEnvelope();
					envelope.add(aEnvelope.getEnvelope());
				}
				// Pads the box by a tenth of its width on every side; for example, width 50 at x
				// 100 gives buffer 5 and an extent from x 95 with width 60.
				double buffer = envelope.width / 10;
				// A zero width means either a point, padded by five pixels converted to map units,
				// or a box with no width, padded by a tenth of its height.
				if (buffer == 0) {
					if (envelope.isPoint()) {
						buffer = map.getPixelToWorldTransform().distance(5);
					} else
						buffer = envelope.height/10;
				}

				map.setExtent(new Envelope(envelope.x - buffer, envelope.y
						- buffer, envelope.width + 2 * buffer,
						envelope.height + 2 * buffer));

			}
		});

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		resultTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// On each single click, the map selection is replaced by the features of all
				// selected rows, mapped from view rows to model rows. When no row is selected, the
				// map selection is only cleared.
				if (e.getClickCount() == 1) {
					map.clearSelections();
					DataSelectionSet selectionSet = new DataSelectionSet(
							featureLayer.getSelectableDataset());
					int[] selectedRows = resultTable.getSelectedRows();
					if (selectedRows.length <= 0)
						return; // no row selected

					for (int i = 0; i < selectedRows.length; i++)
						selectionSet.add(featureTableModel.getFeatureAt(tableSorter.getModelRow(selectedRows[i])));
					try {
						featureLayer.setSelectionSet(selectionSet);
					} catch (Exception ex) {
						MessageCentre.get().log(this, ex);
					}
				}
			}
		});

	}

	/**
	 * The layer is stored even when null, but queries and columns are loaded only for a non-null
	 * layer, and columns only for a FeatureLayer.
	 */
	public void setSelectedLayer(Layer selectedLayer) {
		this.selectedLayer = selectedLayer;
		if (selectedLayer == null)
			return;
		// Items are appended; clearComboBox empties the list left by an earlier layer.
		loadStoredQueries(selectedLayer);
		if (selectedLayer instanceof FeatureLayer) {
			this.featureLayer = (FeatureLayer)selectedLayer;
			loadColumns((FeatureLayer)selectedLayer);
		}
	}
	public void setMap(Map map) {
	  this.map = map;	
		
	}

	public void clearComboBox() {
		queryComboBox.removeAllItems();

	}

	/**
	 * Clears the parameter text, the shown expression and the results; the combo box and the map
	 * selection are left as they are.
	 */
	public void resetUI() {
		queryTextField.setText("");
		expressionLabel.setText("");
		setCursor(Cursor.getDefaultCursor());
		featureTableModel.resetFeatures();
		featureTableModel.fireTableDataChanged();
	}

	/**
	 * Ignores the event for the item losing selection, and shows the where clause of the newly
	 * selected query, looked up by its name.
	 */
	void updateExpression(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.DESELECTED)
			return;

		StoredQuery storedQuery = storedQueryExtension
				.getStoredQuery(queryComboBox.getSelectedItem().toString());
		expressionLabel.setText(storedQuery.getParameterizedFilter()
				.getWhereClause());
	}

	private void loadStoredQueries(Layer aLayer) {
		if (aLayer == null)
			return;
		// Layers without this extension leave the combo box, the extension and the query array
		// unchanged.
		if (aLayer.hasExtension("StoredQuery")) {
			// The extension is stored before items are added, since adding the first item selects
			// it and fires updateExpression, which reads the extension.
			storedQueryExtension=(StoredQueryExtension) aLayer
					.getExtension("StoredQuery");
			storedQueries = storedQueryExtension.getStoredQueries();
			for (int i = 0; i < storedQueryExtension.size(); i++) {
				queryComboBox.addItem(storedQueries[i].getName());
			}
		}

	}

	// load column/field names into JTable

	private void loadColumns(FeatureLayer aFeatureLayer) {
		// Shape fields are left out and each remaining name becomes a column; the structure change
		// lets the table rebuild its columns before they are looked up by name below.
		String[] columnNames = Util.getNonShapeFieldNames(aFeatureLayer
				.getFeatureClass());
				featureTableModel.setColumnNames(columnNames);
		featureTableModel.fireTableStructureChanged();
		// set column width
		for (int i = 0; i < columnNames.length; i++) {
			resultTable.getColumn(columnNames[i]).setWidth(90);
			resultTable.getColumn(columnNames[i]).setPreferredWidth(90);
		}
		// Tables with up to three columns stretch the last column to fill the view; wider tables
		// keep fixed 90-pixel columns and scroll.
		if (columnNames.length <= 3)
			resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// The scroll pane asks for 90 pixels per column; for example, 5 columns give 450 by 170.
		resultScrollPane.setPreferredSize(new Dimension(
				columnNames.length * 90, 170));
	}

	/**
	 * Holds every feature of the last search in memory and presents them as rows, with one column
	 * per field name; getValueAt relies on the field index cache that setFeatures fills.
	 */
	static class FeatureTableModel extends AbstractTableModel {

		private ArrayList features; // contains the current resulted Features
		/**
		 * Field index for each column, filled when features arrive and zero until then.
		 */
		private int[] columnIndexes;

		private String[] columnNames;
		private final StoredQueryUI owner;

		private FeatureTableModel(StoredQueryUI owner) {
			this.owner = owner;
			features = new ArrayList();
		}

		/**
		 * Sets the column names.
		 * 
		 * @param columnNames
		 *            the column names
		 */
		public void setColumnNames(String[] columnNames) {
			this.columnNames = columnNames;
			this.columnIndexes = new int[columnNames.length];
		}

		/**
		 * Gets the number of columns in the table.
		 * 
		 */
		public int getColumnCount() {
			return columnNames == null ? 0 : columnNames.length;
		}

		/**
		 * Gets the name of the given column.
		 * 
		 */
		public String getColumnName(int column) {
			return columnNames[column];
		}

		/**
		 * Gets the number of rows in the table.
		 * 
		 */
		public int getRowCount() {
			return features.size();
		}

		/**
		 * Gets the item of the table.
		 * 
		 */
		public Object getValueAt(int rowIndex, int columnIndex) {
			// The column's cached field index picks the value, so setColumnNames and a non-empty
			// setFeatures must both have run.
			return getFeatureAt(rowIndex).getDisplayValue(
					columnIndexes[columnIndex]);
		}

		/**
		 * Sets the features in the table.
		 * 
		 * @param featureCursor
		 *            features to show in the table
		 */
		public void setFeatures(com.esri.mo.data.feat.Cursor featureCursor) {
			// Old rows are dropped first, so a null cursor leaves the table empty and the count
			// label unchanged.
			features.clear();
			if (featureCursor == null)
				return;

			// get all features
			while (featureCursor.hasMore())
				features.add(featureCursor.next());

			// The cursor is read to the end and then disposed, so callers must not reuse it.
			featureCursor.dispose();
			Integer aInt=new Integer(features.size());
			owner.resultCountLabel.setText(Resource.formatMessage1("StoredQueryUI_results_returned", aInt));
			owner.resultCountLabel.repaint();
			if (features.size() > 0) {
				owner.resultTable.setModel(owner.tableSorter);
				// Cache the field index of each column
				Fields fields = getFeatureAt(0).getFields();
				int columnCount = getColumnCount();
				for (int i = 0; i < columnCount; i++) {
					columnIndexes[i] = fields.findField(columnNames[i]);
				}
			}
		}

		/**
		 * Resets the list of features and labels.
		 * 
		 */
		public void resetFeatures() {
			// Unlike setFeatures, it changes only the label text; callers fire the table event
			// when the table must repaint.
			features.clear();
			owner.resultCountLabel.setText("");
			owner.resultCountLabel.repaint();
		}

		/**
		 * Gets the feature at the specified index.
		 * 
		 * @param index
		 *            index of the feature
		 * @return the feature associated with the given index
		 */
		public Feature getFeatureAt(int index) {
			// The index is a model row; view rows must be converted through the sorter first.
			return ((Feature) features.get(index));
		}

	}
}
