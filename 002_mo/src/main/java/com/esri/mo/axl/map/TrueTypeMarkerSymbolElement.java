package com.esri.mo.axl.map;

/**
 * Adds angle, angle field, character and centroid attributes to TEXTSYMBOL.
 */
public class TrueTypeMarkerSymbolElement extends TextSymbolElement {

	/**
	 * The tag name for TRUETYPEMARKERSYMBOL element.
	 */
	public static final String TagName = "TRUETYPEMARKERSYMBOL";

	/**
	 * Constructs a TRUETYPEMARKERSYMBOL element
	 */
	public TrueTypeMarkerSymbolElement() {
		super();
	}

	/**
	 * Sets the angle attribute of the TRUETYPEMARKERSYMBOL element.
	 * 
	 * @param inAngle:
	 *            the angle attribute of the TRUETYPEMARKERSYMBOL element
	 */
	public void setAngle(double inAngle) {
		setAttribute("angle", Util.doubleToString(inAngle));
	}

	/**
	 * Gets the angle attribute of the TRUETYPEMARKERSYMBOL element.
	 * 
	 * @return the angle attribute
	 */
	public double getAngle() {
		String str = getAttribute("angle");
		// An empty or missing angle reads as 0 before any parsing is tried.
		if (Util.isEmptyAttribute(str)) {
			return 0;
		}
		try {
			// The catch maps any parse exception to 0, so this getter never throws.
			return Util.stringToDouble(str, 0);
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Sets the anglefield attribute of the TRUETYPEMARKERSYMBOL element.
	 * 
	 * @param inAngleField:
	 *            the anglefield attribute of the TRUETYPEMARKERSYMBOL element
	 */
	public void setAngleField(String inAngleField) {
		// Names a field whose values are meant to supply the angle; it is stored unchecked.
		setAttribute("anglefield", inAngleField);
	}

	/**
	 * Gets the anglefield attribute of the TRUETYPEMARKERSYMBOL element.
	 * 
	 * @return the anglefield attribute
	 */
	public String getAngleField() {
		return getAttribute("anglefield");
	}

	/**
	 * Sets the character attribute of the TRUETYPEMARKERSYMBOL element.
	 * 
	 * @param inCharacter:
	 *            the character attribute of the TRUETYPEMARKERSYMBOL element
	 */
	public void setCharacter(String inCharacter) {
		// The character is stored as a string and is never validated here.
		setAttribute("character", inCharacter);
	}

	/**
	 * Gets the character attribute of the TRUETYPEMARKERSYMBOL element.
	 * 
	 * @return the character attribute
	 */
	public String getCharacter() {
		return getAttribute("character");
	}

	/**
	 * Sets the usecentroid attribute of the TRUETYPEMARKERSYMBOL element.
	 * 
	 * @param inUseCentroid:
	 *            the usecentroid value
	 */
	public void setUseCentroid(boolean inUseCentroid) {
		setAttribute("usecentroid", new Boolean(inUseCentroid).toString());
	}

	/**
	 * Gets the useCentroid attribute of the TRUETYPEMARKERSYMBOL element.
	 * 
	 * @return the useCentroid value
	 */
	public boolean getUseCentroid() {
		try {
			// Case-insensitive: only "true" gives true, and a missing attribute reads as false.
			return (new Boolean(getAttribute("usecentroid"))).booleanValue();
		} catch (Exception ex) {
			return false;
		}
	}
}
