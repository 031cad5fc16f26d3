package com.esri.mo.map.draw;

import java.awt.Font;

/**
 * A Font class which includes additional styles.
 */
public class ArcFont extends Font {

	// ArcFont.java
	/** The Constant UNDERLINE. */
	public static final int UNDERLINE = 4;

	/** The Constant OUTLINE. */
	public static final int OUTLINE = 8;

	/** The Constant BOLDITALIC. */
	public static final int BOLDITALIC = BOLD | ITALIC;

	/** The style. */
	private int style;

	/**
	 * A Font class which includes additional styles.
	 */
	public ArcFont(String fontName, int style, int fontSize) {
		// Font accepts only the plain, bold and italic bits. UNDERLINE and OUTLINE are masked off
		// here and kept only in this class. For example, BOLD | UNDERLINE (5) passes 1 to Font.
		super(fontName, ArcFont.BOLDITALIC & style, fontSize);
		this.style = style;
	}

	/**
	 * Returns the style.
	 */
	public int getStyle() {
		// Returns the full style, including UNDERLINE and OUTLINE.
		return this.style;
	}
}
