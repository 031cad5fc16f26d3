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

/**
 * Wraps an Element: geometry, data ID, drawing and moves go to it. URL and description are kept
 * here and never passed on.
 */
class DelegatingMapElement extends BaseElement
{
	private Element element;
	private URL url;
	private String description;

	public URL getURL()
	{
		return url;
	}

	public void setURL(URL url1)
	{
		url = url1;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String s)
	{
		description = s;
	}

	public Envelope getEnvelope()
	{
		return element.getEnvelope();
	}

	public FeatureGeometry getGeometry()
	{
		return element.getGeometry();
	}

	public void setDataID(DataID dataid)
	{
		// Rejects null here, so the wrapped element never receives a null ID.
		if (dataid == null)
			throw new IllegalArgumentException();
		element.setDataID(dataid);
	}

	public DataID getDataID()
	{
		return element.getDataID();
	}

	public void draw(Graphics2D graphics2d, Symbol symbol, int i)
	{
		element.draw(graphics2d, symbol, i);
	}

	public void transform(Transform transform)
	{
		element.transform(transform);
	}

	public void move(double d, double d1)
	{
		element.move(d, d1);
	}

	DelegatingMapElement(Element element)
	{
		this.element = element;
	}
}
