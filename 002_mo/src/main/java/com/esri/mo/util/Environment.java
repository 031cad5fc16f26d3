package com.esri.mo.util;

import com.esri.mo.axl.map.EnvironmentElement;
import com.esri.mo.axl.map.LocaleElement;
import com.esri.mo.axl.map.ScreenElement;
import com.esri.mo.axl.map.SeparatorsElement;
import com.esri.mo.axl.map.UIFontElement;
import com.esri.mo.map.draw.BaseFontSymbol;
import com.sun.xml.tree.XmlDocument;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

/** The internationalisation and localization environment.
	Holds information on locale, user interface font,
	coordinate separators and screen resolution.
 */
public class Environment {

	/**
	 * Unlike the no-argument constructor, resolution stays 0 and fontColor stays null; toAXL
	 * dereferences both locale and font, so neither may be null there.
	 */
	public Environment(Locale locale, Font font) {
		this.locale = locale;
		this.font = font;
	}

	public Environment() {
		this.locale = Locale.getDefault();
		this.font = new Font("Dialog", Font.PLAIN, 11);
		// Queries the screen once; later display changes are not picked up.
		this.resolution = getCurrentScreenResolution();
	}

	public synchronized void fromAXL(EnvironmentElement elem)
		throws IOException {
		// A null element changes nothing, and each absent sub-element keeps the current value, so
		// this overlays the AXL onto the existing settings.
		if (elem != null) {

			// Locale

			LocaleElement localeElement = elem.getLocale();
			if (localeElement != null) {
				this.locale = localeElement.createLocale();
			}

			// UIFont

			UIFontElement fontElement = elem.getUIFont();
			if (fontElement != null) {
				this.font = fontElement.createFont();
				this.fontColor = fontElement.getFontColor();
			}

			// Separators

			SeparatorsElement separatorsElement = elem.getSeparators();
			if (separatorsElement != null) {
				// A separator left out of the element keeps its current value.
				if (separatorsElement.getCs() != null) {
					this.coordSeparator = separatorsElement.getCs();
				}
				if (separatorsElement.getTs() != null) {
					this.tupleSeparator = separatorsElement.getTs();
				}
			}

			// Screen

			ScreenElement screenElement = elem.getScreen();
			if (screenElement != null) {
				this.setResolution(screenElement.getDpi());
			}

		}
	}

	public EnvironmentElement toAXL(XmlDocument document) {

		EnvironmentElement envElement =
			(EnvironmentElement) document.createElement("ENVIRONMENT");

		// Locale element

		LocaleElement localeElement =
			(LocaleElement) document.createElement("LOCALE");

		localeElement.setCountry(this.locale.getCountry());
		localeElement.setLanguage(this.locale.getLanguage());
		localeElement.setVariant(this.locale.getVariant());

		envElement.setLocale(localeElement);

		// UIFont element

		UIFontElement fontElement =
			(UIFontElement) document.createElement("UIFONT");

		// No color attribute is written when none is set.
		if (fontColor != null) {
			fontElement.setFontColor(fontColor);
		}

		fontElement.setFont(this.font.getFamily());
		fontElement.setFontSize(this.font.getSize());
		fontElement.setFontStyle(BaseFontSymbol.intToStringStyle(this.font
					.getStyle()));

		envElement.setUIFont(fontElement);

		// Separators element

		if (this.coordSeparator == null) {
			this.coordSeparator = " ";
		}
		if (this.tupleSeparator == null) {
			this.tupleSeparator = ";";
		}

		// SEPARATORS is written only when a value differs from the defaults " " and ";", and only
		// the differing attribute is set; reading it back falls back to the same field defaults.
		if (!this.coordSeparator.equalsIgnoreCase(" ")
			|| !this.tupleSeparator.equalsIgnoreCase(";")) {

			SeparatorsElement seperatorsElement =
				(SeparatorsElement) document.createElement("SEPARATORS");

			if (!this.coordSeparator.equalsIgnoreCase(" "))
				seperatorsElement.setCs(this.coordSeparator);
			if (!this.tupleSeparator.equalsIgnoreCase(";"))
				seperatorsElement.setTs(this.tupleSeparator);

			envElement.setSeparators(seperatorsElement);
		}

		// Screen element

		ScreenElement screenElement =
			(ScreenElement) document.createElement("SCREEN");

		// Written even when 0, as after the two-argument constructor.
		screenElement.setDpi(this.resolution);
		envElement.setScreen(screenElement);

		return envElement;
	}

	public void setResolution(int res) {
		this.resolution = res;
	}

	public int getResolution() {
		return this.resolution;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return this.font;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return this.locale;
	}

	public Color getFontColor() {
		return fontColor;
	}

	public void setFontColor(Color fontColor) {
		this.fontColor = fontColor;
	}

	/**
	 * Returns the <code>coordSeparator</code> property associated with this
	 * environment.
	 *
	 * @return The <code>String</code> object representing the contents of the
	 *         <code>coordSeperator</code> property.
	**/
	public String getCoordSeparator() {
		return this.coordSeparator;
	}

	/**
	 * Sets the specified <code>java.lang.String</code>
	 * object for the <code>coordSeperator</code> property.
	 *
	 * @param aSeperator The <code>String</code> object to be assigned to the
	 *                   <code>coordSeperator</code> property.
	**/
	public void setCoordSeparator(final String aSeperator) {
		this.coordSeparator = aSeperator;
	}

	/**
	 * Returns the <code>TupleSeparator</code> property associated with this
	 * environment.
	 *
	 * @return The <code>String</code> object representing the contents of the
	 *         <code>TupleSeparator</code> property.
	**/
	public String getTupleSeparator() {
		return this.tupleSeparator;
	}

	/**
	 * Sets the specified <code>java.lang.String</code>
	 * object for the <code>TupleSeparator</code> property.
	 *
	 * @param aTupleSeparator The <code>String</code> object to be assigned to the
	 *                        {@linkplain #tupleSeparator} property.
	**/
	public void setTupleSeparator(final String aTupleSeparator) {
		this.tupleSeparator = aTupleSeparator;
	}

	/**
	 * To get the correct physical font.
	 */
	public static Font getPhysicalFont(Font font) throws IOException {
		// Reads lib/font.properties under java.home; if that file is missing the open throws and
		// the method fails with an IOException.
		String fontName = font.getFamily();

		String dir = System.getProperty("java.home");

		File f = new File(dir, "lib");
		f = new File(f, "font.properties");
		FileInputStream in = new FileInputStream(f);
		Properties props = new Properties();
		props.load(in);

		// look up the first physical face mapped to the family

		String fontnum = ".0";

		// The key is the family plus ".0", e.g. "Dialog.0"; with no such entry the given font is
		// returned unchanged.
		String preferredFace =
			props.getProperty(fontName + fontnum); // may be null
		if (preferredFace != null) {
			// The mapped face keeps the original style and size.
			font = new Font(preferredFace, font.getStyle(), font.getSize());
		}
		return font;
	}

	/** Returns the resolution of the screen currently used by the user
	 */
	public static int getCurrentScreenResolution() {
		return Units.getScreenResolution();
	}

	private Locale locale;
	private Font font;
	private Color fontColor;
	private int resolution;
	private String fontFamily;
	private int fontSize;
	private String fontPath;
	/**
	 * toAXL compares against these values to decide whether SEPARATORS is written.
	 */
	private String coordSeparator = " ";
	private String tupleSeparator = ";";
}
