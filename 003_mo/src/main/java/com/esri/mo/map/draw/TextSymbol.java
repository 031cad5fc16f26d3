package com.esri.mo.map.draw;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * A TextSymbol is a Symbol that draws a text representation of a feature.
 */
public interface TextSymbol extends Symbol {
	/**
	 * Returns the line label position for this symbol.
	 * 
	 * @return int
	 */
	public int getLineLabelPosition();

	/**
	 * Sets the line label position for this symbol.
	 * 
	 * @param position
	 */
	public void setLineLabelPosition(
			int position);

	/**
	 * Returns a list of angles separated by commas, for this symbol.
	 * 
	 * @return String
	 */
	public String getRotationalAnglesAsString();

	/**
	 * Returns an integer array of angles for this symbol.
	 * 
	 * @return int []
	 */
	public int[] getRotationalAngles();

	/**
	 * Sets the rotational angles for this symbol as a string of comma
	 * separated values.
	 * 
	 * @param aangles
	 */
	public void setRotationalAngles(
			String aangles);

	/**
	 * Gets a list of priorities separated by commas, for this symbol.
	 * 
	 * @return String
	 */
	public String getLabelPrioritiesAsString();

	/**
	 * Gets integer array of priorities for this symbol.
	 * 
	 * @return int []
	 */
	public int[] getLabelPriorities();

	/**
	 * Sets the label priorities for this symbol as a string of comma separated
	 * values.
	 * 
	 * @param pPriorities
	 */
	public void setLabelPriorities(
			String pPriorities);

	/**
	 * Returns the number of labels wanted for this symbol.
	 * 
	 * @return int
	 */
	public int getHowManyLabels();

	/**
	 * Sets the number of labels wanted for this symbol.
	 * 
	 * @param pHowManyLabels
	 */
	public void setHowManyLabels(
			int pHowManyLabels);

	/**
	 * Returns the label buffer ratio for this symbol.
	 * 
	 * @return double
	 */
	public double getLabelBufferRatio();

	/**
	 * Sets the label buffer ratio for this symbol.
	 * 
	 * @param pLabelBufferRatio
	 */
	public void setLabelBufferRatio(
			double pLabelBufferRatio);

	/**
	 * Returns the label weight for this symbol.
	 * 
	 * @return int
	 */
	public int getLabelWeight();

	/**
	 * Sets the label weight for this symbol.
	 * 
	 * @param pLabelWeight
	 */
	public void setLabelWeight(
			int pLabelWeight);

	/**
	 * Returns the feature weight for this symbol.
	 * 
	 * @return int
	 */
	public int getFeatureWeight();

	/**
	 * Sets the feature weight for this symbol.
	 * 
	 * @param pFeatureWeight
	 */
	public void setFeatureWeight(
			int pFeatureWeight);

	/**
	 * Returns the blockout Color for this symbol.
	 * 
	 * @return Color
	 */
	public Color getBlockOut();

	/**
	 * Sets the blockout Color for this symbol.
	 * 
	 * @param blockOut
	 */
	public void setBlockOut(
			Color blockOut);

	/**
	 * Returns the shadow Color for this symbol.
	 * 
	 * @return Color
	 */
	public Color getShadow();

	/**
	 * Sets the shadow Color for this symbol.
	 * 
	 * @param shadow
	 */
	public void setShadow(
			Color shadow);

	/**
	 * Returns the glowing Color for this symbol.
	 * 
	 * @return Color
	 */
	public Color getGlowing();

	/**
	 * Sets the glowing Color for this symbol.
	 * 
	 * @param glow
	 */
	public void setGlowing(
			Color glow);

	/**
	 * Returns the outline Color for this symbol.
	 * 
	 * @return Color
	 */
	public Color getOutline();

	/**
	 * Sets the outline Color for this symbol.
	 * 
	 * @param outline
	 */
	public void setOutline(
			Color outline);

	/**
	 * Returns the color for this symbol.
	 * 
	 * @return Color
	 */
	public Color getColor();

	/**
	 * Sets the color for this symbol.
	 * 
	 * @param color
	 */
	public void setColor(
			Color color);

	/**
	 * Returns the font for this symbol.
	 * 
	 * @return Font
	 */
	public Font getFont();

	/**
	 * Sets the font for this symbol.
	 * 
	 * @param font
	 */
	public void setFont(
			Font font);

	/**
	 * Draws onto the graphics brush with the attributes specified in this
	 * TextSymbol.
	 * 
	 * @param string
	 *            the string to be drawn
	 * @param x
	 *            x position in screen coordinates
	 * @param y
	 *            y position in screen coordinates
	 * @param xL
	 *            the orientation of the text
	 * @param g2
	 *            graphics brush
	 * @param fGeom
	 *            the shape to draw this text on
	 */
	public void draw(
			String string,
			double x,
			double y,
			double xL,
			Graphics2D g2,
			FeatureGeometry fGeom);

	/**
	 * Prepares a label so that labels do not overlap.
	 * 
	 * @param string
	 *            the string to be drawn
	 * @param fGeom
	 *            FeatureGeometry
	 * @param mapTransform
	 */
	public void prepare(
			String string,
			FeatureGeometry fGeom,
			Transform mapTransform);
}
