/*
 * Swing panel for editing one map layer's general properties: its name, whether it shows at all
 * scales or only within a scale range, a read-only summary of where its data comes from, and, for
 * image layers, a transparency slider. The constructor stores the owning LayerProperties and the
 * layer, then buildLayout fills every control from the layer. Scales are shown as cartographic
 * numbers and converted to and from map scales through properties.map. The public getters read the
 * edited values back, and the radio-button handlers keep the scale fields' enabled state and the
 * scaleDependent flag in step.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.client.aims.FeatureServer;
import com.esri.mo.client.aims.ImageServer;
import com.esri.mo.client.av.ArcViewIMS;
import com.esri.mo.client.mo.AEWeb;
import com.esri.mo.client.sde.SDE;
import com.esri.mo.file.shp.ShapefileFolder;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerInfo;
import com.esri.mo.map.dpy.LayerSource;
import com.esri.mo.map.img.BaseImageDirectory;
import com.esri.mo.map.img.BaseImageDirectoryLayerSource;
import com.esri.mo.map.img.BaseImageFile;
import com.esri.mo.map.img.ImageLayer;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;

/**
 * Class Parent(s): LayerProperties
 */

public class LayerGeneral extends JPanel {
	
	BorderLayout mainLayout = new BorderLayout();
	JPanel layerNamePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
	JLabel layerNameLabel = new JLabel(Resource.getBundleText("LayerName"));
	JRadioButton alwaysShowButton = new JRadioButton(Resource.getBundleText("Always_show_layer"),
			true);
	JRadioButton scaleRangeButton = new JRadioButton(Resource
			.getBundleText("Only_show_layer_in_the_following_scale_range_"),
			false);
	ButtonGroup buttonGroup = new ButtonGroup();
	JLabel minScaleLabel = new JLabel(Resource.getBundleText("Never_below_1__"));
	JLabel maxScaleLabel = new JLabel(Resource.getBundleText("Never_above_1__"));
	JTextField layerNameField = new JTextField();
	JTextField minScaleField = new JTextField();
	JTextField maxScaleField = new JTextField();
	JCheckBox visibleCheckBox = new JCheckBox(Resource.getBundleText("Visible"), true);
	/**
	 * Vertical stack of the scale section: the always-show row, the range row, then the "never
	 * below" and "never above" rows.
	 */
	Box scaleBox; // layout
	Box topBox;
	Box alwaysBox;
	Box rangeBox;
	Box minScaleBox;
	Box maxScaleBox;
	JButton firstButton = new JButton();
	JButton secondButton = new JButton();
	Layer layer;
	LayerProperties properties;
	/**
	 * True only while the scale-range choice is active; set by enableScaleRange, cleared by
	 * disableScaleRange and reported by isLayerScaleDependent.
	 */
	boolean scaleDependent = false;

	/**
	 * Layer source panel
	 */
	JPanel infoPanel = new JPanel();
	JLabel sizeLabel = new JLabel();
	JLabel typeLabel = new JLabel();
	JLabel nameLabel = new JLabel(); // name
	FlowLayout centerLayout = new FlowLayout();
	Border etchedBorder;
	TitledBorder infoBorder;
	JLabel sourceLabel = new JLabel(); // e.g., name of layer source file location
	JLabel sourceTypeLabel = new JLabel();
	JLabel sourceSizeLabel = new JLabel();
	FlowLayout layerNameLayout = new FlowLayout();
	Border layerNameBorder;
	private boolean silent = false;

	/**
	 * Layer transparency panel
	 */
	JSlider transparencySlider = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
	/**
	 * Four columns wide; it holds the same 0–100 value as transparencySlider, and each of the two
	 * inner listeners copies one control into the other.
	 */
	JTextField transparencyField = new JTextField("0", 4);

	public LayerGeneral(LayerProperties properties, Layer layer) {
		super();
		this.properties = properties;
		this.layer = layer;
		// Any exception while building is printed rather than thrown, so the panel can come back
		// only partly built.
		try {
			buildLayout();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void buildLayout() throws Exception {
		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.X_AXIS));
		etchedBorder = BorderFactory.createEtchedBorder(Color.white, new java.awt.Color(
				148, 145, 140));
		infoBorder = new TitledBorder(etchedBorder, Resource.getBundleText("Layer_Information"));
		layerNameBorder = BorderFactory.createEmptyBorder(0, 20, 0, 10);
		setLayout(mainLayout);
		
		/**
		 * Section where the box layouts are defined, and the components are
		 * added.
		 */
		scaleBox = Box.createVerticalBox();
		topBox = Box.createHorizontalBox();
		alwaysBox = Box.createHorizontalBox();
		rangeBox = Box.createHorizontalBox();
		minScaleBox = Box.createHorizontalBox();
		maxScaleBox = Box.createHorizontalBox();
		Box layersPanel = Box.createHorizontalBox();
		Component alwaysSpacer = Box.createRigidArea(new Dimension(20, 10));
		Component rangeSpacer = Box.createRigidArea(new Dimension(20, 10));
		Component minScaleSpacer = Box.createRigidArea(new Dimension(8, 0));
		Component maxScaleSpacer = Box.createRigidArea(new Dimension(8, 0));
		Component minLabelSpacer = Box.createRigidArea(new Dimension(5, 0));
		Component maxLabelSpacer = Box.createRigidArea(new Dimension(5, 0));

		// Glue for the radio button rows
		Box.createHorizontalGlue();
		Component alwaysGlue = Box.createHorizontalGlue();
		Component rangeGlue = Box.createHorizontalGlue();
		Box.createHorizontalGlue();
		Box.createHorizontalGlue();
		Dimension buttonSize = new Dimension(20, 20);
		layerNamePanel.setBorder(layerNameBorder);
		layerNamePanel.setPreferredSize(new Dimension(438, 50));
		layerNamePanel.setLayout(layerNameLayout);
		layerNameField.setPreferredSize(new Dimension(350, 21));
		if (layer != null) {
			layerNameField.setText(layer.getName());
		}
		// Selecting the whole name on focus means typing replaces the old name instead of
		// inserting into it.
		layerNameField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
			}

			public void focusGained(FocusEvent e) {
				selectLayerName(e);
			}
		});

		/**
		 * For the display scale
		 */
		ButtonGroup group = new ButtonGroup();
		centerPanel.setBorder(BorderFactory.createEtchedBorder());
		centerPanel.setLayout(centerLayout);
		// The scale labels and fields start disabled; they are enabled only when the scale-range
		// radio button fires enableScaleRange.
		minScaleLabel.setEnabled(false);
		minScaleField.setEnabled(false);
		minScaleField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				onKeyInput(e);
			}
		});
		maxScaleField.setEnabled(false);
		maxScaleField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				onMaxScaleEntered(ev);
			};
		});
		maxScaleLabel.setEnabled(false);
		scaleRangeButton.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				enableScaleRange(e);
			}
		});
		alwaysShowButton.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				disableScaleRange(e);
			}
		});

		/** for the layer properties */
		infoPanel.setBorder(infoBorder);
		infoPanel.setPreferredSize(new Dimension(300, 100));
		sizeLabel.setPreferredSize(new Dimension(50, 17));
		sizeLabel.setText(Resource.getBundleText("Size"));
		typeLabel.setPreferredSize(new Dimension(50, 17));
		typeLabel.setText(Resource.getBundleText("Type_")); // Type
		nameLabel.setPreferredSize(new Dimension(250, 20));
		nameLabel.setText(Resource.getBundleText("Name_"));
		nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		sourceLabel.setPreferredSize(new Dimension(250, 20));
		sourceTypeLabel.setPreferredSize(new Dimension(200, 20));
		sourceSizeLabel.setPreferredSize(new Dimension(200, 20));
		// Runs before the labels are placed in namePanel, so the source path and type text are
		// already set when the panel is laid out.
		updateSourceLabels();
		layerNameLayout.setAlignment(FlowLayout.LEFT);

		group.add(alwaysShowButton);
		group.add(scaleRangeButton);
		firstButton.setMinimumSize(buttonSize);
		firstButton.setPreferredSize(buttonSize);
		firstButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onFirstButtonAction(e);
			}
		});
		secondButton.setMinimumSize(buttonSize);
		secondButton.setPreferredSize(buttonSize);
		secondButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onSecondButtonAction(e);
			}
		});

		visibleCheckBox.setVisible(layer.isVisible());
		minScaleField.setMaximumSize(new Dimension(120, 21));
		minScaleField.setMinimumSize(new Dimension(40, 21));
		minScaleField.setPreferredSize(new Dimension(40, 20));
		// The layer's own scales, read here before any editing, decide which radio button starts
		// selected.
		double minscale = layer.getMinimumScale(), maxscale = layer
				.getMaximumScale();

		maxScaleField.setMaximumSize(new Dimension(120, 20));
		maxScaleField.setMinimumSize(new Dimension(40, 21));
		maxScaleField.setPreferredSize(new Dimension(40, 20));
		// The text fields are filled before the radio selection below, so they already hold the
		// layer's range when the range choice enables them.
		setMaximumScaleField();
		setMinimumScaleField();
		// A range counts as set when the minimum is positive, or the maximum is positive and not
		// Double.MAX_VALUE; for example min 0 with max MAX_VALUE selects always-show. Selecting
		// one grouped button deselects the other, and the item listeners fire for both events.
		if ((minscale > 0.0)
				|| ((maxscale != java.lang.Double.MAX_VALUE) && (maxscale > 0.0))) {
			scaleRangeButton.setSelected(true);
			// In debug mode the always-show button is selected afterwards, which overrides the
			// range choice just made.
			if (Util.debugMode) {
				alwaysShowButton.setSelected(true);
			}
		} else {
			alwaysShowButton.setSelected(true);
		}
		// adds the components to layout
		add(layerNamePanel, BorderLayout.NORTH);
		layerNamePanel.add(layerNameLabel, null);
		layerNamePanel.add(layerNameField, null);
		alwaysBox.add(alwaysSpacer);
		alwaysBox.add(alwaysShowButton);
		alwaysBox.add(alwaysGlue);
		rangeBox.add(rangeSpacer);
		rangeBox.add(scaleRangeButton);
		rangeBox.add(rangeGlue);

		minScaleBox.add(minScaleLabel); // never below
		minScaleBox.add(minLabelSpacer);
		minScaleBox.add(minScaleField);
		minScaleBox.add(minScaleSpacer);
		maxScaleBox.add(maxScaleLabel); // never above
		maxScaleBox.add(maxLabelSpacer);
		maxScaleBox.add(maxScaleField);
		maxScaleBox.add(maxScaleSpacer);

		scaleBox.add(topBox);
		scaleBox.add(alwaysBox);
		scaleBox.add(rangeBox);
		scaleBox.add(minScaleBox);
		scaleBox.add(maxScaleBox);
		scaleBox.add(layersPanel);
		JPanel namePanel = new JPanel();
		namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.Y_AXIS));
		nameLabel.setAlignmentX(JTextField.LEFT_ALIGNMENT);
		sourceLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		namePanel.add(nameLabel);
		namePanel.add(Box.createRigidArea(new Dimension(0, 5)));
		namePanel.add(sourceLabel);
		namePanel.add(Box.createRigidArea(new Dimension(0, 5)));
		JPanel typepanel = new JPanel();
		typepanel.setLayout(new BoxLayout(typepanel, BoxLayout.X_AXIS));
		typepanel.add(typeLabel);
		typepanel.add(Box.createRigidArea(new Dimension(10, 0)));
		typepanel.add(sourceTypeLabel);
		typepanel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		namePanel.add(typepanel);

		infoPanel.add(Box.createRigidArea(new Dimension(20, 0)));
		infoPanel.add(namePanel);

		/*******************************************************************************************************************
		 * Create the panel that contains the slider and text field for setting
		 * the transparency of an image.
		 *******************************************************************************************************************/
		JPanel transparencyPanel = null;
		if (layer instanceof ImageLayer) {
			transparencyPanel = createTransparencyPanel();
			System.out.println("layer name=" + layer.getName());
			System.out.println("layer name="
					+ layer.getLayerInfo().getType());
		}

		centerPanel.add(scaleBox);
		centerPanel.add(infoPanel);
		// transparencyPanel is non-null only under the same ImageLayer test above, so other layers
		// get no transparency controls.
		if (layer instanceof ImageLayer) {
			centerPanel.add(transparencyPanel);
		}
		add(centerPanel, BorderLayout.CENTER);

	}

	/**
	 * Provide access to the value of the transparency slider control. <P>
	 * 
	 * @see TransparencyKeyListener
	 * @see LayerProperties
	 */
	public int getTransparency() {
		// Returns the slider's 0–100 value, on the scale createTransparencyPanel set up (100 minus
		// the layer transparency times 100).
		return transparencySlider.getValue();
	}

	/**
	 * Create the transparency panel. Both the slider and text field hold the
	 * same value.
	 * 
	 */
	private JPanel createTransparencyPanel() {
		// The listeners are attached before the initial value is set, so the setValue call below
		// also fires SliderChangeListener, which rewrites the field with the same number.
		transparencySlider.addChangeListener(new SliderChangeListener(transparencyField));
		transparencyField.addKeyListener(new TransparencyKeyListener(transparencySlider));

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JLabel(Resource.getBundleText("Transparency")),
				BorderLayout.NORTH);
		panel.add(createTransparencyControls());

		ImageLayer imgLayer = (ImageLayer) layer;
		// The layer's transparency fraction is inverted onto 0–100 and truncated: 0.25 gives 75,
		// and 0.333 gives 66.7, which becomes 66.
		Integer transparencyInteger = new Integer((int) (100.0 - (imgLayer
				.getTransparency() * 100.0)));
		transparencyField.setText(transparencyInteger.toString());
		transparencySlider.setValue(transparencyInteger.intValue());
		return panel;
	}

	private JPanel createTransparencyControls() {
		// Two grid-bag rows: the slider spans 18 cells, then the field and a "%" label end the
		// row. The next row puts "0%" across 17 cells at the west and "100%" in one cell at the
		// east, under the slider's right end.
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		JPanel mypanel = new JPanel();
		mypanel.setLayout(gbl);
		gbc.anchor = GridBagConstraints.WEST;
		// Only the slider stretches horizontally; the later components reset fill to NONE, because
		// the constraints object is reused.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = 18;
		gbc.gridheight = 1;
		gbl.setConstraints(transparencySlider, gbc);
		mypanel.add(transparencySlider);

		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbl.setConstraints(transparencyField, gbc);
		mypanel.add(transparencyField);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		JLabel xper = new JLabel("%");
		gbl.setConstraints(xper, gbc);
		mypanel.add(xper);

		gbc.gridwidth = 17;
		gbc.fill = GridBagConstraints.NONE;
		JLabel zeroper = new JLabel("0%");
		gbl.setConstraints(zeroper, gbc);
		mypanel.add(zeroper);

		gbc.anchor = GridBagConstraints.EAST;

		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		JLabel hundred = new JLabel("100%");
		gbl.setConstraints(hundred, gbc);
		mypanel.add(hundred);

		return mypanel;
	}

	/**
	 * Provide access to the layer name. <P>
	 * 
	 * @return String
	 */
	public String getLayerName() {
		// Returns the field text exactly as edited, which may be empty.
		return layerNameField.getText();
	}

	/**
	 * Show what form the source of the layer is stored in, its size, and its
	 * filepath.
	 */
	private void updateSourceLabels() {
		// Every label defaults to the "Unknown" text, and a value is replaced only when the
		// matching source branch below reaches that assignment.
		boolean debug = Util.debugMode;
		String filepath = Resource.getBundleText("Unknown");
		String type = Resource.getBundleText("Unknown");
		String size = Resource.getBundleText("Unknown");
		LayerSource layerSource = layer.getLayerSource();
		LayerInfo layerInfo = layer.getLayerInfo();
		// IMAGE
		if (layerSource instanceof BaseImageDirectoryLayerSource) {
			if (layerInfo.getDataset() instanceof BaseImageFile) {
				filepath = ((BaseImageFile) layerInfo.getDataset()).getPath();

				/*
				 * Find out if the image will appear in the map.
				 */
				String filename = new File(filepath).getName();
				// A name with no dot, or ending in a dot (for example "roads" or "roads."), has no
				// extension, so the type stays unknown; "roads.tif" yields the extension "tif".
				if (filename.lastIndexOf('.') == -1
						|| filename.lastIndexOf('.') + 1 == filename.length()) {
				} else {
					String ext = filename.substring(filename.lastIndexOf('.') + 1);
					// An extension that BaseImageDirectory reports as hidden gets a warning that
					// the image will not show in the map, except in debug mode, where it is
					// labelled a plain image.
					if (BaseImageDirectory.isHidden(ext)) {
						type = Resource
								.getBundleText("Image_will_not_appear_in_the_map");
						if (debug) {
							type = Resource.getBundleText("Image");
						}
					} else {
						type = Resource.getBundleText("Image");
					}
				}
			}
			// SHAPEFILE
		} else if (layerSource instanceof ShapefileFolder) {
			ShapefileFolder shapeFolder = (ShapefileFolder) layerSource;
			try {
				// The path is the folder, the platform separator, the layer name and ".shp": a
				// folder "/data" and name "roads" give "/data/roads.shp" where the separator is
				// "/".
				filepath = shapeFolder.getPath()
						+ System.getProperty("file.separator")
						+ layerInfo.getName() + ".shp";
				type = "Shapefile (" + getLayerTypeName(layerInfo) + ")";
				// A size of zero or less is shown as unknown, not as 0.
				if ((layerInfo.getSize() > 0)) {
					size = (new Integer(layerInfo.getSize())).toString();
				} else {
					size = Resource.getBundleText("Unknown");
				}
			} catch (Exception ex) {
				// Values assigned before the exception stay in place, so a failure partway through
				// can leave a real path with an unknown type.
				MessageCentre.get().log(this, ex);
			}
			// SDE
		} else if (layerSource instanceof SDE) {
			try {
				SDE sde = (SDE) layerSource;
				// Shown as host, colon, instance, space, layer name, for example "gis01:5151
				// parcels".
				filepath = sde.getHost() + ":"
						+ sde.getInstance() + " " + layer.getName();
				type = "SDE (" + getLayerTypeName(layerInfo) + ")";
				size = Resource.getBundleText("Not_Available");
			} catch (Exception ex) {
				MessageCentre.get().log(this, ex);
			}
			// ARCIMS
		} else if (layerSource instanceof FeatureServer) {
			// Map-service sources have no local path, so the layer name is shown in its place.
			filepath = layer.getName();
			type = Resource.getBundleText("ArcIMS_Feature_MapService");
		} else if (layerSource instanceof ImageServer) {
			filepath = layer.getName();
			type = Resource.getBundleText("ArcIMS_Image_MapService");
		} else if (layerSource instanceof ArcViewIMS) {
			filepath = layer.getName();
			type = Resource.getBundleText("ArcView_IMS_MapService");
		} else if (layerSource instanceof AEWeb) {
			filepath = layer.getName();
			type = Resource.getBundleText("MapObjects_IMS_MapService");
		}
		sourceLabel.setText(filepath);
		// The tooltip repeats the path so it can be read in full even when the 250-pixel label
		// cuts it off.
		sourceLabel.setToolTipText(filepath);
		sourceTypeLabel.setText(type);
		sourceSizeLabel.setText(size);
	}

	private String getLayerTypeName(LayerInfo layerInfo) {
		boolean debug = Util.debugMode;
		// Any code other than 0 to 3 keeps the "Unknown_Type" text.
		String sType = Resource.getBundleText("Unknown_Type");
		int itype = layerInfo.getType();

		// 2 = polygon
		if (itype == 2) {
			sType = Resource.getBundleText("Polygon");
			// The early returns are skipped in debug mode, but because the code matches only one
			// of these tests, the result is the same either way.
			if (!debug) {
				return sType;
			}
		}
		// 1 = line
		if (itype == 1) {
			sType = Resource.getBundleText("Line");
			if (!debug) {
				return sType;
			}
		}
		// 0 = point
		if (itype == 0) {
			sType = Resource.getBundleText("Point");
			if (!debug) {
				return sType;
			}
		}
		// 3 = image
		if (itype == 3) {
			sType = Resource.getBundleText("Image");
		}
		return sType;
	}

	/**
	 * Get the minimum scale set on the layer. If -1, then there is an error.
	 */
	public double getMinimumScale() {
		// Returns 0 for an empty field (no lower limit), -1 if the text cannot be parsed or parses
		// to 0, and otherwise the cartographic number converted by properties.map.getScale.
		String txt = minScaleField.getText();
		// If it is empty, the layer is always visible.
		if (txt.length() == 0) {
			return 0;
		}
		Number number = null;
		try {
			// Parsing follows the default locale and stops at the first non-numeric character, so
			// "25,000" reads as 25000 where the comma groups digits, and "1500.7" becomes 1500
			// after longValue.
			number = NumberFormat.getInstance().parse(txt);
		} catch (Exception ex) {
			return -1;
		}
		long lscale = number.longValue();
		if (lscale == 0) {
			return -1;
		}
		return properties.map.getScale(lscale);
	}

	public double getMaximumScale() {
		// Same rules as getMinimumScale, except that an empty field returns Double.MAX_VALUE,
		// which means no upper limit.
		String txt = maxScaleField.getText();
		// If it is empty, the layer is always visible.
		if (txt.length() == 0) {
			return java.lang.Double.MAX_VALUE;
		}
		Number number = null;
		try {
			number = NumberFormat.getInstance().parse(txt);
		} catch (Exception ex) {
			return -1;
		}
		long lscale = number.longValue();
		if (lscale == 0) {
			return -1;
		}
		return properties.map.getScale(lscale);
	}

	/**
	 * Set the minimum scale text field. Shows the CARTOGRAPHIC minimum scale.
	 * <P>
	 */
	public void setMinimumScaleField() {
		// Only a positive layer minimum is shown. It is converted to a cartographic scale,
		// truncated to a whole number and formatted with the locale's grouping, for example
		// 24000.9 becomes "24,000".
		double scale = layer.getMinimumScale();
		if (scale > 0) {
			scale = properties.map.getCartScale(scale);
			Long llscale = new Long((long) scale);
			try {
				long ll = llscale.longValue();
				minScaleField.setText(NumberFormat.getInstance().format(ll));
				return;
			} catch (Exception ex) {
				// If formatting throws, the plain digits are shown. In debug mode the code then
				// falls through and clears the field instead of keeping them.
				minScaleField.setText(llscale.toString());
				if (Util.debugMode) {
				} else {
					return;
				}
			}
		}
		// A zero or negative minimum leaves the field empty, which getMinimumScale reads back as
		// 0.
		minScaleField.setText("");
	}

	public void setMaximumScaleField() {
		double scale = layer.getMaximumScale();
		// Double.MAX_VALUE is the "no upper limit" value and is shown as an empty field, matching
		// what getMaximumScale returns for empty text.
		if (scale == java.lang.Double.MAX_VALUE) {
			maxScaleField.setText("");
			return;
		}
		// Unlike the minimum, a zero or negative maximum leaves whatever text the field already
		// had.
		if (scale > 0) {
			scale = properties.map.getCartScale(scale);
			Long llscale = new Long((long) scale);
			try {
				long ll = llscale.longValue();
				maxScaleField.setText(NumberFormat.getInstance().format(ll));
			} catch (Exception ex) {
				maxScaleField.setText(llscale.toString());
			}
		}
	}

	/**
	 * Indicates whether or not the layer is scale-dependent. <P>
	 */
	public boolean isLayerScaleDependent() {
		// Reflects the last radio-button handler that ran, not the scale text fields.
		return scaleDependent;
	}

	void onSecondButtonAction(ActionEvent e) {
	}

	void onFirstButtonAction(ActionEvent e) {
	}

	void onKeyInput(KeyEvent e) {
	}

	void onMaxScaleEntered(ActionEvent e) {
	}

	/**
	 * Runs on any item change of the scale-range button, because the event's selected state is not
	 * checked.
	 */
	void enableScaleRange(ItemEvent e) {
		minScaleLabel.setEnabled(true);
		maxScaleLabel.setEnabled(true);
		minScaleField.setEnabled(true);
		maxScaleField.setEnabled(true);
		scaleDependent = true;
	}

	/**
	 * Runs on any item change of the always-show button, including its deselection when the range
	 * button is chosen.
	 */
	void disableScaleRange(ItemEvent e) {
		minScaleLabel.setEnabled(false);
		maxScaleLabel.setEnabled(false);
		minScaleField.setEnabled(false);
		maxScaleField.setEnabled(false);
		scaleDependent = false;
	}

	void selectLayerName(FocusEvent e) {
		layerNameField.setSelectionStart(0);
		layerNameField.setSelectionEnd(layerNameField.getText().length());
	}

	/**
	 * Makes the transparency text field follow the slider.
	 * 
	 */
	private class SliderChangeListener implements ChangeListener {
		JTextField textField = null;

		public SliderChangeListener(JTextField textField) {
			super();
			this.textField = textField;
		}

		/**
		 * Replaces the whole text with the slider's current value, using a remove and then an
		 * insert on the document; a BadLocationException is ignored, which can leave the field
		 * partly updated.
		 */
		public void stateChanged(ChangeEvent e) {
			JSlider slider = (JSlider) e.getSource();
			try {
				transparencyField.getDocument().remove(0, transparencyField.getDocument().getLength());
				int value = slider.getValue();
				transparencyField.getDocument().insertString(0,
						(new Integer(value)).toString(), null);
			} catch (BadLocationException ex) {
			}

		}
	}

	/**
	 * Makes the transparency slider follow the text field, keeping the value
	 * between 0 and 100. <P>
	 * @see LayerProperties
	 */
	private class TransparencyKeyListener implements KeyListener {
		JSlider slider = null;

		public TransparencyKeyListener(JSlider slider) {
			super();
			this.slider = slider;
		}

		public void keyPressed(KeyEvent e) {
		}

		/**
		 * Syncing on key release means the field text already includes the typed character.
		 */
		public void keyReleased(KeyEvent e) {

			syncSliderFromText(e);

		}

		public void keyTyped(KeyEvent e) {
		}

		private void syncSliderFromText(KeyEvent e) {
			JTextField field = (JTextField) (e.getSource());
			String text = field.getText();
			// Do error checking
			int value = 0;
			try {
				// Text that is not a whole number, such as "", "12a" or "5.5", counts as 0, but
				// the field keeps what was typed.
				value = Integer.valueOf(text).intValue();
			} catch (java.lang.NumberFormatException ex) {
				value = 0;
			}

			// Values above 100 or below 0 are clamped and written back, so typing "150" shows
			// "100" and moves the slider to 100.
			if (value > 100) {
				value = 100;
				field.setText(value + "");
			}
			;
			if (value < 0) {
				value = 0;
				field.setText(value + "");
			}
			;
			// If this changes the slider's value, SliderChangeListener rewrites the field again.
			// If the value is unchanged, no change event fires and the typed text stays as it is.
			slider.setValue(value);
		}

	}

}
