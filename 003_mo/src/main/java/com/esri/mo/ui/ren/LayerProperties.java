/*
 * Non-modal dialog that edits one map layer: a feature layer gets Symbols, Labels and General
 * tabs, an image layer only General. The UI is built on the first setVisible, and only once
 * setLayer or setLegend and a map are in place. Apply pushes only the current tab's edits. OK runs
 * commitChanges, which applies the general settings, then the renderer and labels, redraws the map
 * and refreshes the table of contents. Failure flags keep the dialog open on bad input.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.map.dpy.DatasetLayer;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.BaseClassBreaksRenderer;
import com.esri.mo.map.draw.BaseUniqueValueRenderer;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.ScaleDependentRenderer;
import com.esri.mo.map.img.ImageLayer;
import com.esri.mo.ui.bean.Legend;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.Toc;
import com.esri.mo.ui.dlg.MessageBox;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

public class LayerProperties extends JDialog{
	/**
	 * Layer being edited; setLayer also casts it into featureLayer or imageLayer, and for those
	 * two kinds exactly one of them is set.
	 */
	DatasetLayer layer;
	// feature type recorded for image layers
	static final int imageLayerType=99;
	/**
	 * 1 when the label page should show its scale button, 0 otherwise; set by setShowScaleButton
	 * and read only when the label panel is built.
	 */
	int showScale;
	UniqueValuesRendererUI uniqueValuesUI;
	ClassBreaksRendererUI classBreaksUI;
	SimpleRenderer simpleRendererUI;
	int featureType;
	/**
	 * Index of the selected tab, kept in step by onTabChanged; onApply uses it to decide which
	 * page to apply.
	 */
	int tabIndex;
	boolean dirty;
	/**
	 * Read by the caller after the dialog closes: true after Cancel, false after an OK that got
	 * through.
	 */
	public boolean isCancelled;
	JButton scaleRangeButton,applyButton,cancelButton,okButton;
	JPanel buttonPanel;
	LayerGeneral generalPage;
	JTabbedPane tabbedPane;
	Toc toc;
	Map map;
	/**
	 * Guards the one-time buildDialog call in setVisible.
	 */
	private boolean initialized;
	private LabelRendererUI labelUI;
	private RendererUIContainer rendererContainer;
	/**
	 * Position of the edited member within a group renderer, or -1 when no member is chosen;
	 * handed on to the renderer container.
	 */
	private int rendererIndex;
	/**
	 * Set by commitChanges when the renderer page rejects its input; onOk keeps the dialog open
	 * while it is true.
	 */
	private boolean applyFailed;
	/**
	 * Set by applyLayerChanges when a scale limit is negative or the minimum is not below the
	 * maximum.
	 */
	private boolean scaleInvalid;
	private ImageLayer imageLayer;
	private FeatureLayer featureLayer = null;
	/**
	 * The renderer page is added first and the label page second, so these values double as tab
	 * indices.
	 */
	public static final int type_LABEL = 1;
	public static final int type_RENDERER = 0;
	void onScaleRange(ActionEvent e) {
		if(dirty)
	    dirty=false;
	}
	/**
	 * Applies just the page shown, with wait cursors on the dialog and map meanwhile. For a
	 * feature layer tab 0 is Symbols, 1 Labels and 2 General, and any other index commits
	 * everything. An image layer has only the General tab, so only the layer settings are applied.
	 */
	void onApply(ActionEvent e) {
		Cursor waitCursor=new Cursor(Cursor.WAIT_CURSOR);
		Cursor defaultCursor=new Cursor(Cursor.DEFAULT_CURSOR);
		setCursor(waitCursor);
	    map.setCursor(waitCursor);
	    map.getParent().setCursor(waitCursor);
	    validate();
	    if(featureLayer!=null){
	    	switch(tabIndex){
	    		case 0 : applyRendererChanges();
	    		break;
	    		case 1 : applyLabels();
	    		break;
	    		case 2 : applyLayerChanges();
	    		break;
	    		default : commitChanges();
	    	}
	        featureLayer.setNeedsRedraw(2);
	    	map.redraw();
	     	// A failed table of contents refresh is logged, so the cursors below are still
	     	// restored.
	     	try {
	     		if (toc != null)
	     			toc.refresh(featureLayer);
	     	}catch(Exception ex) {
	     		MessageCentre.get().log(this,ex);
	     	}
	     	map.repaint();
	     }else{
	    	applyLayerChanges();
	    	if (toc != null)
     			toc.refresh();
	     }
	 	 dirty=false;
	    setCursor(defaultCursor);
	    map.setCursor(defaultCursor);
	    map.getParent().setCursor(defaultCursor);
 }
	void onCancel(ActionEvent e) {
		isCancelled=true;
	    dispose();
	}
	/**
	 * Commits every page; if the scale range or the renderer input was rejected the dialog stays
	 * open for correction, otherwise it closes.
	 */
	void onOk(ActionEvent e) {
		isCancelled=false;
	    commitChanges();
	    if(scaleInvalid || applyFailed)
	    	return;
	    dirty=false;
	    dispose();
	}
 	void applyLabels(){
      labelUI.applyLabelChanges();
	}
 	boolean applyRendererChanges(){
    	return rendererContainer.applyChanges();
    }
    public void removeScaleRenderer(){
    	rendererContainer.removeScaleRenderer();
    }
    public String getNewLayerName(){
    	return generalPage.getLayerName();
    }
 	/**
 	 * Pushes the General page to the layer: transparency for image layers, then the name, then the
 	 * scale range. A rejected range shows an error, sets scaleInvalid and returns before the
 	 * layer's scales are touched; reaching the end clears the flag.
 	 */
 	void applyLayerChanges(){
 		if(imageLayer!=null){
	 		if(imageLayer instanceof com.esri.mo.map.img.ImageLayer){
	 			int trans=generalPage.getTransparency();
	 			// The page gives a percentage and the layer receives its complement as a fraction:
	 			// 25 becomes 1.0 - 0.25 = 0.75.
	 			double dtrans= 1.0-((double)trans)/100.0;
	 			imageLayer.setTransparency(dtrans);
	 			map.redraw();
	 		}
 		}
 		String name=generalPage.getLayerName();
 		if(featureLayer!=null)
 			featureLayer.setName(name);
 		else
 			imageLayer.setName(name);
 		double minScale=0;
 		double maxScale=0;
 		// With scale dependence turned off, the layer's scale limits are cleared instead.
 		if(generalPage.isLayerScaleDependent()){
	 		minScale=generalPage.getMinimumScale();
	 		maxScale=generalPage.getMaximumScale();
	      	if(minScale <0 || maxScale <0){
	      		MessageBox.showMessageDialog(null,Resource.getBundleText("Scale_range_must_be"),Resource.getBundleText("LayerGeneral_Properties"), JOptionPane.ERROR_MESSAGE);
	      		scaleInvalid=true;
	      		return;
	      	}
	    	// Example: a minimum of 50000 with a maximum of 10000 is rejected, as are two equal
	    	// values.
	    	if(minScale >= maxScale){
	    		MessageBox.showMessageDialog(null,Resource.getBundleText("LayerProperties_WrongScaleMessage"),Resource.getBundleText("LayerGeneral_Properties"), JOptionPane.ERROR_MESSAGE);
	    		scaleInvalid=true;
	    		return;
	    	}
	    	if (minScale >= 0){
	    		if (featureLayer != null)
	    			featureLayer.setMinimumScale(minScale);
	    		else 
	    			imageLayer.setMinimumScale(minScale);
	    	}
            if (maxScale > 0) {
                if (featureLayer != null)
                    featureLayer.setMaximumScale(maxScale);
                else
                    imageLayer.setMaximumScale(maxScale);
            }
 		}else{
 			if(featureLayer!=null)
            	featureLayer.clearScales();
            else
            	imageLayer.clearScales();
 		}
 		scaleInvalid=false;
 	}
 	/**
 	 * Applies the layer settings, then the renderer and labels, then redraws and refreshes the
 	 * table of contents. The renderer is applied even if the scale range was just rejected; onOk
 	 * checks both flags afterwards. A failed renderer validation sets applyFailed and skips the
 	 * labels and the redraw.
 	 */
 	void commitChanges(){
 		applyLayerChanges();
 		if(featureLayer!=null){
	 		if(!applyRendererChanges()){applyFailed=true;return;}
	 		applyLabels();
	        featureLayer.setNeedsRedraw(2);
	        map.redraw();
	        if (toc != null) {
	            try {
	                toc.refresh(featureLayer);
	            } catch(Exception ex) {
	                MessageCentre.get().log(this,ex);
	            }
	        }
 		}else{
 			try {
     			if (toc != null) {
     				toc.refresh();
     			}
     		 }catch(Exception ex) {
     			MessageCentre.get().log(this,ex);
     		 }
 		}
 		applyFailed=false;
 	}
 	int getTabIndex(){
 		return tabIndex;
 	}
 	protected Renderer getRenderer(){
 		return rendererContainer.getRenderer();
 	}
 	/**
 	 * Builds the label page from the layer's current label renderer. The scale button appears only
 	 * if setShowScaleButton(true) was called before the dialog was built.
 	 */
 	private JPanel createLabelPanel(){
 		int type=Util.getFeatureType(featureLayer);
 		boolean showScaleButton=false;
 		if(showScale==1)
 			showScaleButton=true;
        labelUI= new LabelRendererUI(type,featureLayer,featureLayer.getLabelRenderer(),map,showScaleButton);
        return labelUI;
 	}
 	/**
 	 * Picks the editor that matches the renderer's kind; a renderer of none of the listed kinds
 	 * leaves the combo's selection as it is.
 	 */
 	private void selectRendererUI(Renderer currenderer){
 		if (currenderer instanceof com.esri.mo.map.draw.SimpleRenderer)
			rendererContainer.setActiveRendererUI(simpleRendererUI);
		else if (currenderer instanceof ClassBreaksRendererUI)
			rendererContainer.setActiveRendererUI(classBreaksUI);
		else if (currenderer instanceof BaseClassBreaksRenderer)
			rendererContainer.setActiveRendererUI(classBreaksUI);
		else if (currenderer instanceof BaseUniqueValueRenderer)
			rendererContainer.setActiveRendererUI(uniqueValuesUI);
 	}
 	/**
 	 * Builds the three renderer editors, each seeded with the layer's current renderer, and
 	 * registers them in the order simple, class breaks, unique values. Inside a group renderer, a
 	 * non-negative rendererIndex picks the member to edit, and -1 selects the simple editor. A
 	 * scale-dependent renderer is unwrapped so that its inner renderer decides the editor.
 	 */
 	private JPanel createSymbolPanel(){
 		rendererContainer = new RendererUIContainer(this, map, toc, featureLayer,rendererIndex);
 		Renderer currenderer = featureLayer.getRenderer();
		if (currenderer instanceof GroupRenderer && rendererIndex > -1) {
			 currenderer = ((GroupRenderer)currenderer).rendererAt(rendererIndex);
		}
 		simpleRendererUI=new SimpleRenderer(featureLayer.getFeatureClass().getFeatureType(), currenderer,map);
 		classBreaksUI=new ClassBreaksRendererUI(map,featureLayer.getFeatureClass().getFeatureType(),
 				featureLayer,currenderer);
 		uniqueValuesUI=new UniqueValuesRendererUI(map,featureLayer.getFeatureClass().getFeatureType(),
 				featureLayer,currenderer);
 		rendererContainer.addRendererUI(simpleRendererUI);
 		rendererContainer.addRendererUI(classBreaksUI);
 		rendererContainer.addRendererUI(uniqueValuesUI);
 		if (currenderer instanceof GroupRenderer) {
 			if (rendererIndex == -1) {
 				rendererContainer.setActiveRendererUI(simpleRendererUI);
 				return rendererContainer;
 			}
 			currenderer = ((GroupRenderer)currenderer).rendererAt(rendererIndex);
 		}
 		if (currenderer instanceof ScaleDependentRenderer) {
			 currenderer = ((ScaleDependentRenderer)currenderer).getRenderer();
			 selectRendererUI(currenderer);
 		}else{
			selectRendererUI(currenderer);
 		}
 		return rendererContainer;
 	}
 	/**
 	 * Errors such as an index outside the tab range are logged rather than thrown.
 	 */
 	public void setSelectedTabIndex(int index) {
 		try {
 			tabbedPane.setSelectedIndex(index);
 		} catch(Exception ex) {
 			MessageCentre.get().log(this,ex);
 		}
 	}
 	/**
 	 * The scale range button is visible only while the Labels tab is selected.
 	 */
 	void onTabChanged(ChangeEvent e){
    	tabIndex=tabbedPane.getSelectedIndex();
    	if(tabIndex==type_LABEL)
    		scaleRangeButton.setVisible(true);
    	else
     		scaleRangeButton.setVisible(false);
    }
	/**
	 * Needs the layer and map already set. Feature layers get Symbols and Labels ahead of General,
	 * so General is index 2 for them and 0 for image layers.
	 */
	void buildDialog(){
	    if(imageLayer !=  null)
			generalPage = new LayerGeneral(this,imageLayer);
	    else
	    	generalPage = new LayerGeneral(this,featureLayer);
	    okButton.addActionListener(new LayerPropertiesResetListener(this));
	    cancelButton.addActionListener(new LayerPropertiesHelpListener(this));
	    applyButton.addActionListener(new LayerPropertiesCancelListener(this));
    	scaleRangeButton.setVisible(false);
    	scaleRangeButton.addActionListener(new LayerPropertiesApplyListener(this));
    	buttonPanel.add(okButton);
    	buttonPanel.add(cancelButton);
    	buttonPanel.add(applyButton);
    	tabbedPane.setBorder(new EmptyBorder(5,5,5,5));
    	if (featureLayer!=null) {
	    	tabbedPane.addTab(Resource.getBundleText("LayerProperties_Symbols"), createSymbolPanel());
	    	tabbedPane.addTab(Resource.getBundleText("LayerProperties_Labels"),   createLabelPanel());
    	}
    	tabbedPane.addTab(Resource.getBundleText("LayerProperties_General"), generalPage);
    	tabbedPane.addChangeListener(new LayerPropertiesChangeListener(this));
    	getContentPane().setLayout(new BorderLayout());
    	getContentPane().add(tabbedPane,BorderLayout.CENTER);
    	getContentPane().add(buttonPanel,BorderLayout.SOUTH);
	}
    /**
     * The first call builds the dialog, but only once both a layer and a map are set; until then
     * the call is ignored and nothing is shown.
     */
    public void setVisible(boolean flag) {
		if (!initialized) {
			if (layer == null || map == null)
				return;
			buildDialog();
			initialized = true;
		}
		super.setVisible(flag);
	}

 	public void setShowScaleButton(boolean flag){
 		if(flag)
 			showScale=1;
 		else
 			showScale=0;
 	}
  	public void setIndex(int list) {
  		rendererIndex = list;
  	}
	/**
	 * Takes the table of contents, its map and the layer from a legend entry, which leaves the
	 * dialog ready to build.
	 */
	public void setLegend(Legend legend){
		toc = legend.getToc();
		map = toc.getMap();
		DatasetLayer lay=(DatasetLayer)legend.getLayer();
		setLayer(lay);
	}
	/**
	 * Records the layer as a feature or an image layer and titles the dialog with its name; a
	 * layer of any other kind only sets the title.
	 */
	public void setLayer(DatasetLayer lay){
	 	this.layer = lay;
	 	if (layer instanceof com.esri.mo.map.dpy.FeatureLayer){
	 		featureLayer = (FeatureLayer)layer;
	 		featureType=Util.getFeatureType(featureLayer);
	 	}
	 	else if (layer instanceof com.esri.mo.map.img.ImageLayer){
	 		imageLayer=(ImageLayer)layer;
	 		featureType=imageLayerType;
	 	}
	 	String title=Resource.formatMessage1("LayerProperties__Properties", lay.getName()) ;
	 	super.setTitle(title);
	}
	public Toc getToc(){
		return toc;
	}
	public void setToc(Toc t){
	 	toc = t;
	}
	public Map getMap(){
		return map;
	}
	public void setMap(Map m){
		map = m;
	}
	/**
	 * Non-modal dialog centred on the frame with a fixed size, slightly taller on Unix.
	 */
	public LayerProperties(Frame frame) {
		super(frame,false);
		featureLayer = null;
		imageLayer=null;
		scaleInvalid=false;
		applyFailed=false;
		initialized = false;
		tabbedPane = new JTabbedPane();
		buttonPanel= new JPanel(new FlowLayout(FlowLayout.RIGHT,3,5),false);
		okButton=new JButton(Resource.getBundleText("LayerProperties___OK__"));
	    cancelButton=new JButton(Resource.getBundleText("LayerProperties_Cancel"));
	    applyButton=new JButton(Resource.getBundleText("LayerProperties_Apply_"));
	    scaleRangeButton=new JButton(Resource.getBundleText("LayerProperties_Scale_Range"));
	    isCancelled=false;
		dirty=false;
		tabIndex=0;
		featureType=0;
		if(Util.isUnix())
			setSize(330, 440);
		else
		   setSize(330, 425);
		setLocationRelativeTo(frame);
		setResizable(false);
	}
	public LayerProperties(){
		this(null);
	}
}
