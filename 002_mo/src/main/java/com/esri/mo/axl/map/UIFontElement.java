package com.esri.mo.axl.map;

import com.esri.mo.map.draw.BaseFontSymbol;
import com.sun.xml.tree.ElementNode;

import java.awt.Color;
import java.awt.Font;

/**
 * Wraps a UIFONT element and builds an AWT Font from it, with defaults of SansSerif, Regular and
 * size 12.
 */
public class UIFontElement extends ElementNode {

	/**
	 * The tag name for UIFONT element.
	 */
	public static final String TagName = "UIFONT";

	/**
	 * The first entry, "Regular", is the fallback style whenever the attribute is missing or not
	 * in this list.
	 */
	public static final String[] FontStyleConst = { "Regular", "Bold", "Italic", "Underline", "Outline" };

	/**
	 * These fields are never used; all state is kept in the element's attributes.
	 */
	private String fontName;
	private String fontStyle;
	private String fontSizeText;
	private String fontColorText;

	/**
	 * Creates a Font based on the uifont element. If the uifont element properties were not previously set, then defaults properties will be used.
	 */
	public Font createFont() {
		String fontName = getFont();
		if (fontName == null) {
			// SansSerif is one of the AWT logical fonts, so an unset name still maps to a font.
			fontName = "SansSerif";
		}
		// getFontStyle always returns one of FontStyleConst, so the converter sees only known
		// names.
		int asStyle = BaseFontSymbol.stringToIntStyle(getFontStyle());
		int asSize = getFontSize();
		return new Font(fontName, asStyle, asSize);
	}

	/**
	 * Sets the uifont element's color type attribute.
	 * 
	 * @param inColor
	 *            the color
	 */
	public void setFontColor(Color inColor) {
		setAttribute("color", Util.setColor(inColor.getRed(), inColor.getGreen(), inColor.getBlue(), inColor.getAlpha()));
	}

	/**
	 * Sets the uifont element's color type attribute.
	 * 
	 * @param inR:
	 *            R value
	 * @param inG:
	 *            G value
	 * @param inB:
	 *            B value
	 */
	public void setFontColor(int inR, int inG, int inB) {
		setAttribute("color", Util.setColor(inR, inG, inB, 255));
	}

	/**
	 * Gets the uifont element's color type attribute.
	 * 
	 * @return the font color
	 */
	public Color getFontColor() {
		// An unset or unreadable colour defaults to black rather than null.
		return Util.getColor(getAttribute("color"), Color.black);
	}

	/**
	 * Sets the uifont element's font name attribute
	 * 
	 * @param inFontName
	 *            the font name
	 */
	public void setFont(String inFontName) {
		setAttribute("name", inFontName);
	}

	/**
	 * Gets the uifont element's font name attribute
	 * 
	 * @return the font name
	 */
	public String getFont() {
		// An empty name is treated as unset so that createFont can fall back to SansSerif.
		if (Util.isEmptyAttribute(getAttribute("name"))) {
			return null;
		}
		return getAttribute("name");
	}

	/**
	 * Sets the uifont element's font style attribute
	 * 
	 * @param inFontStyle
	 *            the font style
	 */
	public void setFontStyle(String inFontStyle) {
		setAttribute("style", inFontStyle);
	}

	/**
	 * Gets the uifont elements font style attribute
	 * 
	 * @return the font style
	 */
	public String getFontStyle() {
		String str;
		if (Util.isEmptyAttribute(str = getAttribute("style"))) {
			return FontStyleConst[0];
		}
		// Matching ignores case but returns the canonical entry, so "bold" comes back as "Bold".
		for (int i = 0; Util.controlFlag == 0 && i < FontStyleConst.length; i++) {
			if (str.equalsIgnoreCase(FontStyleConst[i])) {
				return FontStyleConst[i];
			}
		}
		// Unknown styles such as "Heavy" fall back to "Regular".
		return FontStyleConst[0];
	}

	/**
	 * Sets the uifont element's font size attribute
	 * 
	 * @param inFontSize
	 *            the font size
	 */
	public void setFontSize(int inFontSize) {
		setAttribute("size", new Integer(inFontSize).toString());
	}

	/**
	 * Gets the uifont element's font size attribute
	 * 
	 * @return the font size
	 */
	public int getFontSize() {
		String str;
		// A missing size, or a set control flag, gives the default of 12.
		if (Util.isEmptyAttribute(str = getAttribute("size")) || Util.controlFlag != 0) {
			return 12;
		}
		try {
			// Non-numeric text such as "12pt" throws and is caught below, which also gives 12.
			int i = Integer.parseInt(str);
			// Just to make sure that its value is positive!
			if (i >= 0) {
				// Zero passes this check, so a size of 0 is returned as is.
				return i;
			}
			return 12;
		} catch (Exception ex) {
			return 12;
		}
	}
}
