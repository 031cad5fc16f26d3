/*
 * Wraps another map element and forwards moving, transforming, drawing, data ID and geometry calls
 * to it. It keeps its own description and URL, which the wrapped element never receives. The
 * wrapped element is set once at construction and every forwarding method uses it, so it must not
 * be null.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.map.dpy.BaseElement;
import com.esri.mo.map.dpy.Element;
import com.esri.mo.map.draw.Symbol;

import java.awt.Graphics2D;
import java.net.URL;

class DelegatingElement extends BaseElement
{

    private String description;
    private URL url;
	private Element element;

    DelegatingElement(Element element)
    {
        this.element = element;
    }

    public void move(double dx, double dy)
    {
        element.move(dx, dy);
    }

    public void transform(Transform transform)
    {
        element.transform(transform);
    }

    public void draw(Graphics2D g, Symbol symbol, int drawPhase)
    {
        element.draw(g, symbol, drawPhase);
    }

    public DataID getDataID()
    {
        return element.getDataID();
    }

    public void setDataID(DataID dataID)
    {
        // A null ID is rejected here before it reaches the wrapped element, so the wrapped element
        // keeps its current ID.
        if(dataID == null)
            throw new IllegalArgumentException();
        element.setDataID(dataID);
    }

    public FeatureGeometry getGeometry()
    {
        return element.getGeometry();
    }

    public Envelope getEnvelope()
    {
        return element.getEnvelope();
    }

    public void setDescription(String descr)
    {
        description = descr;
    }

    public String getDescription()
    {
        return description;
    }

    public void setURL(URL url)
    {
        this.url = url;
    }

    public URL getURL()
    {
        return url;
    }


}
