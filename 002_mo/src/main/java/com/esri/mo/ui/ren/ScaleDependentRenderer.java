package com.esri.mo.ui.ren;

import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.Range;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
* Displays a dialog that allows setting the appropriate scale range for the specified layer.
*/
public class ScaleDependentRenderer extends JDialog {

	//The main content panel
	JPanel contentPanel = new JPanel();

	//The Ok button
	JButton okButton = new JButton();

	//The Cancel button
	JButton cancelButton = new JButton();
	TitledBorder titledBorder;
	Border border;
	TitledBorder secondTitledBorder;
	Border secondBorder;
	TitledBorder thirdTitledBorder;

	//Min range label
	JLabel minLabel = new JLabel(Resource.getBundleText("Minimum"));
	JPanel rangePanel = new JPanel();
	//Max range label
	JLabel maxLabel = new JLabel(Resource.getBundleText("Maximum"));
	//Min range to which to zoom
	JTextField minField = new JTextField();
	//Max range to which to zoom
	JTextField maxField = new JTextField();

	//Prefix label 1:
	JLabel minPrefixLabel = new JLabel(Resource.getBundleText("1___"));

	//Prefix label 1:
	JLabel maxPrefixLabel = new JLabel(Resource.getBundleText("1___"));

	//Button to zoom to minimum range
	JButton minZoomButton = new JButton();

	//Button to zoom to maximum range
	JButton maxZoomButton = new JButton();

	//Provides a reference to the map
	Map map;

	BaseRange scaleRange;

	private Double lowerBound = null;

	private Double upperBound = null;

	private boolean cancelled = false;

	/**
	 *	The main constructor used to create an instance of ScaleDependentRenderer.
	 * @param map The Map
	 * @param scaleRange The ScaleRange
	 */
	public ScaleDependentRenderer(Map map, Range scaleRange) {
		// A null range passes the cast and leads jbInit to install the default 0..1 range.
		this.scaleRange = (BaseRange) scaleRange;
		this.map = map;
		try {
			jbInit();
			setSize(280, 170);
			setResizable(false);
		} catch (Exception ex) {
			MessageCentre.get().log(this, ex);
		}
	}

	/**
	 * Creates the dialog without an initial scale range.
	 * @param map The map used to set the dependent scale range.
	 */
	public ScaleDependentRenderer(Map map) {
		this(map, null);
	}

	/**
	 * Component initialization.
	 */
	void jbInit() throws Exception {
		//This sets the dialog title
		setTitle(Resource.getBundleText("Scale_Dependent_Renderer"));
		// Null layout: every child is placed by its setBounds rectangle, so moving one means
		// editing its coordinates.
		contentPanel.setLayout(null);
		okButton.setActionCommand("btnOK");
		okButton.setText(Resource.getBundleText("OK"));
		okButton.setBounds(new Rectangle(43, 112, 79, 27));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOk(e);
			}
		});
		cancelButton.setBounds(new Rectangle(138, 112, 79, 27));
		cancelButton.setActionCommand("btnCancel");
		cancelButton.setText(Resource.getBundleText("Cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel(e);
			}
		});

		minLabel.setBounds(new Rectangle(13, 33, 63, 17));
		rangePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
				Resource.getBundleText("Scale_Dependent_Range")));
		rangePanel.setBounds(new Rectangle(5, 7, 249, 100));
		rangePanel.setLayout(null);
		maxLabel.setBounds(new Rectangle(12, 69, 63, 17));
		minField.setBounds(new Rectangle(99, 32, 101, 19));
		minField.addKeyListener(new MinFieldKeyAdapter(this));
		maxField.setBounds(new Rectangle(99, 68, 102, 19));

		minPrefixLabel.setBounds(new Rectangle(83, 32, 16, 17));
		maxPrefixLabel.setBounds(new Rectangle(83, 69, 16, 17));

		try {
			ImageIcon zoomIcon = new ImageIcon(Resource.getIcon("ren/scalerenderer_zoom.gif"));
			minZoomButton.setIcon(zoomIcon);
			maxZoomButton.setIcon(zoomIcon);
		} catch (Exception ex) {
			MessageCentre.get().log(this, ex);
			maxZoomButton.setText(Resource.getBundleText("..."));
			minZoomButton.setText(Resource.getBundleText("..."));
		}

		minZoomButton.setBounds(new Rectangle(204, 31, 22, 22));
		minZoomButton.setToolTipText(Resource.getBundleText("ZoomToScale"));
		minZoomButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onMinZoom(e);
			}
		});
		minZoomButton.setEnabled(false);
		maxZoomButton.setBounds(new Rectangle(204, 59, 22, 22));

		maxZoomButton.setToolTipText(Resource.getBundleText("ZoomToScale"));
		maxZoomButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onMaxZoom (e);
			}
		});
		maxZoomButton.setEnabled(false);

		// These bounds replace the ones set earlier for maxLabel and maxField; only the later
		// values take effect.
		maxLabel.setBounds(new Rectangle(12, 58, 63, 17));

		maxField.setBounds(new Rectangle(98, 60, 102, 19));
		maxField.addKeyListener(new MaxFieldKeyAdapter(this));

		maxPrefixLabel.setBounds(new Rectangle(82, 61, 16, 17));

		contentPanel.add(rangePanel, null);
		rangePanel.add(minLabel, null);
		rangePanel.add(minPrefixLabel, null);
		rangePanel.add(maxLabel, null);
		rangePanel.add(maxField, null);
		rangePanel.add(maxPrefixLabel, null);
		rangePanel.add(minField, null);
		rangePanel.add(minZoomButton, null);
		rangePanel.add(maxZoomButton, null);
		contentPanel.add(okButton, null);
		contentPanel.add(cancelButton, null);
		this.getContentPane().add(contentPanel);

		// With a given range, the default below is only installed in debug mode, where it
		// overwrites the range just set.
		if (scaleRange != null) {
			setScaleRange(scaleRange);
			if (!Util.debugMode) {
				return;
			}
		}
		//Default range when none was given
		scaleRange = new BaseRange(new Double(0), new Double(1));
	}

	/**
	 * Closes the dialog, accepting the entered range.
	 * @param e The OK event.
	 */
	void onOk(ActionEvent e) {
		cancelled = false;
		dispose();

	}
	/**
	 * Closes the dialog, discarding the entered range.
	 * @param e The cancel event.
	 */
	void onCancel(ActionEvent e) {
		cancelled = true;
		dispose();
	}
	/**
	 * Zoom the map to the entered minimum scale.
	 * @param e The minimum range zoom event
	 */
	void onMinZoom(ActionEvent e) {
		try {
			String text = minField.getText();
			if (text.length() == 0)
				return;
			// Parsing uses the default locale, so grouping separators are accepted; any fraction
			// is dropped by intValue. Parse errors are ignored and the map does not move.
			int scale = NumberFormat.getInstance().parse(text).intValue();
			zoomToScale(scale);
		} catch (Exception ex) {
		}
	}

	/**
	 * Zoom the map to the entered maximum scale.
	 * @param e zoom event
	 */
	void onMaxZoom(ActionEvent e) {

		try {
			String text = maxField.getText();
			if (text.length() == 0)
				return;
			int scale = NumberFormat.getInstance().parse(text).intValue();
			zoomToScale(scale);
		} catch (Exception ex) {
		}
	}

	private void zoomToScale(int scale) {
		map.zoomToCartScale(scale);
	}

	/**
	 * Set the minimum and maximum range within which the layer is visible.
	 * @param scaleRange Range of the layer.
	 */
	public void setScaleRange(Range scaleRange) {
		this.scaleRange = (BaseRange) scaleRange;
		upperBound = (Double) (this.scaleRange).getUpper();
		lowerBound = (Double) (this.scaleRange).getLower();
		// Bounds are stored as map scale values and shown as cartographic scales; maxScale comes
		// from the upper bound and fills the max field.
		Double maxScale = new Double(map.getCartScale(upperBound.doubleValue()));
		Double minScale = new Double(map.getCartScale(lowerBound.doubleValue()));
		try {
			// A lower bound of zero leaves the min field empty, so getRange later falls back to
			// Double.MIN_VALUE.
			if ((lowerBound > 0) && (lowerBound > Double.MIN_VALUE)) {
				minField.setText(NumberFormat.getInstance().format(minScale));
			}
		} catch (Exception ex) {
			minField.setText(minScale.toString());
		}
		try {
			// Double.MAX_VALUE marks an open upper bound and leaves the max field empty.
			if ((upperBound > 0) && (upperBound < Double.MAX_VALUE)) {
				maxField.setText(NumberFormat.getInstance().format(maxScale));
			}
		} catch (Exception ex) {
			maxField.setText(maxScale.toString());
		}

		updateMinZoomButton();
		updateMaxZoomButton();
	}

	/**
	 * Return the finalized range
	 * @return The finalized range.
	 */
	public BaseRange getRange() {
		// Blocks only if the dialog is modal; the result depends on whether OK or Cancel closed
		// it.
		setVisible(true);
		if (cancelled) {
			return null;
		}
		try {
			// Set max value
			try {
				Number maxNumber = NumberFormat.getInstance().parse(maxField.getText());
				// The typed cartographic scale is converted back to a map scale before it is
				// stored, the reverse of setScaleRange.
				Double maxVal = new Double(map.getScale(maxNumber.intValue()));
				scaleRange.setUpper(maxVal);
			} catch (Exception e) {
				// An empty or unparsable max field means no upper limit.
				scaleRange.setUpper(new Double(Double.MAX_VALUE));
			}

			// Set min value
			try {
				Number minNumber = NumberFormat.getInstance().parse(minField.getText());
				Double minVal = new Double(map.getScale(minNumber.intValue()));
				scaleRange.setLower(minVal);
			} catch (Exception e) {
				// An empty or unparsable min field stores Double.MIN_VALUE as the lower limit.
				scaleRange.setLower(new Double(Double.MIN_VALUE));
			}
		} catch (Exception e) {
			return null;
		}
		// The same range instance passed in is changed in place and returned.
		return scaleRange;
	}

	/**
	 * Get the lower bound
	 * @return The lower bound.
	 */
	private Comparable getLowerBound() {
		return scaleRange.getLower();
	}

	/**
	 * Get the upper bound
	 * @return The upper bound.
	 */
	private Comparable getUpperBound() {
		return scaleRange.getUpper();
	}

	/**
	 * Enables the min zoom button only when the field parses to a non-negative number; a negative
	 * value keeps the current state.
	 */
	void updateMinZoomButton() {
		String text = minField.getText();
		if (text != null) {
			try {
				Number num = NumberFormat.getInstance().parse(text);
				if (num.doubleValue() >= 0) {
					minZoomButton.setEnabled(true);
				}
				// Returning here leaves the button unchanged for negative numbers.
				return;
			} catch (Exception ex) {
				minZoomButton.setEnabled(false);
				// Outside debug mode the button stays disabled after a parse failure; in debug
				// mode it is disabled again below.
				if (!Util.debugMode) {
					return;
				}
			}
		}
		minZoomButton.setEnabled(false);
	}

	/**
	 * Same rule as updateMinZoomButton, for the max field and button.
	 */
	void updateMaxZoomButton() {
		String text = maxField.getText();
		if (text != null) {
			try {
				Number num = NumberFormat.getInstance().parse(text);
				if (num.doubleValue() >= 0) {
					maxZoomButton.setEnabled(true);
				}
				return;
			} catch (Exception ex) {
				maxZoomButton.setEnabled(false);
				if (!Util.debugMode) {
					return;
				}
			}
		}
		maxZoomButton.setEnabled(false);
	}

	/**
	 * After the key is released, call helper method to enable button
	 * @param e - the key event from the key adapter
	 */
	void onMaxKeyReleased(KeyEvent e) {
		updateMaxZoomButton();
	}

	/**
	 * After the key is released, call helper method to enable button
	 * @param e - the key event from the key adapter
	 */
	void onMinKeyReleased(KeyEvent e) {
		updateMinZoomButton();
	}
}
