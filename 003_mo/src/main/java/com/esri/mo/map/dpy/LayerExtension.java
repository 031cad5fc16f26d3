/*
 * Contract for a layer extension that reports its layer capability's availability and type, is
 * bound to a layer, carries an ID, and converts to and from AXL elements.
 */
package com.esri.mo.map.dpy;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

public interface LayerExtension {
  
  String STOREDQUERY = "StoredQuery";
  String EXTRACT = "Extract";
  String GEOCODE = "Geocode";
  
  boolean getLayerCapabilityAvailable();

  int getLayerCapabilityType();

  Layer getLayer();

  void setLayer(Layer layer);

  String getID();

  
  void fromAXL(ElementNode extensionNode) throws IOException;

  ElementNode toAXL(XmlDocument doc) throws IOException;

}
