/*
 * Orders LayerExtension objects by ID while ignoring case. Both IDs are lowercased and then
 * compared as strings, so comparing IDs Extract and Geocode gives a negative result because e
 * precedes g.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;

import java.util.Comparator;

final class LayerExtensionIdComparator implements Comparator
{
  private final BaseLayer layer;
  
  LayerExtensionIdComparator(BaseLayer layer, LayerFlagAccessTag tag) {
    this(layer);
  }
  
  public int compare(Object first, Object second) {
    try {
      // toLowerCase uses the default locale; a null ID throws NullPointerException.
      String firstId = ((LayerExtension)first).getID().toLowerCase();
      String secondId = ((LayerExtension)second).getID().toLowerCase();
      return firstId.compareTo(secondId);
    }
    catch (PassThroughException e) {
      throw e;
    }
  }
  
  private LayerExtensionIdComparator(BaseLayer layer)
  {
    this.layer = layer;
  }
}
