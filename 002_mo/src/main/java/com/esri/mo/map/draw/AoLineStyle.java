package com.esri.mo.map.draw;

import java.awt.BasicStroke;

public class AoLineStyle {

	/** The solid lines. */
	public static final int SOLID_LINE = 0;

	/** The dash lines. */
	public static final int DASH_LINE = 1;

	/** The dot lines. */
	public static final int DOT_LINE = 2;

	/** The dash dot lines. */
	public static final int DASH_DOT_LINE = 3;

	/** The dash dot dot lines. */
	public static final int DASH_DOT_DOT_LINE = 4;

	/** The custom lines. */
	public static final int CUSTOM_LINE = 5;

	/**
	 * Method to obtain a AoStroke object for using in the UI.
	 * 
	 * @return the AoStroke object
	 */
	public static BasicStroke getStroke() {
		// Defaults to a solid line one unit wide.
		return getStroke(AoLineStyle.SOLID_LINE, 1.0f);
	}

	/**
	 * Method to obtain a AoStroke object for using in the UI.
	 * 
	 * @param style
	 *            integer representation of the Stroke requested.
	 * @return the AoStroke object
	 */
	public static BasicStroke getStroke(int style) {
		return getStroke(style, 1.0f);
	}

	/**
	 * Method to obtain a AoStroke object for using in the UI.
	 * 
	 * @param style
	 *            integer representation of the Stroke requested.
	 * @param width
	 *            the line width
	 * @return the AoStroke object
	 */
	public static BasicStroke getStroke(int style, float width) {
		// Solid lines use the constructor without a dash array.
		if (style == AoLineStyle.SOLID_LINE)
			return new AoLineStroke(width);
		else
			return new AoLineStroke(style, width);
	} // getStroke
}
