/*
 * Builds one tab of a layer-properties dialog: a name field, a choice between always showing the
 * layer and showing it only within a scale range, a read-only block describing where the layer's
 * data comes from, and, for image layers, an opacity slider. The constructor stores the owning
 * LayerProperties and the Layer, then initComponents fills every widget from the layer and lays
 * them out. Scale limits are shown as whole cartographic denominators through
 * owner.map.getCartScale and turned back into map scales through owner.map.getScale when the
 * getters run, so owner and its map must be usable from construction on. Listener classes
 * registered in initComponents route events to the underscore-named handlers, which enable or
 * disable the scale fields and set the scaleDependent flag. The dialog then reads the edited
 * values back through the public getters.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.client.sde.SDE;
import com.esri.mo.file.shp.ShapefileFolder;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerInfo;
import com.esri.mo.map.dpy.LayerSource;
import com.esri.mo.map.img.BaseImageDirectory;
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
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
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

public class LayerGeneral extends JPanel {
    BorderLayout borderLayout = new BorderLayout();
    JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel contentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
    JLabel nameLabel = new JLabel(Resource.getBundleText("LayerName"));
    JRadioButton alwaysShowRadio = new JRadioButton(Resource.getBundleText(
			"Always_show_layer"), true);
    JRadioButton scaleRangeRadio = new JRadioButton(Resource.getBundleText(
                    "Only_show_layer_in_the_following_scale_range_"), false);
    ButtonGroup scaleModeGroup = new ButtonGroup();
    JLabel minScaleLabel = new JLabel(Resource.getBundleText("Never_below_1__"));
    JLabel maxScaleLabel = new JLabel(Resource.getBundleText("Never_above_1__"));
    JTextField nameField = new JTextField();
    JTextField minScaleField = new JTextField();
    JTextField maxScaleField = new JTextField();
    JCheckBox visibleCheckBox = new JCheckBox(Resource.getBundleText(
			"Visible"), true);
    LayerProperties owner;
    Layer layer;
    JButton firstButton = new JButton();
	JButton secondButton = new JButton();
    /**
     * Mirrors which scale radio handler ran last; false matches alwaysShowRadio starting selected.
     */
    boolean scaleDependent = false;
    JPanel infoPanel = new JPanel();
    JLabel sizeCaptionLabel = new JLabel();
    JLabel typeCaptionLabel = new JLabel();
    JLabel nameCaptionLabel = new JLabel();
    FlowLayout panelLayout = new FlowLayout();
    JLabel pathLabel = new JLabel();
    JLabel typeValueLabel = new JLabel();
    JLabel sizeValueLabel = new JLabel();
    FlowLayout infoLayout = new FlowLayout();
    TitledBorder infoBorder;
    Border etchedBorder, emptyBorder;
    Box rootBox;
    Box topRow;
	Box alwaysShowRow;
	Box scaleRangeRow;
	Box minScaleRow;
	Box maxScaleRow;
    private boolean modified = false;
    /**
     * Range 0..100 and starts at 0; the value is an opacity percentage, as set in
     * createTransparencyPanel, and transparencyField shows the same number in four columns.
     */
    JSlider transparencySlider = new JSlider(0, 100, 0);
    JTextField transparencyField = new JTextField("0",4);

    /**
     * Selects the whole name on focus so typing replaces it; wired through LayerFocusListener in
     * initComponents.
     */
    void nameField_focusGained(FocusEvent e) {
    	nameField.setSelectionStart(0);
    	nameField.setSelectionEnd(nameField.getText().length());
		
    }

    void nameField_actionPerformed(ActionEvent e) {
    	
    }

    void nameField_keyTyped(KeyEvent e) {
    	
    }

    /**
     * The event is not inspected: any call disables both scale labels and fields and clears
     * scaleDependent.
     */
    void alwaysShowRadio_itemStateChanged(ItemEvent e) {
        minScaleLabel.setEnabled(false);
        maxScaleLabel.setEnabled(false);
        minScaleField.setEnabled(false);
        maxScaleField.setEnabled(false);
    	scaleDependent = false;
    }

    /**
     * Counterpart of the handler above; any call enables the range inputs and sets scaleDependent.
     */
    void scaleRangeRadio_itemStateChanged(ItemEvent e) {
        minScaleLabel.setEnabled(true);
        maxScaleLabel.setEnabled(true);
        minScaleField.setEnabled(true);
        maxScaleField.setEnabled(true);
    	scaleDependent = true;
    }

    void firstButton_actionPerformed(ActionEvent e) {
    	
    }
	
	void secondButton_actionPerformed(ActionEvent e) {
	
	}

    /**
     * Reports the flag set by the radio handlers; the radio chosen at the end of initComponents is
     * selected after the item listeners are attached.
     */
    public boolean isLayerScaleDependent(){
        return scaleDependent;
    }

    /**
     * Double.MAX_VALUE marks "no upper limit" and is shown as an empty field, which
     * getMaximumScale maps back to MAX_VALUE; a non-positive scale leaves the field's current text
     * untouched.
     */
    public void setMaximumScaleField(){
    	double scale = layer.getMaximumScale();
        if (scale == Double.MAX_VALUE) {
            maxScaleField.setText(""); // no max scale
            return;
        }
        if(scale>0){
        	// The cast truncates the cartographic scale, so 25000.7 becomes 25000, formatted with
        	// locale grouping such as "25,000".
        	Long longValue = new Long(
        			(long)owner.map.getCartScale(scale));
            try { //Use a formatted value if possible.
              maxScaleField.setText(
                  NumberFormat.getInstance().format(longValue));
            }
            catch(Exception ex) {
              // Fallback prints the plain digits, e.g. "25000".
              maxScaleField.setText(longValue.toString());
            }
        } else {
            return;
        }      
    }

    public void setMinimumScaleField(){
    	double scale = layer.getMinimumScale();
        // Written as a negated test so NaN, zero and negative values all count as "no lower limit"
        // and clear the field.
        if (!(scale > 0)) {
            minScaleField.setText("");
            return;
        }
        Long longValue = new Long((long)owner.map.getCartScale(scale));
        try { //Use a formatted value if possible.
          minScaleField.setText( 
              NumberFormat.getInstance().format(longValue)); 
        }
        catch(Exception ex) {
          minScaleField.setText(longValue.toString());
        }
    }

    /**
     * Inverse of setMaximumScaleField: empty text gives Double.MAX_VALUE (no limit), text
     * NumberFormat cannot parse gives -1, otherwise the denominator is turned back into a map
     * scale by owner.map.getScale.
     */
    public double getMaximumScale() {
        Number number;
        String s = maxScaleField.getText();
        if (s.length() == 0) {
        	return Double.MAX_VALUE;
        }
        try {
          // NumberFormat.parse reads the longest valid prefix, so "25,000m" parses as 25000 while
          // "abc" throws and returns -1.
          number = NumberFormat.getInstance().parse(s);
        }
        catch(Exception ex) {
          return -1;
        }
        // longValue truncates, so "0.5" becomes 0 and is rejected as -1 below.
        long longValue = number.longValue();
        if (longValue == 0) {
        	return -1;
        }
        return owner.map.getScale(longValue);
    }

    /**
     * Empty text returns 0, the same "no lower limit" value that setMinimumScaleField treats as
     * blank; callers must tell 0 (no limit) from -1 (unreadable or zero input).
     */
    public double getMinimumScale() {
        Number number;
        String s = minScaleField.getText();
        if (s.length() == 0) {
        	return 0;
        }
        try {	
          number = NumberFormat.getInstance().parse(s);
        }
        catch(Exception ex) {
          return -1;
        }
        long longValue = number.longValue();
        if (longValue == 0) {
        	return -1;
        }
    	return owner.map.getScale(longValue);
    }

    /**
     * Maps the numeric geometry code 0..3 to localized Point, Line, Polygon or Image text; any
     * other code keeps the "Unknown_Type" text.
     */
    private String getLayerTypeText(LayerInfo layerInfo){
    	String result = Resource.getBundleText("Unknown_Type");
        int type = layerInfo.getType();
        if (type == 2) {
        	result = Resource.getBundleText("Polygon");
        }
        else if (type == 1) {
        	result = Resource.getBundleText("Line");
        }
        else if (type == 0) {
        	result = Resource.getBundleText("Point");
        }
        else if (type == 3) {
            result = Resource.getBundleText("Image");
        }
        return result;
    }

    /**
     * Picks label texts by the runtime class of the layer's source; every label starts as the
     * "Unknown" text, so a source matching no branch, or a branch that throws, leaves those
     * defaults in place.
     */
    private void updateSourceLabels(){
    	String path = Resource.getBundleText("Unknown");
    	String typeString = Resource.getBundleText("Unknown");
    	String sizeString = Resource.getBundleText("Unknown");
    	LayerSource layerSource = layer.getLayerSource();
    	LayerInfo layerInfo = layer.getLayerInfo();
        if (layerSource instanceof com.esri.mo.map.img.BaseImageDirectoryLayerSource) {
        	// Only a dataset that is a BaseImageFile yields a path; the size label is never set in
        	// this branch.
        	if(layerInfo.getDataset() instanceof com.esri.mo.map.img.BaseImageFile){
            	path = ((BaseImageFile)layerInfo.getDataset()).getPath();
            	String fileName = (new File(path)).getName();
            	// Requires a dot that is not the last character: "roads.tif" checks extension
            	// "tif" with BaseImageDirectory.isHidden, while "roads" or "roads." keeps the type
            	// Unknown.
            	if((fileName.lastIndexOf('.')!=-1)&&
            			(fileName.lastIndexOf('.')+1 != fileName.length())){
            		if(BaseImageDirectory.isHidden(fileName.substring((fileName.lastIndexOf('.')+1)))){
                		typeString = Resource.getBundleText("Image_will_not_appear_in_the_map");
            		} else {
                		typeString = Resource.getBundleText("Image");
            		}
            	}
            }
        }
        else if (layerSource instanceof com.esri.mo.file.shp.ShapefileFolder) {
            ShapefileFolder shpFolder = (ShapefileFolder) layerSource;
            try {
                  // Joins folder, platform separator, layer info name and ".shp"; folder "/data"
                  // and name "roads" on a Unix system give "/data/roads.shp".
                  path = shpFolder.getPath() +
                      System.getProperty("file.separator") +
                      layerInfo.getName() + ".shp";
                  typeString = "Shapefile (" +
                      getLayerTypeText(layerInfo) + ")";
                  int size = layerInfo.getSize();
                  // A size of zero or less keeps the Unknown text instead of showing "0".
                  if(size>0){
                	  sizeString = (new Integer(size)).toString();
                  } else {
                	  sizeString = Resource.getBundleText("Unknown");
                  }
            }
            catch (Exception ae) {
                  // Assignments made before the failure stay, e.g. if getSize throws, path and
                  // type are shown but size stays Unknown.
                  MessageCentre.get().log(this,ae);
            }
        } 
        else if (layerSource instanceof com.esri.mo.client.sde.SDE) {
        	try{
        		SDE sde = (SDE) layerSource;
                // Shown as host:instance followed by a space and the layer name.
                path = sde.getHost() + ":" + sde.
                                getInstance() +" " + layer.getName();
                typeString = "SDE (" + getLayerTypeText(layerInfo) + ")";
                sizeString = Resource.getBundleText("Not_Available");
        	} catch (Exception ae) {
        		MessageCentre.get().log(this,ae);
        	}
        }
        else if (layerSource instanceof com.esri.mo.client.aims.FeatureServer) {
        	// For this and the following remote service sources, the path label shows the layer
        	// name and size stays Unknown.
        	path = layer.getName();
        	typeString = Resource.getBundleText("ArcIMS_Feature_MapService");
        }
        else if (layerSource instanceof com.esri.mo.client.aims.ImageServer) {
        	path = layer.getName();
        	typeString = Resource.getBundleText("ArcIMS_Image_MapService");
        }
        else if (layerSource instanceof com.esri.mo.client.av.ArcViewIMS) {
        	path = layer.getName();
        	typeString = Resource.getBundleText("ArcView_IMS_MapService");
        }
        else if (layerSource instanceof com.esri.mo.client.mo.AEWeb) {
        	path = layer.getName();
        	typeString = Resource.getBundleText("MapObjects_IMS_MapService");
        }
        pathLabel.setText(path);
        // The tooltip repeats the path because the label's preferred width is fixed at 250 pixels
        // and a long path may be cut off.
        pathLabel.setToolTipText(path);
        typeValueLabel.setText(typeString);
        sizeValueLabel.setText(sizeString);
    }

    /**
     * Returns the raw field text, untrimmed and possibly empty.
     */
    public String getLayerName(){
    	String name = nameField.getText();
    	return name;
    }
    
    /**
     * Grid row one holds the slider over 18 columns, the number field in one column and "%" ending
     * the row; row two puts "0%" across 17 columns at the west and "100%" in the next column at
     * the east, so the end labels sit near the slider's ends without tracking its knob.
     */
    private JPanel createSliderPanel(){
    	GridBagLayout gbp = new GridBagLayout();
    	GridBagConstraints c = new GridBagConstraints();
    	JPanel sliderPanel = new JPanel();
    	sliderPanel.setLayout(gbp);
    	// WEST stays in force for the field and "%" label until it is switched to EAST for the
    	// last label.
    	c.anchor = GridBagConstraints.WEST;
    	c.fill=GridBagConstraints.HORIZONTAL;
    	c.gridwidth=18;
    	c.gridheight=1;
    	gbp.setConstraints(transparencySlider, c);
    	sliderPanel.add(transparencySlider);
    	c.gridwidth = 1;
    	c.fill = GridBagConstraints.NONE;
    	gbp.setConstraints(transparencyField, c);
    	sliderPanel.add(transparencyField);
    	// REMAINDER ends the first row so the next label starts row two.
    	c.gridwidth = GridBagConstraints.REMAINDER;
    	JLabel percentLabel = new JLabel("%");
    	gbp.setConstraints(percentLabel, c);
    	sliderPanel.add(percentLabel);
    	// Now add "0%" to the left. This label won't follow the slider position
    	c.gridwidth=17;
    	c.fill=GridBagConstraints.NONE;
    	JLabel labelLeft = new JLabel("0%");
    	gbp.setConstraints(labelLeft, c);
    	sliderPanel.add(labelLeft);
    	// and at last "100%" to the right
    	c.anchor=GridBagConstraints.EAST;
    	c.gridwidth=1;
    	c.fill=GridBagConstraints.NONE;
    	JLabel labelRight = new JLabel("100%");
    	gbp.setConstraints(labelRight,c);
    	sliderPanel.add(labelRight);
    	return sliderPanel;
    }
    /**
     * Casts layer to ImageLayer, so it must only be called for image layers, as initComponents
     * ensures.
     */
    private JPanel createTransparencyPanel(){
        JPanel transparencyPanel = null;
    	// Listeners are attached before the initial values are set below, so they see the layer's
    	// value whenever it differs from the slider's starting 0.
    	transparencySlider.addChangeListener(new LayerGeneralSliderListener(this, transparencyField));
    	transparencyField.addKeyListener(new LayerGeneralKeyListener(this, transparencySlider));
    	transparencyPanel = new JPanel(); 
    	transparencyPanel.setLayout(new BorderLayout());
        JLabel label = new JLabel(Resource.getBundleText(
                "Transparency"));
    	transparencyPanel.add(label, BorderLayout.NORTH);
    	transparencyPanel.add(createSliderPanel());
        ImageLayer im = (ImageLayer)layer;
        // Transparency is read as a fraction; 0.25 gives 75, and the int cast truncates, so 0.333
        // gives 66.7 and then 66.
        Integer i = new Integer((int)(100 - im.getTransparency()*100)); // transparency as opacity percent
        transparencyField.setText(i.toString());
        transparencySlider.setValue(i.intValue());
    	return transparencyPanel;
    }
    /**
     * Returns the slider's opacity percentage 0..100, not the transparency fraction; an untouched
     * slider for a layer at 0.25 returns 75.
     */
    public int getTransparency(){
    	return transparencySlider.getValue();
    }
    /**
     * updateSourceLabels and later steps dereference layer, so a null layer throws out to the
     * constructor, which only prints the trace and leaves a partly built panel.
     */
    private void initComponents() throws Exception {
        // Axis 0 is BoxLayout.X_AXIS, so the info block lays out left to right; axis 1 at
        // westPanel stacks vertically.
        infoPanel.setLayout(new BoxLayout(infoPanel, 0));
        etchedBorder = BorderFactory.createEtchedBorder(Color.white,
                                                        new Color(148, 145,
                140));
        infoBorder = new TitledBorder(etchedBorder, Resource.getBundleText(
            "Layer_Information"));
        // Insets of 20 on the left and 10 on the right pad the name row.
        emptyBorder = BorderFactory.createEmptyBorder(0, 20, 0, 10);
        this.setLayout(borderLayout);
        rootBox = Box.createVerticalBox();
        topRow = Box.createHorizontalBox();
        alwaysShowRow = Box.createHorizontalBox();
        scaleRangeRow = Box.createHorizontalBox();
        minScaleRow = Box.createHorizontalBox();
        maxScaleRow = Box.createHorizontalBox();
        Box bottomRow = Box.createHorizontalBox();
        Component alwaysShowHorizontalRigidArea = Box.createRigidArea(new Dimension(20, 10));
        Component scaleRangeHorizontalRigidArea = Box.createRigidArea(new Dimension(20, 10));
        Component minHorizontalRigidArea = Box.createRigidArea(new Dimension(8, 0));
        Component maxHorizontalRigidArea = Box.createRigidArea(new Dimension(8, 0));
        Component minScaleHorizontalRigidArea = Box.createRigidArea(new Dimension(5, 0));
        Component maxScaleHorizontalRigidArea = Box.createRigidArea(new Dimension(5, 0));
        Component minHorizontalGlue = Box.createHorizontalGlue();
        Component alwaysShowHorizontalGlue = Box.createHorizontalGlue();
        Component scaleRangeHorizontalGlue = Box.createHorizontalGlue();
        Component maxHorizontalGlue = Box.createHorizontalGlue();
        Component bottomHorizontalGlue = Box.createHorizontalGlue();
        Dimension dim = new Dimension(20, 20);
        headerPanel.setBorder(emptyBorder);
        headerPanel.setPreferredSize(new Dimension(438, 50));
        headerPanel.setLayout(infoLayout);
        nameField.setPreferredSize(new Dimension(350, 21));
        if(layer != null){
        	nameField.setText(layer.getName());
        }
        nameField.addFocusListener(new LayerFocusListener(this));
        ButtonGroup group = new ButtonGroup();
        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        contentPanel.setLayout(panelLayout);
        minScaleLabel.setEnabled(false);
        minScaleField.setEnabled(false);
        // The min field gets a key listener and the max field an action listener; both forward to
        // this panel through the listener classes.
        minScaleField.addKeyListener(new LayerKeyPressListener(this));
        maxScaleField.setEnabled(false);
        maxScaleField.addActionListener(new LayerGeneralActionHandler(this));
        maxScaleLabel.setEnabled(false);
        scaleRangeRadio.addItemListener(new LayerGeneralComboListener(this));
        alwaysShowRadio.addItemListener(new LayerGeneralItemListener(this));
        infoPanel.setBorder(infoBorder);
        infoPanel.setPreferredSize(new Dimension(300, 100));
        sizeCaptionLabel.setPreferredSize(new Dimension(50, 17));
        sizeCaptionLabel.setText(Resource.getBundleText("Size"));
        typeCaptionLabel.setPreferredSize(new Dimension(50, 17));
        typeCaptionLabel.setText(Resource.getBundleText("Type_"));
        nameCaptionLabel.setPreferredSize(new Dimension(250, 20));
        nameCaptionLabel.setText(Resource.getBundleText("Name_"));
        nameCaptionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        pathLabel.setPreferredSize(new Dimension(250, 20));
        typeValueLabel.setPreferredSize(new Dimension(200, 20));
        sizeValueLabel.setPreferredSize(new Dimension(200, 20));
        // Fills the path and type labels from the layer source before they are placed in
        // westPanel.
        updateSourceLabels();
        infoLayout.setAlignment(FlowLayout.LEFT);
        group.add(alwaysShowRadio);
        group.add(scaleRangeRadio);
        firstButton.setMinimumSize(dim);
        firstButton.setPreferredSize(dim);
        firstButton.addActionListener(new LayerGeneralButtonListener(this));
		secondButton.setMinimumSize(dim);
        secondButton.setPreferredSize(dim);
        secondButton.addActionListener(new LayerGeneralActionListener(this));
        visibleCheckBox.setVisible(layer.isVisible());
        minScaleField.setMaximumSize(new Dimension(120, 21));
        minScaleField.setMinimumSize(new Dimension(40, 21));
        minScaleField.setPreferredSize(new Dimension(40, 20));
        // Stored limits are read here so the radio choice below uses the layer's raw values rather
        // than the formatted field text.
        double minScale = layer.getMinimumScale();
        double maxScale = layer.getMaximumScale();
        maxScaleField.setMaximumSize(new Dimension(120, 20));
        maxScaleField.setMinimumSize(new Dimension(40, 21));
        maxScaleField.setPreferredSize(new Dimension(40, 20));
        setMaximumScaleField();
        setMinimumScaleField();
        // Range mode is chosen when a lower limit is positive or an upper limit is finite and
        // positive: min 0 with max MAX_VALUE selects always-show, while min 0 with max 50000
        // selects the range radio and, through its listener, enables the fields.
        if ((minScale > 0) || (maxScale != Double.MAX_VALUE && maxScale > 0)) {
            scaleRangeRadio.setSelected(true);
        } else {
            alwaysShowRadio.setSelected(true);
        }
        add(headerPanel, BorderLayout.NORTH);
        headerPanel.add(nameLabel, null);
        headerPanel.add(nameField, null);
        alwaysShowRow.add(alwaysShowHorizontalRigidArea);
        alwaysShowRow.add(alwaysShowRadio);
        alwaysShowRow.add(alwaysShowHorizontalGlue);
        scaleRangeRow.add(scaleRangeHorizontalRigidArea);
        scaleRangeRow.add(scaleRangeRadio);
        scaleRangeRow.add(scaleRangeHorizontalGlue);
        minScaleRow.add(minScaleLabel);
        minScaleRow.add(minScaleHorizontalRigidArea);
        minScaleRow.add(minScaleField);
        minScaleRow.add(minHorizontalRigidArea);
        maxScaleRow.add(maxScaleLabel);
        maxScaleRow.add(maxScaleHorizontalRigidArea);
        maxScaleRow.add(maxScaleField);
        maxScaleRow.add(maxHorizontalRigidArea);
        
        // Rows stack top to bottom: always-show radio, range radio, min row, max row, with topRow
        // and bottomRow as empty boxes.
        rootBox.add(topRow);
        rootBox.add(alwaysShowRow);
        rootBox.add(scaleRangeRow);
        rootBox.add(minScaleRow);
        rootBox.add(maxScaleRow);
        rootBox.add(bottomRow);
        JPanel sourcePanelLabel = new JPanel();
        sourcePanelLabel.setLayout(new BoxLayout(sourcePanelLabel, 0));
        JPanel westPanel = new JPanel();
        westPanel.setLayout(new BoxLayout(westPanel, 1));
        nameCaptionLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        pathLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        westPanel.add(nameCaptionLabel);
        westPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        westPanel.add(pathLabel);
        westPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        sourcePanelLabel.add(typeCaptionLabel);
        sourcePanelLabel.add(Box.createRigidArea(new Dimension(10, 0)));
        sourcePanelLabel.add(typeValueLabel);
        sourcePanelLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        westPanel.add(sourcePanelLabel);
        // A 20-pixel strut indents the info text inside the titled border.
        infoPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        infoPanel.add(westPanel);
        JPanel transparencyPanel = null;
        // Same ImageLayer test that makes the cast in createTransparencyPanel hold; the prints
        // echo the layer name and type code to standard output.
        if (layer instanceof ImageLayer) {
        	transparencyPanel = createTransparencyPanel();
            System.out.println("layer name=" + layer.getName());
            System.out.println("layer name=" + layer.getLayerInfo().getType());
        }

        contentPanel.add(rootBox);
        contentPanel.add(infoPanel);
        // Repeats the test, so transparencyPanel is non-null whenever it is added.
        if (layer instanceof ImageLayer) {
        	contentPanel.add(transparencyPanel);
        }
        add(contentPanel, BorderLayout.CENTER);
    }
    /**
     * Stores both references before initComponents, which reads them; any exception from building
     * is printed, not rethrown, so construction always returns a panel.
     */
    public LayerGeneral(LayerProperties propertyDialog,Layer layer) {
        this.owner  = propertyDialog;
        this.layer  = layer;
        try {
            initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
