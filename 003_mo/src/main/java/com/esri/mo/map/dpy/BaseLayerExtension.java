package com.esri.mo.map.dpy;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

public abstract class BaseLayerExtension implements LayerExtension {

//	returns the XML representation of the implementing subclass

	abstract public ElementNode toAXL(XmlDocument doc) throws IOException;

//	takes in the XML representation of the implementing subclass
//	and populates its members accordingly

	abstract public void fromAXL(ElementNode node) throws IOException;

/**
 * Returns the ID that uniquely identifies the LayerExtension in
 * the local Java VM.
 */
	public abstract String getID();
	
	/**
	 * Returns the LayerCapabilities type that this LayerExtension provides.
	 * 
	 * @return the int LayerCapabilities type.
	 */
	public abstract int getLayerCapabilityType();
	
	/**
	 * @return the boolean parameter that indicates true to make the layer capability available, 
	 * or false to make it unavailable. 
	 */
	public abstract boolean getLayerCapabilityAvailable();
	
	private Layer layer;
	
	 /**
	   * Gets the layer that hosts this extension.
	   * @return Layer 
	   */
	  public Layer getLayer(){
	
		  return layer;
	  }
	/**
	 * Sets the hosting layer for this extension.
	 * 
	 * @param layer The hosting layer.
	 */
	public void setLayer(Layer layer){
		
		this.layer = layer;
		// A negative capability type stores the layer but leaves its capabilities untouched.
		int capabilityType = getLayerCapabilityType();
		if (capabilityType < 0)
			return;
		// For a type of 0 or more, layer must be non-null. Availability is set on the layer by
		// capability name.
		layer.getCapabilities().setCapabilityAvailable(LayerCapabilities.getCapabilityName(capabilityType), getLayerCapabilityAvailable());
	}
}
