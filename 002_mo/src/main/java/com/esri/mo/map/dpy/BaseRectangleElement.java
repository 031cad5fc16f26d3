/*
 * Element whose geometry is a single envelope; it is drawn with whichever symbol the caller passes
 * and moved by translating the envelope in place.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.NotImplementedException;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Symbol;

public class BaseRectangleElement extends BaseElement {

	private com.esri.mo.cs.geom.Envelope envelope;
	
	public BaseRectangleElement() {
		this.envelope = new Envelope();
	}	
	public BaseRectangleElement(com.esri.mo.cs.geom.Envelope rect) {
		this.envelope = rect.getEnvelope();
	}
	
	public FeatureGeometry getGeometry() {
		// Returns the stored envelope object itself, while getEnvelope returns the result of
		// getEnvelope() on it.
		return this.envelope;
	}
	
	public void draw(java.awt.Graphics2D g,Symbol sym) {
		sym.draw(envelope, g, null);
	}
	
	public void draw(java.awt.Graphics2D g,Symbol sym,int width) {
		// The width argument does not change how the rectangle is drawn.
		sym.draw(envelope, g, null);
	}
	
	public Envelope getEnvelope() {
		return this.envelope.getEnvelope();
	}

	public void move(double dx,double dy) {
		envelope.translate(dx,dy);
		invalidate();
	}
	
	public void transform(Transform transform) {
		// Transforming is not supported and always throws.
		throw new NotImplementedException();
	}
	
}
