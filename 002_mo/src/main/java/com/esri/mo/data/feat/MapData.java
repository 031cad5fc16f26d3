package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.draw.Symbol;

import java.awt.Graphics2D;

/**
 * Interface for all geo-spatial data types.
 * 
 * @see com.esri.mo.data.feat.Feature
 * @see com.esri.mo.data.feat.FeatureClass
 */
public interface MapData extends Spatial
{

	/**
	 * Draws the data into the provided graphics context.
	 * @param graphics the graphics context
	 * @param symbol the symbol used for drawing
	 * @param drawGeoMode the drawing mode
	 */
	public void draw(Graphics2D graphics, Symbol symbol, int drawGeoMode);

	/**
	 * Returns the geometry associated with the data.
	 * @return FeatureGeometry
	 **/
	public FeatureGeometry getGeometry();
}
