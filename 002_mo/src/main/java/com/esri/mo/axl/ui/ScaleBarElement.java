/*
 * Describes a SCALEBAR tag and builds a display ScaleBar from it via createFromAXL. Every property
 * lives only in the tag's attributes. Many attributes have two accessor pairs: a typed pair that
 * converts through Util, Integer or Boolean, and a String pair that stores raw text and returns
 * null for an empty attribute. Both pairs use the same attribute name, so they share one value,
 * and whichever setter runs last decides what both getters see.
 */
package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.CreatableFromAXL;
import com.esri.mo.axl.map.Util;
import com.esri.mo.map.dpy.Element;
import com.esri.mo.map.dpy.ScaleBar;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;

import java.awt.Color;

public class ScaleBarElement extends ElementNode implements CreatableFromAXL{

	/**
	 * Public, static and mutable, so one setting is shared by every instance and can be changed
	 * from any class.
	 */
	public static boolean countingEnabled = false;
	public static final String TagName = "SCALEBAR";
	
	//PUBLIC
	public void setX(double X) {
		this.setAttribute( "x", Util.doubleToString( X ) );
	}
	
	/**
	 * The position getters default to 0, while the transparency and round getters below default to
	 * 1.
	 */
	public double getX(){
		return Util.stringToDouble( this.getAttribute( "x"), 0 );
	}
	
	public void setY(double Y) {
		this.setAttribute( "y", Util.doubleToString( Y ) );
	}
	
	public double getY(){
		return Util.stringToDouble( this.getAttribute( "y"), 0 );
	}
	
	public void setBarTransparency(double barTransparency) {
		setAttribute( "bartransparency", Util.doubleToString( barTransparency ) );
	}
	
	public double getBarTransparency(){
		// Passes 1 as the default. getBartransparency reads the same attribute but returns null
		// instead when Util.isEmptyAttribute reports it empty.
		return Util.stringToDouble( this.getAttribute( "bartransparency" ), 1 );
	}
	
	public void setTextTransparency(double textTransparency) {
		setAttribute( "texttransparency", Util.doubleToString( textTransparency ) );
	}
	
	public double getTextTransparency(){
		return Util.stringToDouble( this.getAttribute("texttransparency"), 1 );
	}
	
	public void setDistance(double distance) {
		this.setAttribute( "distance", Util.doubleToString( distance ) );
	}
	
	public double getDistance(){
		return Util.stringToDouble( this.getAttribute( "distance"), 0 );
	}
	
	public void setRound(double round) {
		this.setAttribute( "round", Util.doubleToString( round ) );
	}
	
	public double getRound(){
		return Util.stringToDouble( this.getAttribute( "round"), 1 );
	}
	
	public void setAntialiasing(boolean antialiasing) {  
    	// Stores the text form of the boolean, either true or false.
    	setAttribute("antialiasing",(new Boolean(antialiasing)).toString());
     }

	public boolean getAntialiasing(){
		// new Boolean(String) is true only for text equal to true ignoring case, so a missing,
		// empty or other value reads as false.
		return (new Boolean(this.getAttribute("antialiasing"))).booleanValue();
	}
	
	public void setFont(String font) {
		setAttribute("font",font);
	}
	
	public String getFont(){
		return getAttribute("font");	
	}
	
	public void setMapUnits(String mapUnits) {
		setAttribute("mapunits",mapUnits);
	}
	
	public String getMapUnits(){
		return getAttribute("mapunits");
	}
	
	public void setScaleUnits(String units) {
		setAttribute("scaleunits",units);
	}
	
	public String getScaleUnits(){
		return getAttribute("scaleunits");
	}
		
	public void setScreenUnits(String units) {
		setAttribute("screenunits",units);
	}
	
	public String getScreenUnits(){
		return getAttribute("screenunits");
	}
	
	public void setStyle(String style) {
		setAttribute("style",style);
	}
	
	public String getStyle(){
		return getAttribute("style");
	}
	
	public void setSize(int size) {
    	// Stores the decimal text of the int; for example, 12 becomes "12".
    	setAttribute("size",(new Integer(size)).toString());
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException on null as well as on bad text, so a missing
	 * attribute also yields 0. For example, "12" gives 12 and "12.5" gives 0.
	 */
	public int getSize(){
   		int value;
        String str;
        
        str = getAttribute("size");
        try {
        	value = Integer.parseInt(str);
        } catch (NumberFormatException x) {
            value = 0;
        }
		return value;
	}
	
    public void setBarWidth(int width) {
        setAttribute("barwidth",(new Integer(width)).toString());
    }
    
    /**
     * Same parse-or-0 rule as getSize. The barwidth attribute is also written and read as raw text
     * by setBarwidth and getBarwidth.
     */
    public int getBarWidth(){
        int value;
        value = 0;
        String str;
        
        str = getAttribute("barwidth");
        try {
            value = Integer.parseInt(str);
        } catch(NumberFormatException x) {
            value = 0;
        }
        return value;
    }
	
	public void setPrecision(int precision) {
    	setAttribute("precision",(new Integer(precision)).toString());	
	}
	
	/**
	 * Same parse-or-0 rule, so a value stored through setprecision as "2.5" reads here as 0.
	 */
	public int getPrecision(){
   		int value;
        String str;
        value = 0;
        str = getAttribute("precision");
        try {
        	value = Integer.parseInt(str);
        } catch (NumberFormatException x) {
            value = 0;
        }
		return value;
	}
	
	public void setScreenLength(int length) {
		setAttribute("screenlength",(new Integer(length)).toString());
	}
	
	/**
	 * Same parse-or-0 rule; a negative text such as "-5" comes back as -5, not 0.
	 */
	public int getScreenLength(){
   		int value;
        String str;
        value = 0;
        str = getAttribute("screenlength");
        try {
        	value = Integer.parseInt(str);
        } catch (NumberFormatException x) {
            value = 0;
        }
		return value;
	}
	
	/* Colours */
	public void setBackColor(Color backcolor)  throws IllegalArgumentException {
    	if( backcolor == null )
    		throw new IllegalArgumentException();
    		
		this.setAttribute( "backcolor", Util.setColor( backcolor.getRed(), backcolor.getGreen(), backcolor.getBlue(), backcolor.getAlpha() ) );
	}
	
	public void setBackColor(int r, int g, int b) {
		this.setAttribute( "backcolor", Util.setColor( r, g, b, 255) );
	}
	
	public Color getBackColor(){
		// Colour getters fall back to black through Util.getColor.
		return Util.getColor(this.getAttribute( "backcolor"), Color.black );
	}
	
	public void setFontColor(Color fontcolor)  throws IllegalArgumentException {
    	if( fontcolor == null )
    		throw new IllegalArgumentException();
    		
		this.setAttribute( "fontcolor", Util.setColor( fontcolor.getRed(), fontcolor.getGreen(), fontcolor.getBlue(), fontcolor.getAlpha() ) );
	}
	
	public void setFontColor(int r, int g, int b) {
		this.setAttribute( "fontcolor", Util.setColor( r, g, b, 255) );
	}
	
	public Color getFontColor(){
		return Util.getColor(this.getAttribute( "fontcolor"), Color.black );
		
	}
	
	public void setBarColor(Color barcolor) throws IllegalArgumentException {
    	if( barcolor == null )
    		throw new IllegalArgumentException();
    		
		this.setAttribute( "barcolor", Util.setColor( barcolor.getRed(), barcolor.getGreen(), barcolor.getBlue(), barcolor.getAlpha() ) );
	}
	
	public void setBarColor(int r, int g, int b) {
		this.setAttribute( "barcolor", Util.setColor( r, g, b, 255) );
	}
	
	public Color getBarColor(){
		return Util.getColor(this.getAttribute( "barcolor"), Color.black );
	}
	
	public void setFontStyle(String fontstyle) {
		this.setAttribute("fontstyle",fontstyle);
	}
	
	/**
	 * Returns null instead of the stored text whenever Util.isEmptyAttribute judges the attribute
	 * empty; the String getters below follow the same rule.
	 */
	public String getFontStyle(){
		if (Util.isEmptyAttribute(this.getAttribute("fontstyle")))
			return null;
		else
			return getAttribute("fontstyle");
	}
	
	public void setFontSize(String fontsize) {
		setAttribute("fontsize",fontsize);
	}
	
	public String getFontSize(){
		if (Util.isEmptyAttribute(getAttribute("fontsize")))
			return null;
		else
			return getAttribute("fontsize");
	}
	
	public void	setOverlap(String overlap) {
		setAttribute("overlap",overlap);
	}
	
	public String getOverlap(){
		if (Util.isEmptyAttribute(getAttribute("overlap")))
			return null;
		else
			return getAttribute("overlap");	
	}
	
	public void	setOutline(String outline) {
		setAttribute("outline",outline);
	}
	
	public String getOutline(){
		if (Util.isEmptyAttribute(getAttribute("outline")))
			return null;
		else
			return getAttribute("outline");		
	}
	
	public void	setCoord(String coord) {
		setAttribute("coords",coord);
	}
	
	/**
	 * Empty coords give null; otherwise the text goes through Util.replaceSeparators, so it may
	 * not match what setCoord stored.
	 */
	public String getCoord(){
		if (Util.isEmptyAttribute(getAttribute("coords")))
			return null;
		else
			return Util.replaceSeparators(getAttribute("coords"));
	}
	
	/**
	 * Writes the same barwidth attribute as setBarWidth(int), so the later of the two calls wins.
	 */
	public void	setBarwidth(String barwidth) {
		setAttribute("barwidth",barwidth);
	}
	
	public String getBarwidth(){
		if (Util.isEmptyAttribute(getAttribute("barwidth")))
			return null;
		else
			return getAttribute("barwidth");	
	}
	
	public void setBartransparency(String bartrans) {
		setAttribute("bartransparency",bartrans);
	}
	
	public String getBartransparency(){
		if (Util.isEmptyAttribute(getAttribute("bartransparency")))
			return null;
		else
			return getAttribute("bartransparency");		
	}
	
	/**
	 * Writes the same barcolor attribute that setBarColor fills with Util.setColor output, so any
	 * text stored here is what getBarColor later parses.
	 */
	public void setBarcolor(String barcolor) {
		setAttribute("barcolor",barcolor);
	}
	
	public String getBarcolor(){
		if (Util.isEmptyAttribute(getAttribute("barcolor")))
			return null;
		else
			return getAttribute("barcolor");		
	}
	
	/**
	 * Lower-case twin of setFont on the same font attribute; getfont differs from getFont only in
	 * mapping an empty attribute to null.
	 */
	public void setfont(String font) {
		setAttribute("font",font);
	}
	
	public String getfont(){
		if (Util.isEmptyAttribute(getAttribute("font")))
			return null;
		else
			return getAttribute("font");	
	}
	
	public void setFontcolor(String fontcolor) {
		setAttribute("fontcolor",fontcolor);
	}
	
	public String getFontcolor(){
		if (Util.isEmptyAttribute(getAttribute("fontcolor")))
			return null;
		else
			return getAttribute("fontcolor");			
	}
	
	public void setround(String round) {
		setAttribute("round",round);
	}
	
	public String getround(){
		if (Util.isEmptyAttribute(getAttribute("round")))
			return null;
		else
			return getAttribute("round");		
	}

	public void setprecision(String precision) {
		setAttribute("precision",precision);
	}
	
	public String getprecision(){
		if (Util.isEmptyAttribute(getAttribute("precision")))
			return null;
		else
			return getAttribute("precision");	
	}

	public void setScreenlength(String screenlength) {
		setAttribute("screenlength",screenlength);
	}
	
	public String getScreenlength(){
		if (Util.isEmptyAttribute(getAttribute("screenlength")))
			return null;
		else
			return getAttribute("screenlength");	
	}

	public void setTexttransparency(String texttransparency) {
		setAttribute("texttransparency",texttransparency);
	}
	
	public String getTexttransparency(){
		if (Util.isEmptyAttribute(getAttribute("texttransparency")))
			return null;
		else
			return getAttribute("texttransparency");
	}
	
	/**
	 * Raw twin of setAntialiasing; a value such as "yes" stored here reads back as false through
	 * getAntialiasing.
	 */
	public void setantialiasing(String antialiasing) {
		setAttribute("antialiasing",antialiasing);
	}
	
	public String getantialiasing(){
		if (Util.isEmptyAttribute(getAttribute("antialiasing")))
			return null;
		else
			return getAttribute("antialiasing");			
	}
	
	/**
	 * Unlike the other String pairs, mode has no typed accessor in this class.
	 */
	public void setMode(String mode) {
		setAttribute("mode",mode);
	}
	
	public String getMode(){
		if (Util.isEmptyAttribute(getAttribute("mode")))
			return null;
		else
			return getAttribute("mode");			
	}
	
	/**
	 * Any exception thrown while fromAXL reads this element is logged through MessageCentre and
	 * null is returned, so callers get either a ScaleBar whose fromAXL finished or null.
	 */
	public Element createFromAXL(){
		ScaleBar scaleBar =new ScaleBar();
		try {
			scaleBar.fromAXL(this);
		} catch(Exception x) {
			MessageCentre.get().log(this,x);
			return null;
		}
		
		return scaleBar;

	}

}
