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

/**
 * Encapsulate locale, font, separator and resolution information.
 */
public class Environment {

	/**
	 * Only coordSeparator has an initializer; the constructors set tupleSeparator to ";".
	 */
	private String tupleSeparator, coordSeparator = " ";

	private String reserved;
	private int reservedCount;
	private String reservedText;
	
	private Color fontColor;

	private Font font;
	private Locale locale;
	private int resolution;

	
	/**
	 * Get the current screen resolution.
	 *
	 * @see com.esri.mo.util.Units#getScreenResolution
	 */
	public static int getCurrentScreenResolution() {
		return Units.getScreenResolution();

	}

	/**
	 * Get the physical font mapped to a logical font.
	 * This is not guaranteed to work.
	 * Reads lib/font.properties of the Java runtime to determine
	 * the physical font mapped to the font's family.
	 * <P>
	 * If one cannot be found the original is returned.
	 *
	 * @param f non-physical font
	 * @throws IOException if the font properties cannot be read
	 */
	public static Font getPhysicalFont(Font f) throws IOException {
		String family = f.getFamily();
		String javaHome = System.getProperty("java.home");

		File bin = new File(javaHome, "lib");
		File file = new File(bin, "font.properties");
		// Throws FileNotFoundException, an IOException, when the runtime has no
		// lib/font.properties.
		FileInputStream in = new FileInputStream(file);
		Properties p = new Properties();
		try {
			p.load(in);
		} finally {
			in.close();
		}

		// Only the ".0" entry for the family is consulted.
		String physical = p.getProperty(family + ".0");
		if (physical != null) {
			f = new Font(physical, f.getStyle(), f.getSize());
		}
		return f;

	}

	/**
	 * Set the delimiter used to separate tuples.
	 *
	 * @param delimiter
	 *            delimiter, a string of length 1
	 */
	public void setTupleSeparator(String delimiter) {
		tupleSeparator = delimiter;

	}

	/**
	 * Get the delimiter used to separate tuples.
	 *
	 * @return the string delimiting tuples, e.g. <var>tuple1</var><i>delimiter</i><var>tuple2</var>
	 */
	public String getTupleSeparator() {
		return tupleSeparator;

	}

	/**
	 * Set the delimiter used to separate coordinates.
	 */
	public void setCoordSeparator(String delimiter) {
		coordSeparator = delimiter;

	}

	/**
	 * Get the delimiter used to separate coordinates in a tuple.
	 *
	 * @return the string delimiting tuple coordinates, e.g. <var>Xcoord</var><i>delimiter</i><var>Ycoord</var>
	 */
	public String getCoordSeparator() {
		return coordSeparator;

	}

	/**
	 * Set the color used to render fonts on the map font.
	 *
	 * @param color new font color
	 */
	public void setFontColor(Color color) {
		fontColor = color;

	}

	/**
	 * Get the color used to render fonts on the map font.
	 *
	 * @return the font color
	 */
	public Color getFontColor() {
		return fontColor;

	}

	/**
	 * Get the locale being used.
	 * Defaults to the current locale.
	 *
	 * @return the locale currently used
	 */
	public Locale getLocale() {
		return locale;

	}

	/**
	 * Set the locale to use.
	 *
	 * @param locale Locale to use
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;

	}

	/**
	 * Get the font being used.
	 * Defaults to plain 11 point Dialog.
	 *
	 * @return the font currently used
	 * @see com.esri.mo.util.Environment#getPhysicalFont
	 */
	public Font getFont() {
		return font;

	}

	/**
	 * Set the font to use.
	 *
	 * @param font Font to use
	 * @see com.esri.mo.util.Environment#getPhysicalFont
	 */
	public void setFont(Font font) {
		this.font = font;

	}

	/**
	 * Get the resolution being used.
	 * Defaults to the resolution of the current screen.
	 *
	 * @return the resolution currently used
	 * @see com.esri.mo.util.Units#getScreenResolution
	 */
	public int getResolution() {
		return resolution;

	}

	/**
	 * Set the resolution to use.
	 *
	 * @param resolution resolution
	 * @see com.esri.mo.util.Units#getScreenResolution
	 */
	public void setResolution(int resolution) {
		this.resolution = resolution;

	}

	/**
	 * Get an AXL equivalent of this object.
	 *
	 * @return AXL ENVIRONMENT element populated with this object's values
	 */
	public EnvironmentElement toAXL(XmlDocument doc) {
		EnvironmentElement env = (EnvironmentElement) doc.createElement("ENVIRONMENT");

		//Locale
		LocaleElement loc = (LocaleElement) doc.createElement("LOCALE");
		// Throws NullPointerException if locale was set to null.
		loc.setCountry(locale.getCountry());
		loc.setLanguage(locale.getLanguage());
		loc.setVariant(locale.getVariant());

		env.setLocale(loc);

		//Font
		UIFontElement uiFont = (UIFontElement) doc.createElement("UIFONT");
		if (fontColor != null) {
			uiFont.setFontColor(fontColor);
		}
		
		String usedFontName = null; 
		// If the font properties cannot be read, the logical family name is written instead.
		try {
			usedFontName = getPhysicalFont(font).getFamily();
		} catch (Exception e1) {
			MessageCentre.get().log(this, e1);
			usedFontName = font.getFamily();
				
		}

		uiFont.setFont(usedFontName);
		uiFont.setFontSize(font.getSize());
		uiFont.setFontStyle(BaseFontSymbol.intToStringStyle(font.getStyle()));
		env.setUIFont(uiFont);

		//Separators
		if (coordSeparator == null) {
			coordSeparator = " ";
		}
		if (tupleSeparator == null) {
			tupleSeparator = ";";
		}

		//Don't write the defaults
		if (coordSeparator.equalsIgnoreCase(" ") == false || tupleSeparator.equalsIgnoreCase(";") == false) {
			SeparatorsElement sep = (SeparatorsElement) doc.createElement("SEPARATORS");
			if (coordSeparator.equalsIgnoreCase(" ") == false) {
				sep.setCs(coordSeparator);
			}
			if (tupleSeparator.equalsIgnoreCase(";") == false) {
				sep.setTs(tupleSeparator);
			}

			env.setSeparators(sep);

		}

		//Resolution
		ScreenElement se = (ScreenElement) doc.createElement("SCREEN");
		se.setDpi(resolution);
		env.setScreen(se);

		return env;

	}

	/**
	 * A missing element leaves the matching field unchanged.
	 */
	public synchronized void fromAXL(EnvironmentElement env) throws IOException {
		if (env == null) {
			return;
		}
		LocaleElement loc = env.getLocale();
		if (loc != null) {
			// Replaces the locale only when a LOCALE element is present.
			locale = loc.createLocale();
		}
		UIFontElement uiFont = env.getUIFont();
		if (uiFont != null) {
			font = uiFont.createFont();
			fontColor = uiFont.getFontColor();
		}

		SeparatorsElement sep = env.getSeparators();
		if (sep != null) {
			if (sep.getCs() != null) {
				coordSeparator = sep.getCs();
			}
			if (sep.getTs() != null) {
				tupleSeparator = sep.getTs();
			}
		}

		ScreenElement screen = env.getScreen();
		// Without a SCREEN element the current resolution is kept.
		if (screen == null) {
			return;
		}
		setResolution(screen.getDpi());

	}

	/**
	 * Create an Environment instance using defaults.
	 */
	public Environment() {
		tupleSeparator = ";";
		locale = Locale.getDefault();
		font = new Font("Dialog", Font.PLAIN, 11);
		resolution = Environment.getCurrentScreenResolution();

	}

	/**
	 * Create a new Environment instance.
	 *
	 * @param locale locale being used
	 * @param font   font being used
	 */
	public Environment(Locale locale, Font font) {
		// resolution is left at 0 here, unlike the no-argument constructor.
		tupleSeparator = ";";
		this.locale = locale;
		this.font = font;

	}
}
