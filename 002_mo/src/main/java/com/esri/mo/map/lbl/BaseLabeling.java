/*
 * Adapts the label engine's per-label callback to drawing: each processed label is passed to its
 * text symbol, together with the one Graphics2D given at construction, which must not be null.
 */
package com.esri.mo.map.lbl;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.draw.TextSymbol;

import java.awt.Graphics2D;

/**
 * <code>BaseLabeling</code> interfaces with the <code>LabelEngine</code> to
 * perform the symbolization of text.
 * 
 * @see com.esri.mo.map.lbl.LabelEngine
 * 
 */
public class BaseLabeling implements Labeling {

private Graphics2D graphics;

public BaseLabeling(Graphics2D graphics) {
	if (graphics == null)
		throw new IllegalArgumentException();
	this.graphics = graphics;
}

public void process(TextSymbol textSymbol, String label, double dx,
		double dy, double degrees, FeatureGeometry geometry) {
	textSymbol.draw(label, dx, dy, degrees, this.graphics, geometry);
}

}
