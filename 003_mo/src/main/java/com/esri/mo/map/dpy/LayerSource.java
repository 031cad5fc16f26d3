/*
 * Supplies layers: it lists them and their infos, finds one by info or by name and type, reports
 * its size and its preferred and full extents, writes itself as an AXL workspace element, and can
 * be refreshed.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.cs.geom.Envelope;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

public abstract interface LayerSource {
  public abstract WorkspaceElement toAXL(XmlDocument doc) throws IOException;

  public abstract Envelope getPreferredExtent();

  public abstract Envelope getFullExtent();

  public abstract int size();

  public abstract Layer getLayer(LayerInfo info);

  public abstract Layer getLayer(String name, int type);

  public abstract Layer[] getLayers();

  public abstract LayerInfo[] getLayerInfo();

  public abstract void refresh() throws IOException;
}
