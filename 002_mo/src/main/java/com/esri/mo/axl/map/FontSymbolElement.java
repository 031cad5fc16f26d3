/*
 * Adds font attributes to a symbol element: colour, font name, style and size. Style and size each
 * have two attribute names, fontstyle/style and fontsize/size. The getters read the font-prefixed
 * attribute first and fall back to the other one. When neither gives a usable value, they return
 * the defaults "Regular" and 8.
 */
package com.esri.mo.axl.map;

public class FontSymbolElement extends SymbolElement {
	public static final String TagName = "FONTSYMBOL";
	public static final String[] FontStyleConst = new String[] {"Regular","Bold","Italic","Underline","Outline","BoldItalic"};

	
	public FontSymbolElement() {
		super();
	}


	public void setFontColor(java.awt.Color color) {
		this.setAttribute("fontcolor",Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha()));
		return;
	}


	/**
	 * Always stores full opacity, with alpha set to 255.
	 */
	public void setFontColor(int red, int green, int blue) {
		this.setAttribute("fontcolor",Util.setColor(red,green,blue,255));
		return;
	}
	

	/**
	 * Passes black as the default colour for an attribute that gives no colour.
	 */
	public java.awt.Color getFontColor() {
		return Util.getColor(this.getAttribute("fontcolor"),java.awt.Color.black);
	}


	public void setFont(String font) {
		this.setAttribute("font",font);
		return;
	}
	

	/**
	 * Turns an empty attribute into null.
	 */
	public String getFont() {
		if (Util.isEmptyAttribute(this.getAttribute("font")))
			return null;
		return this.getAttribute("font");
	}


	public void setFontStyle(String fontstyle) {
		this.setAttribute("fontstyle",fontstyle);
	}


	public void setStyle(String style) {
		this.setAttribute("style",style);
		return;
	}
	

	/**
	 * Returns the matching FontStyleConst entry in its stored case, so "bolditalic" gives
	 * "BoldItalic". An unknown style, such as "Heavy", gives "Regular".
	 */
	public String getFontStyle() {
		String fstyle = null;
		if (!Util.isEmptyAttribute(this.getAttribute("fontstyle")))
			fstyle = this.getAttribute("fontstyle");
		else {
			if (!Util.isEmptyAttribute(this.getAttribute("style")))
				fstyle = this.getAttribute("style");
			else
				return FontStyleConst[0];
		}
		for (int z=0;z<FontStyleConst.length;z++) {
			if (fstyle.equalsIgnoreCase(FontStyleConst[z]))
				return FontStyleConst[z];
		}	
		return FontStyleConst[0]; // Plain Par Defaut
	}


	public void setFontSize(int fontsize) {
		this.setAttribute("fontsize",new Integer(fontsize).toString());
		return;
	}

	
	public void setSize(int size) {
		this.setAttribute("size",new Integer(size).toString());
		return;
	}
	
	
	/**
	 * Negative or non-numeric sizes fall back to 8. For example, an empty fontsize with size="12"
	 * gives 12, while fontsize="-3" gives 8 without looking at size.
	 */
	public int getFontSize() {
		java.lang.String fsize = null;
		if (!Util.isEmptyAttribute(this.getAttribute("fontsize")))
			fsize = this.getAttribute("fontsize");
		else {
			if (!Util.isEmptyAttribute(this.getAttribute("size")))
				fsize = this.getAttribute("size");
			else
				return 8; // Size par defaut
		}
		try {
			int fontSize = Integer.parseInt(fsize);
			if (fontSize>=0) return fontSize;
			else
				return 8;	// Par defaut
		}
		catch (Exception e) { /* EMPTY */ }
		return 8; // Par defaut
	}

	
	/**
	 * Reads only the size attribute. A missing, negative or unparsable value gives 8.
	 */
	public int getSize() {
		try {
			int size = Integer.parseInt(this.getAttribute("size"));
			if (size>=0) return size;
			else
				return 8;	// Par defaut
		}
		catch (Exception e) { /* EMPTY */ }
		return 8; // Par defaut
	}


}
