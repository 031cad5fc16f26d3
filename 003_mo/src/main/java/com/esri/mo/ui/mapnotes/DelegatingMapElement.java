/*
 * Wraps another map element so it can carry a URL and a description. Envelope, geometry, data ID,
 * drawing, transforms and moves all go straight to the wrapped element.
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

class DelegatingMapElement extends BaseElement
{
	private Element element;
	private URL url;
	private String description;

	public URL getURL()
	{
		return url;
	}

	public void setURL(URL url)
	{
		this.url = url;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public Envelope getEnvelope()
	{
		return element.getEnvelope();
	}

	public FeatureGeometry getGeometry()
	{
		return element.getGeometry();
	}

	public void setDataID(DataID id)
	{
		// A null ID is refused here rather than passed on to the wrapped element.
		if (id == null)
			throw new IllegalArgumentException();
		element.setDataID(id);
	}

	public DataID getDataID()
	{
		return element.getDataID();
	}

	public void draw(Graphics2D g, Symbol symbol, int what)
	{
		element.draw(g, symbol, what);
	}

	public void transform(Transform transform)
	{
		element.transform(transform);
	}

	public void move(double dx, double dy)
	{
		element.move(dx, dy);
	}

	/**
	 * The wrapped element is stored as given, and every delegating method dereferences it, so a
	 * null element fails on first use.
	 */
	DelegatingMapElement(Element element)
	{
		this.element = element;
	}
}
