/*
 * A Swing dialog that finds addresses on the map through a layer's "Geocode" extension and lists
 * the matches in a table. setMap fills the layer combo with geocodable layers, and choosing one
 * calls onLayerSelected, which stores that layer's geocoder and builds one input row per tag of
 * its style. Locate reads those rows back in the same order through readInputValues and passes
 * them with pickListener to geocode; foundData then loads the returned cursor into
 * FeatureTableModel, which also updates the count label. Selecting a result calls showFeature,
 * which draws an icon and a label on a graphics layer that is created on first use and cleared
 * before each draw. The map must be set before any layer is chosen, because the combo listener and
 * the pan and zoom buttons all read it.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.map.dpy.BaseGraphicsLayer;
import com.esri.mo.map.dpy.BaseLabelElement;
import com.esri.mo.map.dpy.Element;
import com.esri.mo.map.dpy.GraphicsLayer;
import com.esri.mo.map.dpy.GroupLayer;
import com.esri.mo.map.dpy.ImageElement;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.draw.SimpleTextSymbol;
import com.esri.mo.map.ext.GeoCodeExtension;
import com.esri.mo.map.ext.GeoCodeStyle;
import com.esri.mo.ui.bean.AcetateLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.PickAdapter;
import com.esri.mo.ui.bean.PickEvent;
import com.esri.mo.ui.bean.PickListener;
import com.esri.mo.ui.cmn.Util;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * <p>
 * Overview:
 *
 * GeocodingUI implements the user-interface dialog for locating addresses
 * through geocoding.
 *
 * </p>
 * <p>Class Inheritance Hierarchy:
 *
 * <pre>
 *   java.lang.Object
 *      +----java.awt.Component
 *             +---java.awt.Container
 *                    +---java.awt.Window
 *                          +---java.awt.Dialog
 *                                +----javax.swing.JDialog
 *                                    +----<b>com.esri.mo.ui.qry.GeocodingUI</b>
 * </pre>
 *
 * </p>
 */
public class GeocodingUI extends JDialog {

	/**
	 * Stays null until a layer is selected; readInputValues returns null while it is null, so
	 * Locate does nothing until then.
	 */
	private GeoCodeExtension geocoder;
	/**
	 * Handed to geocode on each Locate; its foundData callback is the only path by which results
	 * reach the table.
	 */
	private PickListener pickListener;
	/**
	 * Holds a leading vertical strut followed by one row per input tag, in style order;
	 * readInputValue relies on this layout (tag i is at index i + 1, and its control is child 1 of
	 * the row).
	 */
	private Box inputPanel;
	private JScrollPane scrollPane;
	private JComboBox layerCombo;
	FeatureTableModel featureModel;
	JTable resultTable;
	private JLabel resultCountLabel;
	/**
	 * refreshLayers lists this layer first and skips it during the recursive walk, so it appears
	 * once; set it before setMap for it to take effect.
	 */
	private Layer selectedLayer;
	/**
	 * Created together with graphicsLayer on the first showFeature and added to the map; both are
	 * null until then, which is why the close button checks them.
	 */
	private AcetateLayer acetateLayer;
	private GraphicsLayer graphicsLayer;
	private Map map;
	/**
	 * Static, so it is shared by every dialog, and each new dialog reassigns it.
	 */
	private static Image addressIcon = null;

	/**
	 * Reached by the package's listener and table model classes. The geocode parameters are the
	 * pick listener that receives the results; zooming to an address marks it on the map.
	 */
	static Map getTheMap(GeocodingUI ui) { return ui.map; }
	/**
	 * Returns null when no layer has been chosen yet.
	 */
	static String[] getInputFields(GeocodingUI ui) { return ui.readInputValues(); }
	static GeoCodeExtension getGeocodingService(GeocodingUI ui) { return ui.geocoder; }
	static PickListener getGeocodeParameters(GeocodingUI ui) { return ui.pickListener; }
	static JTable getGeoResultsTable(GeocodingUI ui) { return ui.resultTable; }
	static FeatureTableModel getGeoResultsModel(GeocodingUI ui) { return ui.featureModel; }
	static JLabel getGeoResultCount(GeocodingUI ui) { return ui.resultCountLabel; }
	static GraphicsLayer getGraphicsLayer(GeocodingUI ui) { return ui.graphicsLayer; }
	static AcetateLayer getAcetateLayer(GeocodingUI ui) { return ui.acetateLayer; }
	static void zoomToAddress(GeocodingUI ui, Feature feature) { ui.showFeature(feature); }
	/**
	 * Replaces the geocoder and rebuilds every input row; the layer must carry a Geocode
	 * extension.
	 */
	static void setCurrentLayer(GeocodingUI ui, Layer layer) { ui.onLayerSelected(layer); }

	/**
	 * Class constructor
	 *
	 * @param parentFrame
	 */
	public GeocodingUI(Frame parentFrame) {
		// The single-argument Dialog constructor makes a non-modal dialog, so the map stays usable
		// while it is open.
		super(parentFrame);

		setSize(400, 500);
		setLocationRelativeTo(parentFrame);
		setTitle(Resource.getBundleText("GeocodingUI_Locate_Address"));

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		// Configure the top part of the split pane.
		JPanel inputContainer = new JPanel();
		inputContainer.setLayout(new BorderLayout());
		inputContainer.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		Box layerChooser = new Box(BoxLayout.X_AXIS);
		JLabel label = new JLabel(Resource.getBundleText("GeocodingUI_Select_Layer"));
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		layerCombo = new JComboBox();
		layerChooser.add(label);
		layerChooser.add(layerCombo);
		layerChooser.add(Box.createHorizontalGlue());

		inputPanel = new Box(BoxLayout.Y_AXIS);

		scrollPane = new JScrollPane(inputPanel);
		scrollPane.setSize(new Dimension(380, 90));
		scrollPane.setPreferredSize(new Dimension(380, 90));

		Box buttonPanel = new Box(BoxLayout.X_AXIS);
		JButton locateButton = new JButton(Resource.getBundleText("GeocodingUI_Locate"));
		buttonPanel.add(Box.createRigidArea(new Dimension(1, 30)));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(locateButton);
		buttonPanel.add(Box.createHorizontalGlue());

		// adding stuff in the proper spots.
		inputContainer.add(layerChooser, BorderLayout.NORTH);
		inputContainer.add(scrollPane, BorderLayout.CENTER);
		inputContainer.add(buttonPanel, BorderLayout.SOUTH);

		// Configure the lower part of the split pane.
		JPanel outputContainer = new JPanel();
		outputContainer.setLayout(new BorderLayout());
		outputContainer.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		resultCountLabel = new JLabel(Resource.getBundleText("GeocodingUI__0_results_returned"));

		featureModel = new FeatureTableModel(this);
		resultTable = new JTable(featureModel);
		// getColumn looks the column up by its header value, so this key must equal the localized
		// header set in FeatureTableModel, or JTable throws IllegalArgumentException.
		resultTable.getColumn(Resource.getBundleText("GeocodingUI_Score")).setWidth(75);
		resultTable.getColumn(Resource.getBundleText("GeocodingUI_Score")).setPreferredWidth(75);
		resultTable.getColumn(Resource.getBundleText("GeocodingUI_Score")).setMaxWidth(75);
		JScrollPane tableScrollPane = new JScrollPane(resultTable);

		Box resultButtonsPanel = new Box(BoxLayout.X_AXIS);
		JButton panToButton = new JButton(Resource.getBundleText("GeocodingUI_Pan_To"));
		JButton zoomToButton = new JButton(Resource.getBundleText("GeocodingUI_Zoom_To"));
		JButton closeButton = new JButton(Resource.getBundleText("GeocodingUI_Close"));
		resultButtonsPanel.add(Box.createRigidArea(new Dimension(1, 30)));
		resultButtonsPanel.add(Box.createHorizontalGlue());
		resultButtonsPanel.add(panToButton);
		resultButtonsPanel.add(Box.createHorizontalStrut(10));
		resultButtonsPanel.add(zoomToButton);
		resultButtonsPanel.add(Box.createHorizontalStrut(10));
		resultButtonsPanel.add(closeButton);
		resultButtonsPanel.add(Box.createHorizontalGlue());

		//Put the pieces together
		outputContainer.add(resultCountLabel, BorderLayout.NORTH);
		outputContainer.add(tableScrollPane, BorderLayout.CENTER);
		outputContainer.add(resultButtonsPanel, BorderLayout.SOUTH);

		splitPane.setTopComponent(inputContainer);
		splitPane.setDividerLocation(170);
		splitPane.setBottomComponent(outputContainer);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(splitPane, BorderLayout.CENTER);

		layerCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// A change fires DESELECTED for the old item and then SELECTED for the new one;
				// ignoring the first means the rows are rebuilt once per change. Adding the first
				// item to an empty combo also selects it, so setMap ends up choosing the first
				// listed layer.
				if (e.getStateChange() == ItemEvent.DESELECTED)
					return;
				// For image-server sublayers the item text is "parent.name", and that whole string
				// is passed to map.getLayer.
				Layer layer = map.getLayer((String) e.getItem());
				onLayerSelected(layer);
			}
		});

		locateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] firstRoundHits;
				firstRoundHits = readInputValues();
				if (firstRoundHits == null)
					return;
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				try {
					// The row check below runs right after geocode returns, so it only sees
					// results the listener has already loaded by that point.
					geocoder.geocode(firstRoundHits, pickListener);

					if (resultTable.getRowCount() > 0) {
						// select the first tuple
						resultTable.setRowSelectionInterval(0, 0);
						resultTable.setColumnSelectionInterval(0, 0);
						Feature f = featureModel.getFeatureAt(resultTable.getSelectedRow());
						showFeature(f);
					}
				} catch (UnsupportedOperationException e1) {
					// Replaces the exception with one that carries a localized message: the plain
					// bundle text when there is no message, otherwise a formatted text that
					// includes it.
					String msg = null;
					if (e1.getMessage() == null) {
						msg = Resource.getBundleText("Geocoding_not_supported_on_local_datasets1");
						if (QueryBuilder.loopFlag != 0) {
							msg = Resource.formatMessage1("Geocoding_not_supported_on_local_datasets2", e1.getMessage());
						}
					} else {
						msg = Resource.formatMessage1("Geocoding_not_supported_on_local_datasets2", e1.getMessage());
					}

					MessageCentre.get().log(this, new UnsupportedOperationException(msg));
				} catch (Exception ex2) {
					MessageCentre.get().log(this, ex2);
				} finally {
					// Restores the cursor even when geocoding throws; foundData also resets it
					// when results arrive.
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});

		resultTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				if (event.getClickCount() == 1) {
					int selectedIndex = resultTable.getSelectedRow();
					// getSelectedRow returns -1 when nothing is selected, for example after a
					// click on an empty table.
					if (selectedIndex == -1)
						return;
					Feature f = featureModel.getFeatureAt(selectedIndex);
					showFeature(f);
				}
			}
		});

		panToButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int selectedIndex = resultTable.getSelectedRow();
				if (selectedIndex == -1)
					return;
				Feature f = featureModel.getFeatureAt(selectedIndex);
				Envelope featureEnvelope = f.getEnvelope();
				double featureCenterX = (featureEnvelope.x + featureEnvelope.width / 2);
				double featureCenterY = (featureEnvelope.y + featureEnvelope.height / 2);

				Envelope currentExtentEnvelope = map.getExtent();
				Envelope fullExtentEnvelope = map.getFullExtent();
				// Keeps the current extent size and centers it on the match, but never lets the
				// lower-left corner go below the full extent. Example: center x 100, extent width
				// 40, full extent x 90 gives max(80, 90) = 90.
				double panToX = Math.max(featureCenterX - currentExtentEnvelope.width / 2.0, fullExtentEnvelope.x);
				double panToY = Math.max(featureCenterY - currentExtentEnvelope.height / 2.0, fullExtentEnvelope.y);
				Envelope panToEnvelope = new Envelope(panToX, panToY, currentExtentEnvelope.width, currentExtentEnvelope.height);
				map.setExtent(panToEnvelope);
			}
		});

		zoomToButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int selectedIndex = resultTable.getSelectedRow();
				if (selectedIndex == -1)
					return;
				Feature f = featureModel.getFeatureAt(selectedIndex);
				Envelope zoomExtent = f.getEnvelope();
				double zoomFactor = 10.0;
				// Pads each side by a tenth of the feature width. Example: width 200 gives padding
				// 20, so the new extent starts 20 further left and is 240 wide. The height uses
				// the same width-based padding.
				double padding = zoomExtent.width / zoomFactor;

				if (padding == 0) {
					// A point feature has zero width, so 5 screen pixels are converted to map
					// units to keep the extent from collapsing.
					padding = map.getPixelToWorldTransform().distance(5.0);
				}
				map.setExtent(new Envelope(zoomExtent.x - padding, zoomExtent.y - padding, zoomExtent.width + 2 * padding, zoomExtent.height + 2 * padding));
			}
		});

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (graphicsLayer != null) {
					// Clears the marker and repaints so nothing is left drawn on the map after the
					// dialog closes.
					graphicsLayer.removeAllElements();
				}
				if (acetateLayer != null) {
					acetateLayer.repaint();
				}
				dispose();
			}
		});

		pickListener = new PickAdapter() {
			public void foundData(PickEvent e) {
				setCursor(Cursor.getDefaultCursor());
				// setFeatures also updates the count label; fireTableDataChanged makes the table
				// re-query its rows.
				featureModel.setFeatures(e.getCursor());
				featureModel.fireTableDataChanged();
			}
		};

		// Loaded before any result can be shown; showFeature and createLabelElement both use its
		// size or image.
		addressIcon = Resource.getIcon("addmatch.gif");

	}

	/**
	 * Sets the map
	 *
	 * @param map
	 */
	public void setMap(Map map) {
		this.map = map;
		// refreshLayers reads the map's layer set, so the map must not be null here.
		refreshLayers();
	}

	/**
	 * Gets the map
	 *
	 * @return
	 */
	public Map getMap() {
		return this.map;
	}

	/**
	 * Resets the UI
	 */
	public void resetUI() {
		// Clears the results shown in the label and table already placed in the dialog.
		resultCountLabel.setText(Resource.getBundleText("GeocodingUI__0_results_returned"));
		// setFeatures(null) empties the rows but returns before touching the label, which is why
		// the label is reset above.
		featureModel.setFeatures(null);
		featureModel.fireTableDataChanged();
	}

	/**
	 * Sets the selected layer
	 *
	 * @param layer
	 */
	public void setSelectedLayer(Layer layer) {
		this.selectedLayer = layer;
	}

	public Layer getSelectedLayer() {
		return this.selectedLayer;
	}

	/**
	 * Shows a feature temporarily
	 *
	 * @param feature
	 */
	private void showFeature(Feature feature) {
		// The first call creates the layers and adds the acetate layer to the map; later calls
		// reuse them and clear old elements, so only one match is drawn at a time.
		if (acetateLayer == null) {
			graphicsLayer = new BaseGraphicsLayer();
			acetateLayer = new AcetateLayer(graphicsLayer);
			map.add(acetateLayer);
		}
		graphicsLayer.removeAllElements();

		Point featureCenter = centerOf(feature.getEnvelope());
		feature.getEnvelope();
		// The icon is placed at the center of the feature's envelope.
		ImageElement ie = new ImageElement(addressIcon, featureCenter.getX(), featureCenter.getY());
		graphicsLayer.addElement(ie);
		graphicsLayer.addElement(createLabelElement(feature));
		acetateLayer.repaint();
	}

	/**
	 * Creates a Text Label Element
	 *
	 * @param feature
	 * @return
	 */
	private Element createLabelElement(Feature feature) {
		SimpleTextSymbol ts = new SimpleTextSymbol();
		ts.setColor(Color.black);
		// Derives a 14-point font from the symbol's default font; the yellow block-out keeps the
		// black text readable over the map.
		ts.setFont(ts.getFont().deriveFont(14.0f));
		ts.setBlockOut(Color.yellow);

		String addressFound = feature.getDisplayValue(feature.getFields().findField("ADDRESSFOUND"));
		Point featureCenter = centerOf(feature.getEnvelope());
		// Converts the icon width from pixels to map units so the label starts up and to the right
		// of the icon. Example: a 16-pixel icon at 2 map units per pixel gives an offset of 32.
		double offset = map.getPixelToWorldTransform().distance(addressIcon.getWidth(null));
		return new BaseLabelElement(addressFound, featureCenter.x + offset, featureCenter.y + offset, 0.0, ts);
	}

	/**
	 * Calculates the center of an Envelope
	 *
	 * @param envelope
	 * @return
	 */
	private Point centerOf(Envelope envelope) {
		return new Point(envelope.x + envelope.width / 2, envelope.y + envelope.height / 2);
	}

	/**
	 * Reads input
	 *
	 * @return the values of all input tags, or null when no geocoder is set
	 */
	private String[] readInputValues() {
		if (geocoder == null)
			return null;

		GeoCodeStyle style = geocoder.getStyle();

		// The array size equals the tag count used to build the rows in onLayerSelected, so index
		// i always pairs with row i.
		String[] inputTagValues = new String[style.getInputTagsCount()];

		for (int i = 0; i < inputTagValues.length; i++) {
			inputTagValues[i] = readInputValue(style, i);
		}
		return inputTagValues;
	}

	/**
	 * Reads the value of the specified input tag
	 *
	 * @param style
	 * @param inputTagIndex
	 * @return
	 */
	private String readInputValue(GeoCodeStyle style, int inputTagIndex) {
		// the first child of the input panel is a spacer strut
		Box row = (Box) inputPanel.getComponent(inputTagIndex + 1);

		// Uses the same "COMBO" prefix test as createInputRow, so the control is cast to the type
		// that was built.
		if (style.getInputTagType(inputTagIndex).startsWith("COMBO")) {
			// return combo box value
			JComboBox combo = (JComboBox) row.getComponent(1);
			// An empty combo has no selection, in which case this returns null.
			return (String) combo.getSelectedItem();
		} else {
			// return text field value
			JTextField tf = (JTextField) row.getComponent(1);
			return tf.getText();
		}
	}

	private void refreshLayers() {
		layerCombo.removeAllItems();
		// Added first, so when it qualifies it becomes the item the combo selects automatically.
		addGeocodableLayer(selectedLayer);
		addGeocodableLayers(map.getLayerset(), selectedLayer);
	}

	private void addGeocodableLayer(Layer layer) {
		if (layer == null)
			return;

		// Lists only layers that have a Geocode extension and are visible at the map's current
		// scale.
		if (layer.hasExtension(("Geocode")) && layer.isOutOfScaleRange(layer.getMapScale()) == false) {
			if (Util.isImageServerSubLayer(layer)) {
				// Image-server sublayers are shown as "parent.child" so that identical child names
				// stay distinguishable.
				String item = layer.getParent().getName() + "." + layer.getName();
				layerCombo.addItem(item);
				return;
			}
			layerCombo.addItem(layer.getName());
		}
	}

	/**
	 * Walks the layer tree depth first; a group layer is checked as a candidate itself and then
	 * descended into.
	 */
	private void addGeocodableLayers(GroupLayer group, Layer excludedLayer) {
		for (int i = 0; i < group.getSize(); i++) {
			Layer layer = group.layerAt(i);
			// Compares identity, so only the same Layer object as excludedLayer is skipped.
			if (layer != excludedLayer)
				addGeocodableLayer(layer);
			if (layer instanceof GroupLayer)
				addGeocodableLayers((GroupLayer) layer, excludedLayer);
		}
	}

	private void onLayerSelected(Layer layer) {
		inputPanel.removeAll();
		// This strut is why readInputValue adds 1 to the tag index.
		inputPanel.add(Box.createVerticalStrut(5));

		// The cast assumes the layer carries a Geocode extension, which addGeocodableLayer checks
		// for every layer it lists.
		geocoder = (GeoCodeExtension) layer.getExtension("Geocode");

		GeoCodeStyle style = geocoder.getStyle();

		int maxTagLength = maxInputTagLength(style);

		for (int i = 0; i < style.getInputTagsCount(); i++) {
			Box row = createInputRow(style, i, maxTagLength);
			inputPanel.add(row);
		}
		// Setting the view again makes the scroll pane lay out the rebuilt rows.
		scrollPane.getViewport().setView(inputPanel);
	}

	private int maxInputTagLength(GeoCodeStyle style) {
		int max = 0;

		for (int i = 0; i < style.getInputTagsCount(); i++) {
			String tag = style.getInputTag(i);
			String target = new String(tag + ":");
			// Counts the tag plus its colon. Example: tags "ZIP" and "STREET" give 4 and 7, so the
			// result is 7.
			max = Math.max(max, target.length());
		}
		return max;
	}

	private Box createInputRow(GeoCodeStyle style, int i, int maxTagLength) {
		JLabel label = null;
		JComponent inputControlBox = null;
		Box row = new Box(BoxLayout.X_AXIS);
		String target = Resource.formatMessage1("GeocodingUI_getInputTag", style.getInputTag(i));
		label = new JLabel(target);
		// set red for the label if the tag is required
		if (style.isInputTagRequired(i)) {
			label.setForeground(java.awt.Color.red);
		}
		// Gives every label the same width of 13 pixels per character of the longest tag, so the
		// controls line up. Example: 7 characters give 91 pixels.
		Dimension labelDims = new java.awt.Dimension(13 * maxTagLength, 20);
		label.setSize(labelDims);
		label.setPreferredSize(labelDims);
		label.setMaximumSize(labelDims);
		label.setMinimumSize(labelDims);
		String type = style.getInputTagType(i);

		if (type.startsWith("COMBO")) {
			JComboBox cb = new JComboBox();
			// The type is a comma-separated list: the first token is dropped and the rest become
			// options. Example: "COMBO,N,S" gives the options N and S.
			StringTokenizer comboOptions = new StringTokenizer(type, ",");
			comboOptions.nextToken(); // ignore first token - 'combo' 
			for (; comboOptions.hasMoreTokens();)
				cb.addItem(comboOptions.nextToken());
			inputControlBox = cb;
		} else {
			JTextField tf = new JTextField();
			inputControlBox = tf;
		}
		// Width is 14 pixels per unit of the tag's width. Example: width 10 gives 140 pixels. Min,
		// max and preferred sizes are all fixed so the Box layout cannot stretch the control.
		Dimension componentDims = new java.awt.Dimension(14 * style.getInputTagWidth(i), 20);
		inputControlBox.setSize(componentDims);
		inputControlBox.setPreferredSize(componentDims);
		inputControlBox.setMaximumSize(componentDims);
		inputControlBox.setMinimumSize(componentDims);
		row.add(label);
		row.add(inputControlBox);
		// Glue takes up the spare width, so the fixed-size label and control stay left-aligned.
		row.add(Box.createHorizontalGlue());
		return row;
	}

	/**
	 * Shows one row per geocoded feature, with address and score columns; it holds a reference to
	 * the dialog so that loading results can also update the count label.
	 */
	static class FeatureTableModel extends AbstractTableModel {
		final String[] columnNames;
		private Vector features;
		private final GeocodingUI owner;

		private FeatureTableModel(GeocodingUI owner) {
			this.owner = owner;
			columnNames = new String[] { Resource.getBundleText("GeocodingUI_Address"), Resource.getBundleText("GeocodingUI_Score") };
			features = new Vector();
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		public int getRowCount() {
			// Guards against a null vector even though the constructor always creates one.
			return features == null ? 0 : features.size();
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			Feature feature = getFeatureAt(rowIndex);
			switch (columnIndex) {
			case 0:
				// Both columns read named attribute fields of the feature, so the result cursor
				// must provide ADDRESSFOUND and SCORE.
				return feature.getDisplayValue(feature.getFields().findField("ADDRESSFOUND"));
			case 1:
				return feature.getDisplayValue(feature.getFields().findField("SCORE"));
			}
			// Any other column index falls through to an empty string.
			return "";
		}

		public void setFeatures(com.esri.mo.data.feat.Cursor cursor) {
			// Clears first so the old results never mix with new ones; a null cursor leaves the
			// table empty and the label unchanged.
			features.clear();
			if (cursor == null)
				return;
			// Drains the whole cursor into memory, so the row count is known before the label is
			// set.
			while (cursor.hasMore()) {
				features.addElement(cursor.next());
			}

			Integer resultCount = new Integer(features.size());
			owner.resultCountLabel.setText(Resource.formatMessage1("GeocodingUI_results_returned", resultCount));
			owner.resultCountLabel.repaint();

		}

		public Feature getFeatureAt(int row) {
			// Throws ArrayIndexOutOfBoundsException for a row outside the loaded results, so
			// callers pass only valid selected indexes.
			return (Feature) features.elementAt(row);
		}
	}
}
