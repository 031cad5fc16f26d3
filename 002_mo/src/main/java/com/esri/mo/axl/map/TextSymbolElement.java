package com.esri.mo.axl.map;

/**
 * Adds print mode and interval to the font symbol attributes; TEXTMARKERSYMBOL and
 * TRUETYPEMARKERSYMBOL build on it.
 */
public class TextSymbolElement extends FontSymbolElement {

	/**
	 * The tag name for TEXTSYMBOL element.
	 */
	public static final String TagName = "TEXTSYMBOL";

	/**
	 * Constructs a TEXTSYMBOL element.
	 */
	public TextSymbolElement() {
		super();
	}

	/**
	 * Sets the printmode attribute of the TEXTSYMBOL element.
	 * 
	 * @param inPrintMode:
	 *            the printmode
	 */
	public void setPrintMode(String inPrintMode) {
		setAttribute("printmode", inPrintMode);
	}

	/**
	 * Gets the printmode attribute of the TEXTSYMBOL element.
	 * 
	 * @return the printmode attribute
	 */
	public String getPrintMode() {
		return getAttribute("printmode");
	}

	/**
	 * Sets the interval attribute of the TEXTSYMBOL element.
	 * 
	 * @param inInterval:
	 *            the interval
	 */
	public void setInterval(int inInterval) {
		setAttribute("interval", new Integer(inInterval).toString());
	}

	/**
	 * Gets the interval attribute of the TEXTSYMBOL element.
	 * 
	 * @return the interval attribute
	 */
	public double getInterval() {
		try {
			// A missing interval parses to 0.
			double temp = Util.stringToDouble(getAttribute("interval"), 0);
			// Only values within 0..100 are kept; 150 or -5 read back as 0.
			if (temp >= 0 && temp <= 100) {
				return temp;
			}
			return 0;
		} catch (Exception ex) {
			// Parse failures also read as 0, so the result always stays within 0..100.
			return 0;
		}
	}
}
