/*
 * A Swing bean that turns two string properties, dataset and rendererDetails, into a map layer.
 * Each property holds "index;value": the index picks a handler from a static registry and the text
 * after the first ';' goes to that handler. getLayer builds the layer once from the dataset
 * handler and caches it. If the layer is a FeatureLayer, it then has the indexed renderer handler
 * apply the renderer details. At design time the bean reports a fixed 32x32 size and paints its
 * icon and dataset text.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.ReadOnlyIterator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;

/** Bean wrapper that supplies layer details to a containing bean */
public class Layer extends JComponent {

	/**
	 * Shared by all Layer instances, and a handler's position is the index written into property
	 * values, so registration order fixes each handler's index.
	 */
	private static ArrayList layerHandlers = new ArrayList();
	private static ArrayList rendererHandlers = new ArrayList();

// define default layer types
	static {
		// This order fixes the built-in indices: ShapefileLayerHandler 0, ImageFileLayerHandler 1,
		// ArcImsLayerHandler 2, SDELayerHandler 3, and SimpleRendererHandler is renderer index 0.
		addLayerHandler(new ShapefileLayerHandler());
		addLayerHandler(new ImageFileLayerHandler());
		addLayerHandler(new ArcImsLayerHandler());
		addLayerHandler(new SDELayerHandler());
		addRendererHandler(new SimpleRendererHandler());
	}

	/** Used to register new layer dataset handlers */
	public static void addLayerHandler(LayerHandler handler){
		// Appends with no duplicate check, so adding the same handler twice gives it two indices.
		layerHandlers.add(handler);
	}
	/** Used to register new renderer handlers */	
	public static void addRendererHandler(RendererHandler handler){
		rendererHandlers.add(handler);
	}
	/** Get the list of registered LayerHandler's */
	public static Iterator getLayerHandlers(){
		return new ReadOnlyIterator(layerHandlers.iterator());
	}
	/** Get the list of registered RendererHandler's */	
	public static Iterator getRendererHandlers(){
		return new ReadOnlyIterator(rendererHandlers.iterator());
	}

	/**
	 * Loaded once when the class initializes, from the 32x32 colour path in LayerBeanInfo; it may
	 * be null, which paintComponent checks.
	 */
	private static Image icon = new LayerBeanInfo().getIcon(BeanInfo.ICON_COLOR_32x32);

// properties for design-time config

	private String dataset;
	
	public void setDataset(String dataset){
		this.dataset = dataset;
	}

	public String getDataset(){
		return dataset;
	}
	


	/** Lazily creates the layer from the dataset and renderer details */
	public com.esri.mo.map.dpy.Layer getLayer() throws IOException {

		// The cached layer is returned as is, so changing dataset or rendererDetails after a layer
		// exists has no effect; a null dataset yields null.
		if (layer == null && getDataset() != null){
			LayerHandler lh = findLayerHandler(getDataset());
			// An unknown index leaves layer null, so null is returned and the next call tries
			// again.
			if (lh != null)
				layer = lh.getLayer(parseValue(getDataset()));

			// Renderer details are applied only to feature layers.
			if (layer instanceof com.esri.mo.map.dpy.FeatureLayer && getRendererDetails() != null){
				RendererHandler rh = findRendererHandler(getRendererDetails());
				String details = parseValue(getRendererDetails());
				rh.setRenderer((com.esri.mo.map.dpy.FeatureLayer)layer, details);
			}

		}
		return layer;
	}

	/** Simulate name property. */
	public String getName(){
		
		String name;
		
		try {
			// Falls back to the component name if getLayer throws, including when it returns null
			// and getName fails.
			name = getLayer().getName();
		} catch (Exception ex){
			name = super.getName();
		}
		return name;
	}

/** Modify dim if bean is in design mode */
	public Dimension getPreferredSize(){
		Dimension dim = null;
		if (Beans.isDesignTime()){
			dim = getDefaultSize();
		} else {
			dim = super.getPreferredSize();
		}
		return dim;
	}

	private com.esri.mo.map.dpy.Layer layer;

// default draw method
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		if (Beans.isDesignTime()){
			if (icon != null)
				g.drawImage(icon, 10, 10, this);
			if (dataset != null)	
				g.drawString(dataset, 1, 15);
		}
	}



// Bean property utilities

	static final char getSeparator(){ return ';'; }

	/** Separates the parts of a handler's value, such as the red, green and blue of a color. */
	static final char getDelimiter(){ return ','; }

	private static final int indexOfSeparator(String value){
		return value.indexOf(getSeparator());
	}
	/**
	 * Parses the text before the first ';' as the index, so "2;abc" gives 2. A missing separator,
	 * non-numeric text or null input throws inside the try and leaves -1.
	 */
	static int parseHandlerIndex(String propValue){
		int index;

		index = -1;

		try {
			index = Integer.parseInt(propValue.substring(0, indexOfSeparator(propValue)));
		} catch (Exception ex){}

		return index;
	}

	static LayerHandler findLayerHandler(String propValue){
		LayerHandler lh = null;
		try {
			int index = parseHandlerIndex(propValue);

			// Index -1 or one past the end throws and is caught, so the method returns null.
			lh = (LayerHandler)layerHandlers.get(index);
		} catch (Exception ex){}
		return lh;
	}

	static RendererHandler findRendererHandler(String propValue){
		RendererHandler rh = null;
		try {
			int index = parseHandlerIndex(propValue);
			rh = (RendererHandler)rendererHandlers.get(index);
		} catch (Exception ex){}
		return rh;
	}

	/**
	 * A missing separator makes indexOf -1 and substring(0) the whole string, so "abc" gives
	 * "abc"; null input gives null.
	 */
	static String parseValue(String propValue){
		String value = null;
		try {
			value = propValue.substring( (indexOfSeparator(propValue) + 1) );
		} catch (Exception ex){}
		return value;
	}
	/**
	 * Inverse of the parsers: (1, "a;b") gives "1;a;b", and parseValue returns "a;b" because only
	 * the first ';' splits.
	 */
	static String encodeDetails(int handlerIndex, String propValue){
		StringBuffer b = new StringBuffer();
		b.append( String.valueOf(handlerIndex) );
		b.append( String.valueOf(getSeparator()) );

		b.append( propValue);
		return b.toString();
	}


	private String rendererDetails;

	public void setRendererDetails(String details){
		rendererDetails = details;
	}
	public String getRendererDetails(){ return rendererDetails; }



	static final String getIconPath(){ return "/com/esri/mo/res/ico/Workspace32c.gif"; }
/** Load design-time icon */
	static final Image loadDefaultIcon(){
		URL u;
		// Resolves the Layer class once and keeps it in layerClass; the icon path is absolute from
		// the classpath root.
		Class c = layerClass != null ? layerClass : (layerClass = loadClass("com.esri.mo.ui.bean.Layer"));
		u = c.getResource(getIconPath());
		return Toolkit.getDefaultToolkit().getImage(u);
	}
	static final Dimension getDefaultSize(){ return new Dimension(32, 32); }

	static Class layerClass; // cached Layer class

	static Class loadClass(String className){
		Class c;
		try {
			c = Class.forName(className);
		} catch (ClassNotFoundException ex){
			// Turns the checked exception into an Error, so callers need no handler.
			throw new NoClassDefFoundError(ex.getMessage());
		}
		return c;
	}
}
