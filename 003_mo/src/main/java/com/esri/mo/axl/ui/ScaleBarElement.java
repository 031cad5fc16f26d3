/*
 * Wraps a SCALEBAR XML element so that its attributes can be read and written as text or as typed
 * values, and turns the element into a display ScaleBar. Many attributes have two accessor pairs.
 * The lower-case String pair maps an empty value to null through Util.isEmptyAttribute. The typed
 * pair (int, double, boolean or Color) parses the stored text and falls back to a default. Both
 * pairs write the same attribute, so a value set through one is seen by the other. The element's
 * attributes hold all of the state.
 */
package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.CreatableFromAXL;
import com.esri.mo.axl.map.Util;
import com.esri.mo.map.dpy.ScaleBar;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;

public class ScaleBarElement extends ElementNode implements CreatableFromAXL
{
	/**
	 * The XML element name for scale bars.
	 */
	public static final String TagName = "SCALEBAR";

	/**
	 * Builds a new ScaleBar and lets it read its settings from this element. Any exception from
	 * fromAXL is logged through MessageCentre and null is returned, so callers must expect a null
	 * result rather than an exception.
	 */
	public com.esri.mo.map.dpy.Element createFromAXL() {
		ScaleBar el = new ScaleBar();
		try {
			el.fromAXL(this);
		}
		catch (Exception e) {
			MessageCentre.get().log(this,e);
			return null;
		}
		return el;
	}

	/**
	 * The String getters down to getFontStyle return null when Util.isEmptyAttribute reports the
	 * attribute as empty, so callers can test for null to see that a value is unset.
	 */
	public String getMode() {
		return Util.isEmptyAttribute(getAttribute("mode")) ? null : getAttribute("mode");
	}

	public void setMode(String mode) {
		setAttribute("mode",mode);
	}

	public String getantialiasing() {
		return Util.isEmptyAttribute(getAttribute("antialiasing")) ? null : getAttribute("antialiasing");
	}

	public void setantialiasing(String antialiasing) {
		setAttribute("antialiasing",antialiasing);
	}

	public String getTexttransparency() {
		return Util.isEmptyAttribute(getAttribute("texttransparency")) ? null : getAttribute("texttransparency");
	}

	public void setTexttransparency(String texttransparency) {
		setAttribute("texttransparency",texttransparency);
	}

	public String getScreenlength() {
		return Util.isEmptyAttribute(getAttribute("screenlength")) ? null : getAttribute("screenlength");
	}

	public void setScreenlength(String screenlength) {
		setAttribute("screenlength",screenlength);
	}

	public String getprecision() {
		return Util.isEmptyAttribute(getAttribute("precision")) ? null : getAttribute("precision");
	}

	public void setprecision(String precision) {
		setAttribute("precision",precision);
	}

	public String getround() {
		return Util.isEmptyAttribute(getAttribute("round")) ? null : getAttribute("round");
	}

	public void setround(String round) {
		setAttribute("round",round);
	}

	public String getFontcolor() {
		return Util.isEmptyAttribute(getAttribute("fontcolor")) ? null : getAttribute("fontcolor");
	}

	public void setFontcolor(String fontcolor) {
		setAttribute("fontcolor",fontcolor);
	}

	public String getfont() {
		return Util.isEmptyAttribute(getAttribute("font")) ? null : getAttribute("font");
	}

	public void setfont(String font) {
		setAttribute("font",font);
	}

	public String getBarcolor() {
		return Util.isEmptyAttribute(getAttribute("barcolor")) ? null : getAttribute("barcolor");
	}

	public void setBarcolor(String barcolor) {
		setAttribute("barcolor",barcolor);
	}

	public String getBartransparency() {
		return Util.isEmptyAttribute(getAttribute("bartransparency")) ? null : getAttribute("bartransparency");
	}

	public void setBartransparency(String bartransparency) {
		setAttribute("bartransparency",bartransparency);
	}

	public String getBarwidth() {
		return Util.isEmptyAttribute(getAttribute("barwidth")) ? null : getAttribute("barwidth");
	}

	public void setBarwidth(String barwidth) {
		setAttribute("barwidth",barwidth);
	}

	/**
	 * Unlike the other String getters, this one passes the coordinate text through
	 * Util.replaceSeparators before returning it. setCoord stores its argument unchanged, so text
	 * read back may differ from the text written.
	 */
	public String getCoord() {
		return Util.isEmptyAttribute(getAttribute("coords")) ? null : Util.replaceSeparators(getAttribute("coords"));
	}

	public void setCoord(String coord) {
		setAttribute("coords",coord);
	}

	public String getOutline() {
		return Util.isEmptyAttribute(getAttribute("outline")) ? null : getAttribute("outline");
	}

	public void setOutline(String outline) {
		setAttribute("outline",outline);
	}

	public String getOverlap() {
		return Util.isEmptyAttribute(getAttribute("overlap")) ? null : getAttribute("overlap");
	}

	public void setOverlap(String overlap) {
		setAttribute("overlap",overlap);
	}

	public String getFontSize() {
		return Util.isEmptyAttribute(getAttribute("fontsize")) ? null : getAttribute("fontsize");
	}

	public void setFontSize(String fontsize) {
		setAttribute("fontsize",fontsize);
	}

	public String getFontStyle() {
		return Util.isEmptyAttribute(getAttribute("fontstyle")) ? null : getAttribute("fontstyle");
	}

	public void setFontStyle(String fontstyle) {
		setAttribute("fontstyle",fontstyle);
	}

	/**
	 * Reads the same barcolor attribute as getBarcolor, but as a Color, and gives Util.getColor
	 * black as the default.
	 */
	public java.awt.Color getBarColor() {
		return Util.getColor(getAttribute("barcolor"),java.awt.Color.black);
	}

	/**
	 * The RGB overload always writes a fully opaque colour (alpha 255), while the Color overload
	 * keeps the colour's own alpha.
	 */
	public void setBarColor(int red, int green, int blue) {
		String col = Util.setColor(red,green,blue,255);
		setAttribute("barcolor",col);
	}

	public void setBarColor(java.awt.Color color) throws IllegalArgumentException {
		// A null colour is rejected before anything is written, so the attribute keeps its old
		// value.
		if (color == null) throw new IllegalArgumentException();
		String col = Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha());
		setAttribute("barcolor",col);
	}

	public java.awt.Color getFontColor() {
		return Util.getColor(getAttribute("fontcolor"),java.awt.Color.black);
	}

	public void setFontColor(int red, int green, int blue) {
		String col = Util.setColor(red,green,blue,255);
		setAttribute("fontcolor",col);
	}

	public void setFontColor(java.awt.Color color) throws IllegalArgumentException {
		if (color == null) throw new IllegalArgumentException();
		String col = Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha());
		setAttribute("fontcolor",col);
	}

	/**
	 * backcolor has only these Color accessors and no String pair, and like the other colours it
	 * defaults to black.
	 */
	public java.awt.Color getBackColor() {
		return Util.getColor(getAttribute("backcolor"),java.awt.Color.black);
	}

	public void setBackColor(int red, int green, int blue) {
		String col = Util.setColor(red,green,blue,255);
		setAttribute("backcolor",col);
	}

	public void setBackColor(java.awt.Color color) throws IllegalArgumentException {
		if (color == null) throw new IllegalArgumentException();
		String col = Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha());
		setAttribute("backcolor",col);
	}

	/**
	 * Integer.parseInt throws NumberFormatException for empty or non-integer text such as "" or
	 * "12.5", so the method returns 0 in those cases; "120" gives 120.
	 */
	public int getScreenLength() {
		int val = 0;
		try {
			val = Integer.parseInt(getAttribute("screenlength"));
		}
		catch (NumberFormatException nfe) {}
		return val;
	}

	/**
	 * Writes the decimal form of val, so 120 becomes "120"; this is the same attribute that
	 * getScreenlength returns as text.
	 */
	public void setScreenLength(int val) {
		String s = new Integer(val).toString();
		setAttribute("screenlength",s);
	}

	public int getPrecision() {
		int val = 0;
		try {
			val = Integer.parseInt(getAttribute("precision"));
		}
		catch (NumberFormatException nfe) {}
		return val;
	}

	public void setPrecision(int val) {
		String s = new Integer(val).toString();
		setAttribute("precision",s);
	}

	public int getBarWidth() {
		int val = 0;
		try {
			val = Integer.parseInt(getAttribute("barwidth"));
		}
		catch (NumberFormatException nfe) {}
		return val;
	}

	public void setBarWidth(int val) {
		String s = new Integer(val).toString();
		setAttribute("barwidth",s);
	}

	/**
	 * The size attribute follows the same parse-or-0 rule as screenlength, precision and barwidth.
	 */
	public int getSize() {
		int val = 0;
		try {
			val = Integer.parseInt(getAttribute("size"));
		}
		catch (NumberFormatException nfe) {}
		return val;
	}

	public void setSize(int val) {
		String s = new Integer(val).toString();
		setAttribute("size",s);
	}

	/**
	 * These getters return the raw attribute text, without the empty-to-null mapping used by the
	 * lower-case getters above.
	 */
	public String getStyle() {
		return getAttribute("style");
	}

	public void setStyle(String val) {
		setAttribute("style",val);
	}

	public String getScreenUnits() {
		return getAttribute("screenunits");
	}

	public void setScreenUnits(String val) {
		setAttribute("screenunits",val);
	}

	public String getScaleUnits() {
		return getAttribute("scaleunits");
	}

	public void setScaleUnits(String val) {
		setAttribute("scaleunits",val);
	}

	public String getMapUnits() {
		return getAttribute("mapunits");
	}

	public void setMapUnits(String val) {
		setAttribute("mapunits",val);
	}

	/**
	 * getFont and getfont read the same font attribute: getfont maps an empty value to null, and
	 * getFont returns it as is.
	 */
	public String getFont() {
		return getAttribute("font");
	}

	public void setFont(String val) {
		setAttribute("font",val);
	}

	public boolean getAntialiasing() {
		// Boolean(String) is true only for "true" in any letter case, so an empty, missing or
		// other value such as "yes" gives false.
		return (new Boolean(getAttribute("antialiasing"))).booleanValue();
	}

	public void setAntialiasing(boolean val) {
		String b = (new Boolean(val)).toString();
		setAttribute("antialiasing",b);
	}

	/**
	 * Util.stringToDouble is given 1 as the default here and in both transparency getters, while
	 * distance, x and y default to 0.
	 */
	public double getRound() {
		return Util.stringToDouble(getAttribute("round"),1);
	}

	public void setRound(double val) {
		// Every double setter in this class formats its value through Util.doubleToString before
		// storing it.
		String d = Util.doubleToString(val);
		setAttribute("round",d);
	}

	public double getDistance() {
		return Util.stringToDouble(getAttribute("distance"),0);
	}

	public void setDistance(double val) {
		String d = Util.doubleToString(val);
		setAttribute("distance",d);
	}

	/**
	 * Reads the same attribute that getTexttransparency returns as text.
	 */
	public double getTextTransparency() {
		return Util.stringToDouble(getAttribute("texttransparency"),1);
	}

	public void setTextTransparency(double val) {
		String d = Util.doubleToString(val);
		setAttribute("texttransparency",d);
	}

	public double getBarTransparency() {
		return Util.stringToDouble(getAttribute("bartransparency"),1);
	}

	public void setBarTransparency(double val) {
		String d = Util.doubleToString(val);
		setAttribute("bartransparency",d);
	}

	public double getY() {
		return Util.stringToDouble(getAttribute("y"),0);
	}

	public void setY(double val) {
		String d = Util.doubleToString(val);
		setAttribute("y",d);
	}

	public double getX() {
		return Util.stringToDouble(getAttribute("x"),0);
	}

	public void setX(double val) {
		String d = Util.doubleToString(val);
		setAttribute("x",d);
	}
}
