package com.esri.mo.map.draw;

import java.awt.Color;
import java.awt.Paint;

public class AoFillStyle {

	/** The solid fill. */
	public static final int SOLID_FILL = 0;

	/** The transparent fill. */
	public static final int TRANSPARENT_FILL = 1;

	/** The horizontal fill. */
	public static final int HORIZONTAL_FILL = 2;

	/** The vertical fill. */
	public static final int VERTICAL_FILL = 3;

	/** The straight diagonal fill. */
	public static final int UPWARD_DIAGONAL_FILL = 4;

	/** The inverted diagonal fill. */
	public static final int DOWNWARD_DIAGONAL_FILL = 5;

	/** The cross fill. */
	public static final int CROSS_FILL = 6;

	/** The diagonal cross fill. */
	public static final int DIAGONAL_CROSS_FILL = 7;

	/** The Light Gray fill. */
	public static final int LIGHT_GRAY_FILL = 8;

	/** The Gray fill. */
	public static final int GRAY_FILL = 9;

	/** The Dark Gray fill. */
	public static final int DARK_GRAY_FILL = 10;

	/** The custom (line) fill. */
	public static final int CUSTOM_FILL = 11;

	/**
	 * Method to obtain a Paint object for filling shapes.
	 * 
	 * @param fillstyle
	 *            integer representation of the paint requested.
	 * @return the Paint object
	 */
	public static Paint getPaint(int fillstyle) {
		// With no color given, the pattern is drawn in white.
		return getPaint(fillstyle, Color.white);
	}

	/**
	 * Method to obtain a Paint object for filling shapes.
	 * 
	 * @param color
	 *            the color to use
	 * @return the Paint object
	 */
	public static Paint getPaint(Color color) {
		// Color is itself a Paint, so a plain color needs no wrapping.
		return color;
	}

	/**
	 * Method to obtain a Paint object for filling shapes.
	 * 
	 * @param fillstyle
	 *            integer representation of the paint requested.
	 * @param color
	 *            the color to use
	 * @return the Paint object
	 */
	public static Paint getPaint(int fillstyle, Color color) {
		// SOLID_FILL returns the color itself, and TRANSPARENT_FILL returns null, so callers must
		// check before filling. Every other value, including CUSTOM_FILL and unknown codes, goes
		// to AoPatternPaint.
		if (fillstyle == AoFillStyle.SOLID_FILL)
			return color;
		else if (fillstyle == AoFillStyle.TRANSPARENT_FILL)
			return (null);
		else
			return new AoPatternPaint(fillstyle, color);
	} // getPaint
}
