package com.esri.mo.axl.map;

import java.awt.Color;

/**
 * Extends TEXTSYMBOL with alignment, angle and colour attributes; several members here redefine
 * those of TextSymbolElement.
 */
public class TextMarkerSymbolElement extends TextSymbolElement {

	/**
	 * The tag name for TEXTMARKERSYMBOL element.
	 */
	public static final String TagName = "TEXTMARKERSYMBOL";

	/**
	 * Constructs a TEXTMARKERSYMBOL element
	 */
	public TextMarkerSymbolElement() {
		super();
	}

	/**
	 * Sets the interval attribute of the TEXTMARKERSYMBOL element.
	 * 
	 * @param inInterval:
	 *            the interval attribute of the TEXTMARKERSYMBOL element
	 */
	public void setInterval(int inInterval) {
		// The value is written as an int but read back as a double by getInterval.
		setAttribute("interval", new Integer(inInterval).toString());
	}

	/**
	 * Gets the interval attribute of the TEXTMARKERSYMBOL element.
	 * 
	 * @return the interval attribute
	 */
	public double getInterval() {
		String str = getAttribute("interval");
		// Unlike TextSymbolElement.getInterval, this override applies no 0..100 range, so a stored
		// 250 reads back as 250.0.
		if (Util.isEmptyAttribute(str)) {
			return 0.0;
		}
		return Util.stringToDouble(str, 0.0);
	}

	/**
	 * Sets the halignment attribute of the TEXTMARKERSYMBOL element.
	 * 
	 * @param inAlignment:
	 *            the halignment attribute
	 */
	public void setHAlignment(String inAlignment) {
		// Alignment strings are stored unvalidated; any value the caller passes is written.
		setAttribute("halignment", inAlignment);
	}

	/**
	 * Gets the halignment attribute of the TEXTMARKERSYMBOL element.
	 * 
	 * @return the halignment attribute
	 */
	public String getHAlignment() {
		return getAttribute("halignment");
	}

	/**
	 * Sets the valignment attribute of the TEXTMARKERSYMBOL element.
	 * 
	 * @param inAlignment:
	 *            the valignment attribute
	 */
	public void setVAlignment(String inAlignment) {
		setAttribute("valignment", inAlignment);
	}

	/**
	 * Gets the valignment attribute of the TEXTMARKERSYMBOL element.
	 * 
	 * @return the valignment attribute
	 */
	public String getVAlignment() {
		return getAttribute("valignment");
	}

	/**
	 * Sets the printmode attribute of the TEXTMARKERSYMBOL element.
	 * 
	 * @param inPrintMode:
	 *            the printmode
	 */
	public void setPrintMode(String inPrintMode) {
		// Repeats the inherited setter with the same attribute name, so both write "printmode".
		setAttribute("printmode", inPrintMode);
	}

	/**
	 * Gets the printmode attribute of the TEXTMARKERSYMBOL element.
	 * 
	 * @return the printmode attribute
	 */
	public String getPrintMode() {
		return getAttribute("printmode");
	}

	/**
	 * Sets the angle attribute of the TEXTMARKERSYMBOL element.
	 * 
	 * @param inAngle:
	 *            the angle
	 */
	public void setAngle(double inAngle) {
		setAttribute("angle", Util.doubleToString(inAngle));
	}

	/**
	 * Gets the angle attribute of the TEXTMARKERSYMBOL element.
	 * 
	 * @return the angle value
	 */
	public double getAngle() {
		try {
			// A missing angle yields 0.0; the catch also maps any parse exception to 0.
			return Util.stringToDouble(getAttribute("angle"), 0.0);
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Sets the glowing color attribute of the TEXTMARKERSYMBOL element.
	 */
	public void setGlowing(Color inColor) {
		setAttribute("glowing", Util.setColor(inColor.getRed(), inColor.getGreen(), inColor.getBlue(), inColor.getAlpha()));
	}

	public void setGlowing(int inR, int inG, int inB) {
		// Alpha is fixed at 255 here, while setGlowing(Color) keeps the colour's own alpha.
		setAttribute("glowing", Util.setColor(inR, inG, inB, 255));
	}

	/**
	 * Gets the glowing color attribute of the TEXTMARKERSYMBOL element.
	 * 
	 * @return the glowing color.
	 */
	public Color getGlowing() {
		return Util.getColor(getAttribute("glowing"), null);
	}

	/**
	 * Sets the outline color attribute of the TEXTMARKERSYMBOL element.
	 */
	public void setOutline(Color inColor) {
		setAttribute("outline", Util.setColor(inColor.getRed(), inColor.getGreen(), inColor.getBlue(), inColor.getAlpha()));
	}

	/**
	 * Sets the outline color attribute of the TEXTMARKERSYMBOL element.
	 */
	public void setOutline(int inR, int inG, int inB) {
		// Writes an opaque outline; alpha is always 255 from this overload.
		setAttribute("outline", Util.setColor(inR, inG, inB, 255));
	}

	/**
	 * Gets the outline color attribute of the TEXTMARKERSYMBOL element.
	 * 
	 * @return the outline color.
	 */
	public Color getOutline() {
		// Returns null when no outline is set, so callers must handle a missing colour.
		return Util.getColor(getAttribute("outline"), null);
	}
}
