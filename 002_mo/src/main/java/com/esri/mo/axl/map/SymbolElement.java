package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;

/**
 * Wraps a SYMBOL element; colour attributes are written through Util.setColor and read back with a
 * null default.
 */
public class SymbolElement extends ElementNode {

	/**
	 * The tag name for SYMBOL element.
	 */
	public static final String TagName = "SYMBOL";

	/**
	 * Constructs a SYMBOL element.
	 */
	public SymbolElement() {
		super();
	}

	/**
	 * Sets the transparency attribute of the SYMBOL element.
	 * 
	 * @param inTransparency:
	 *            the transparency
	 */
	public void setTransparency(double inTransparency) {
		setAttribute("transparency", Util.doubleToString(inTransparency));
	}

	/**
	 * Gets the transparency attribute of the SYMBOL element.
	 * 
	 * @return the transparency value.
	 */
	public double getTransparency() {
		try {
			// A missing attribute parses to 1, so an unset transparency reads as fully opaque.
			double temp = Util.stringToDouble(getAttribute("transparency"), 1);
			// Values outside 0..1 are clamped to 1 rather than to the nearest bound, so 1.5 and
			// -0.2 both read as 1.
			if (temp >= 0 && temp <= 1) {
				return temp;
			}
			return 1;
		} catch (Exception ex) {
			// Any parse failure also yields 1, so callers always get a value in 0..1.
			return 1;
		}
	}

	/**
	 * Sets the anti-aliasing attribute of the SYMBOL element.
	 * 
	 * @param inAntiAliasing:
	 *            the anti-aliasing value
	 */
	public void setAntialiasing(boolean inAntiAliasing) {
		setAttribute("antialiasing", new Boolean(inAntiAliasing).toString());
	}

	/**
	 * Gets the anti-aliasing attribute of the SYMBOL element.
	 * 
	 * @return the anti-aliasing attribute.
	 */
	public boolean getAntialiasing() {
		try {
			// Boolean parsing is case-insensitive and treats anything other than "true", including
			// a missing attribute, as false.
			return new Boolean(getAttribute("antialiasing")).booleanValue();
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Sets the outline attribute of the SYMBOL element.
	 */
	public void setOutline(Color inColor) {
		// The alpha channel is passed through, unlike the three-int setShadow overload, which
		// always writes 255.
		setAttribute("outline", Util.setColor(inColor.getRed(), inColor.getGreen(), inColor.getBlue(), inColor.getAlpha()));
	}

	/**
	 * Gets the outline color attribute of the SYMBOL element.
	 * 
	 * @return the outline color.
	 */
	public Color getOutline() {
		return Util.getColor(getAttribute("outline"), null);
	}

	/**
	 * Sets the glowing color attribute of the SYMBOL element.
	 */
	public void setGlowing(Color inColor) {
		setAttribute("glowing", Util.setColor(inColor.getRed(), inColor.getGreen(), inColor.getBlue(), inColor.getAlpha()));
	}

	/**
	 * Gets the glowing color attribute of the SYMBOL element.
	 * 
	 * @return the glowing color.
	 */
	public Color getGlowing() {
		return Util.getColor(getAttribute("glowing"), null);
	}

	/**
	 * Sets the shadow color attribute of the SYMBOL element.
	 */
	public void setShadow(Color inColor) {
		setAttribute("shadow", Util.setColor(inColor.getRed(), inColor.getGreen(), inColor.getBlue(), inColor.getAlpha()));
	}

	public void setShadow(int inR, int inG, int inB) {
		// Alpha is fixed at 255, so this overload always writes an opaque shadow.
		setAttribute("shadow", Util.setColor(inR, inG, inB, 255));
	}

	/**
	 * Gets the shadow color attribute of the SYMBOL element.
	 * 
	 * @return the shadow color.
	 */
	public Color getShadow() {
		return Util.getColor(getAttribute("shadow"), null);
	}

	/**
	 * Sets the blockout color attribute of the SYMBOL element.
	 */
	public void setBlockOut(Color inColor) {
		setAttribute("blockout", Util.setColor(inColor.getRed(), inColor.getGreen(), inColor.getBlue(), inColor.getAlpha()));
	}

	/**
	 * Gets the blockout color attribute of the SYMBOL element.
	 * 
	 * @return the block out color.
	 */
	public Color getBlockOut() {
		return Util.getColor(getAttribute("blockout"), null);
	}

	/**
	 * Sets the overlap attribute of the SYMBOL element.
	 * 
	 * @param inOverlaps:
	 *            the overlap value
	 */
	public void setOverlap(boolean inOverlaps) {
		setAttribute("overlap", new Boolean(inOverlaps).toString());
	}

	/**
	 * Gets the overlap attribute of the SYMBOL element.
	 * 
	 * @return the overlap value.
	 */
	public boolean getOverlap() {
		String str = getAttribute("overlap");
		// A missing or empty overlap attribute reads as true, unlike antialiasing, which defaults
		// to false.
		if (Util.isEmptyAttribute(str)) {
			return true;
		}
		return new Boolean(str).booleanValue();
	}
}
