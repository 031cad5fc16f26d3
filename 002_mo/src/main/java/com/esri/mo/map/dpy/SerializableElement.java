/*
 * Element base for AXL-serialized map decorations such as NorthArrow and ScaleBar that have no
 * drawable geometry: both draw overloads and move do nothing, getEnvelope and getGeometry each
 * return a new zero-size envelope at the origin, and transform throws NotImplementedException. The
 * public units, bounds and csInfo fields are not read by this class.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.NotImplementedException;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Symbol;

import java.awt.Graphics2D;

public class SerializableElement extends BaseElement {

	public String units = null;
	public String lower = null;
	public String upper = null;
	public String[] csInfo = null;

	public SerializableElement() {
		// Intentionally empty
	}

	@Override
	public void draw(Graphics2D g, Symbol sym, int pointsymbolref) {
	}

	public void draw(Graphics2D g, Symbol sym) {
	}

	@Override
	public Envelope getEnvelope() {
		return createEmptyEnvelope();
	}

	@Override
	public FeatureGeometry getGeometry() {
		return createEmptyEnvelope();
	}

	private Envelope createEmptyEnvelope() {
		return new Envelope(0.0, 0.0, 0.0, 0.0);
	}

	@Override
	public void move(double dx, double dy) {
	}

	@Override
	public void transform(Transform trans) {
		throw new NotImplementedException();
	}

}
