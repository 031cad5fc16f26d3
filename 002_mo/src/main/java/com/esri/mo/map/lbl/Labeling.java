package com.esri.mo.map.lbl;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.draw.TextSymbol;

/**
 * <code>Labeling</code> transforms the <code>LabelEngine</code> abstraction
 * into a class that is responsible for symbolizing the text information.
 * 
 * @see com.esri.mo.map.lbl.LabelEngine
 * 
 */
public interface Labeling {
/**
 * Draws one label offset by dx, dy and rotated by degrees, relative to the given geometry.
 */
void process(TextSymbol textSymbol, String label, double dx, double dy,
		double degrees, FeatureGeometry geometry);
}
