/*
 * Design-time bean that stands for a map layer and builds the real layer lazily at runtime from
 * two strings of the form index;detail, a dataset key and a renderer key. The index picks a
 * handler from static registries filled in the static initializer. The text after the first
 * semicolon is passed to that handler. At design time the component instead paints its icon and
 * dataset name at a fixed 32 by 32 size.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.FeatureLayer;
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

/**
 * The properties of the <b>Layer</b> bean are set during design time 
 * while the actual layer is created during runtime.
 */
public class Layer extends JComponent {
	static Class layerClass;
	private static Image icon; 
	private com.esri.mo.map.dpy.Layer layer;
	private String rendererDetails;
	private String dataset;
	/**
	 * A handler's position in these lists is the index encoded in keys, so registration order
	 * matters. The static block puts the map service, image service, ArcIMS and ArcSDE layer
	 * handlers at 0 to 3 and the simple renderer handler at 0.
	 */
	private static ArrayList layerHandlers = new ArrayList();
	private static ArrayList rendererHandlers = new ArrayList();

	static {
    addLayerHandler(new MapServiceLayerHandler());
    addLayerHandler(new ImageServiceLayerHandler());
    addLayerHandler(new ArcImsLayerHandler());
    addLayerHandler(new ArcSdeLayerHandler());
    addRendererHandler(new SimpleRendererHandler());
    // The icon comes from LayerBeanInfo, whose 32-pixel color path is the getIconPath value
    // defined here.
    icon = new LayerBeanInfo().getIcon(BeanInfo.ICON_COLOR_32x32);
	}
	
	static Class classForName(String name) {
	    try {
	        return Class.forName(name);
	    }catch (ClassNotFoundException ex) {
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}	
	
  public void setRendererDetails(String details) {
   rendererDetails = details;; 
  }
     
  public String getRendererDetails() {
    return rendererDetails;
  }
 
	/**
	 * Builds the key the find methods parse; for example, buildKey(2, "host") gives "2;host".
	 */
	static String buildKey(int i, String name) {
    StringBuffer buf = new StringBuffer();
    buf.append(String.valueOf(i));
    buf.append(String.valueOf(getSeparator()));
    buf.append(name);
   
    return buf.toString();
  }
   
  static String extractDetail(String type) {
    String tmp = null;
    try {
      // With no separator, indexOf gives -1 and the whole string is returned. A null string throws
      // and yields null.
      tmp = type.substring(indexOfSeparator(type)+1);
    }catch(Exception e) {
      tmp = null;
    }
    return tmp;
  }

  static RendererHandler findRendererHandler(String str) {
    RendererHandler handler = null;
    try {
      int i = parseHandlerIndex(str);
      handler = (RendererHandler)rendererHandlers.get(i);
    }catch(Exception e) {
      handler = null;
    }
    return handler;
    
  }
  
  static LayerHandler findLayerHandler(String str) {
    LayerHandler handler = null;
    try {
      int i = parseHandlerIndex(str);
      handler = (LayerHandler)layerHandlers.get(i);
    }catch(Exception e) {
      handler = null;
    }   
    return handler;
  }
  
  static int parseHandlerIndex(String str) {
    int i = -1;
    try {
      // A missing separator makes substring throw, and a non-numeric prefix fails parsing. Both
      // give -1, which the list lookup in the find methods rejects, so they return null.
      i = Integer.parseInt(str.substring(0,indexOfSeparator(str)));
    }catch(Exception e) {
      i = -1;
    }
    return i;
  }
  
 
  private final static int indexOfSeparator(String str) {
      return str.indexOf(getSeparator());
  }
      
  final static char getSeparator() {
    return ';';
  }
	
	final static Dimension getDefaultSize() {
		return new Dimension(32,32);
	}
	
	final static Image loadIcon() {
		if (layerClass == null) {
			layerClass = classForName("com.esri.mo.ui.bean.Layer");
		}
		URL url = layerClass.getResource(getIconPath());
		return Toolkit.getDefaultToolkit().getImage(url);
	}
	
	final static String getIconPath() {
		return "/com/esri/mo/res/ico/Workspace32c.gif";
	}
	
	/**
  * Returns the layer based on the dataset and the renderer selected,
  * creating it on first use.
  *
  * @return The layer.
  * @throws IOException
  */	
	public com.esri.mo.map.dpy.Layer getLayer() throws IOException {
		// Built only once: after a layer exists, a later setDataset does not replace it. A null
		// result from a missing handler is retried on the next call.
		if(layer == null && getDataset() != null) {
      LayerHandler handler = findLayerHandler(getDataset());
      layer = null;
      if(handler != null) {
        layer = handler.getLayer(extractDetail(getDataset()));
      }    
      // The renderer is applied only to feature layers, and only when the layer is first built.
      if(layer instanceof FeatureLayer && getRendererDetails() != null) {
        RendererHandler rendHandler = findRendererHandler(getRendererDetails());
        String rendereDetail = extractDetail(getRendererDetails());
        if(rendHandler != null) {
          rendHandler.setRenderer((FeatureLayer)layer, rendereDetail);
        }
      }
		}
		return layer;
	}
  
	/**
   * Sets the dataset, where the layer is coming from.
   * @param dataset.
  */
	public void setDataset(String dataset) {
		this.dataset = dataset;
	}
	/**
   * Retrieves the dataset, where the layer is coming from.
   *
   * @return The name of the dataset.
   */ 
	public String getDataset() {
		return dataset;
	}
  /**
    * At design time, paints the bean icon and the dataset name.
    *
    * @param g Graphics object.
    */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    if(!Beans.isDesignTime()) {
      return;
    }
		if (icon != null) {
      g.drawImage(icon,10,10,this);
		}
    if(dataset == null) {
      return;
    }
	  g.drawString(dataset,1,15);
  }

  public Dimension getPreferredSize() {
    Dimension size = null;
    if(Beans.isDesignTime()) {
      size = getDefaultSize();
    }else {
      size = super.getPreferredSize();
    }
    return size;
  }
    public String getName() {
        String name = null;;
        try {
            // This may trigger layer creation through a handler. If that throws or yields no
            // layer, the component's own name is used.
            name = getLayer().getName();
        }catch(Exception ioe) {
            name = super.getName();
        }
        return name;
    }
    
    public static Iterator getRendererHandlers() {
      return new ReadOnlyIterator(rendererHandlers.iterator());
    }
    
    public static Iterator getLayerHandlers() {
      return new ReadOnlyIterator(layerHandlers.iterator());
    }
    
    public static void addRendererHandler(RendererHandler handler) {
      rendererHandlers.add(handler);
    }
    
    public static void addLayerHandler(LayerHandler handler) {
      layerHandlers.add(handler);
    }
}
