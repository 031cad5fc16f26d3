/*
 * Declares a provider of layers: refresh reloads its LayerInfo list, from which layers are
 * obtained. It also reports the number of layers, its full and preferred extents, and an AXL
 * workspace element.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.cs.geom.Envelope;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

public abstract interface LayerSource {
    public abstract void refresh() throws IOException;

    public abstract LayerInfo[] getLayerInfo();

    public abstract Layer[] getLayers();

    public abstract Layer getLayer(String name, int type);

    public abstract Layer getLayer(LayerInfo layerInfo);

    public abstract int size();

    public abstract Envelope getFullExtent();

    public abstract Envelope getPreferredExtent();

    public abstract WorkspaceElement toAXL(XmlDocument doc) throws IOException;
}
