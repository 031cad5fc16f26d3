package com.esri.mo.map.draw;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.map.dpy.FeatureLayer;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.io.IOException;

/**
 * The Renderer defines how the features of a FeatureLayer are drawn.
 **/
public interface Renderer extends LegendInfo, Cloneable {

	/**
	 * Draws the features selected by the QueryFilter.
	 * 
	 * @param g
	 *            The java.awt.Graphics2D class to use for drawing.
	 * @param filter
	 *            The QueryFilter selecting the features to draw.
	 * @param type
	 *            The drawing type.
	 */
	public void draw(Graphics2D g, QueryFilter filter, int type)
			throws InterruptedException;

	/**
	 * Draws the features delivered by the cursor.
	 * 
	 * @param g
	 *            The java.awt.Graphics2D class to use for drawing.
	 * @param cur
	 *            The Cursor delivering the features to draw.
	 * @param type
	 *            The drawing type.
	 */
	public void drawCursor(Graphics2D g, Cursor cur, int type)
			throws InterruptedException;

	/**
	 * Draws a single feature.
	 * 
	 * @param g
	 *            The java.awt.Graphics2D class to use for drawing.
	 * @param f
	 *            The Feature to draw.
	 * @param type
	 *            The drawing type.
	 */
	public void drawFeature(Graphics2D g, Feature f, int type)
			throws InterruptedException;

	/**
	 * Returns the clone of this renderer.
	 * 
	 * @return The clone of this renderer.
	 */
	public Object clone();

	/**
	 * Sets a reference for this renderer to the FeatureLayer that holds it.
	 * 
	 * @param layer
	 *            The reference to the FeatureLayer that uses this renderer to
	 *            display its features.
	 */
	public void setLayer(FeatureLayer layer);

	/**
	 * Returns the reference to the FeatureLayer that uses this renderer to
	 * display its features.
	 * 
	 * @return The FeatureLayer that uses this renderer to display its features.
	 */
	public FeatureLayer getLayer();

	/**
	 * Returns a Fields object containing the list of fields that this renderer
	 * uses.
	 * 
	 * @return The Fields object that contains the list of fields used by this
	 *         renderer.
	 */
	public Fields getQueryFields();

	/**
	 * Returns the largest width and height of the symbols in this renderer.
	 * 
	 * @return The width and height of the symbols in this renderer.
	 */
	public Dimension getMaximumSymbolSize();

	/**
	 * Generates the AXL element representing this renderer object.
	 * 
	 * @param doc
	 *            The XML document root for generating the element
	 * @return The generated element node for the AXL document
	 */
	public ElementNode toAXL(XmlDocument doc) throws IOException;

	/**
	 * Applies the settings of the AXL element to this renderer object.
	 * 
	 * @param elem
	 *            An element node that represents an AXL object
	 */
	public void fromAXL(ElementNode elem) throws IOException;

	/**
	 * Draws a swatch of this renderer.
	 * 
	 * @param g2
	 *            The graphics object.
	 * @param feat
	 *            The feature to draw the swatch for.
	 * @param width
	 *            The width of drawing.
	 * @param height
	 *            The height of drawing.
	 */
	void drawSwatch(Graphics2D g2, Feature feat, int width, int height);
}
