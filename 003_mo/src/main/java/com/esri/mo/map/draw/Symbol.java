package com.esri.mo.map.draw;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Graphics2D;
import java.io.IOException;

/**
 * A Symbol holds the graphical attributes used to draw features in a map. It
 * is used together with a Renderer, which controls which symbols are used for
 * which features.
 * 
 * @see Renderer
 */
public interface Symbol extends Cloneable {
	/**
	 * Returns the field name at the given index.
	 * 
	 * @return String
	 */
	public String getFieldName(int index);

	/**
	 * Returns the number of field names of this symbol.
	 * 
	 * @return int
	 */
	public int getFieldCount();

	/**
	 * Returns true if symbol has been defined to have transparency.
	 * 
	 * @return boolean
	 */
	public boolean hasTransparency();

	/**
	 * Returns true if antialiasing been requested for this symbol.
	 * 
	 * @return boolean
	 */
	public boolean getAntialiasing();

	/**
	 * Sets antialiasing for this symbol.
	 * 
	 * @param antialiasing
	 */
	public void setAntialiasing(
			boolean antialiasing);

	/**
	 * Returns the transparency requested for this symbol.
	 * 
	 * @return double
	 */
	public double getTransparency();

	/**
	 * Sets the transparency for this symbol.
	 * 
	 * @param transparency
	 */
	public void setTransparency(
			double transparency);

	/**
	 * Returns a copy of this Symbol.
	 * 
	 * @return Object
	 */
	public Object clone();

	/**
	 * Populates this Symbol from an AXL ElementNode.
	 * 
	 * @param eN
	 *            an AXL ElementNode
	 * @exception IOException
	 */
	public void fromAXL(
			ElementNode eN) throws IOException;

	/**
	 * Produces an AXL ElementNode describing this Symbol.
	 * 
	 * @param xmlDocument
	 *            the XML DOM document on which the ElementNodes will be created
	 * @return ElementNode
	 * @exception IOException
	 */
	public ElementNode toAXL(
			XmlDocument xmlDocument) throws IOException;

	/**
	 * Returns the renderer that this Symbol is associated with.
	 * 
	 * @return Renderer
	 */
	public Renderer getRenderer();

	/**
	 * Sets the renderer for this Symbol.
	 * 
	 * @param renderer
	 */
	public void setRenderer(
			Renderer renderer);

	/**
	 * Draws onto the display brush with the attributes specified in this
	 * Symbol.
	 * 
	 * @param shape
	 *            the geometry of the feature to be drawn
	 * @param g2
	 *            the brush to draw on
	 * @param field
	 *            an object that may be used by symbol to base its appearance
	 *            on
	 */
	public void draw(
			FeatureGeometry shape,
			Graphics2D g2,
			Object field);
}
