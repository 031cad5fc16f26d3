/*
 * Declares an add-on attached to a layer under a string id (such as Geocode, Extract or
 * StoredQuery). It can be written to and read from AXL XML and tied to one layer capability code.
 */
package com.esri.mo.map.dpy;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

public abstract interface LayerExtension
{
  public static final String GEOCODE = "Geocode";
  public static final String EXTRACT = "Extract";
  public static final String STOREDQUERY = "StoredQuery";

  public abstract ElementNode toAXL(XmlDocument doc)
    throws IOException;

  public abstract void fromAXL(ElementNode ele)
    throws IOException;

  public abstract String getID();

  public abstract void setLayer(Layer layer);

  public abstract Layer getLayer();

  public abstract int getLayerCapabilityType();

  public abstract boolean getLayerCapabilityAvailable();
}
