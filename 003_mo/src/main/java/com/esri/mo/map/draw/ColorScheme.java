package com.esri.mo.map.draw;

import java.awt.Color;

/**
 * Provides a way to cycle through a series of Color values.
 */
public interface ColorScheme {
	/**
	 * Returns the number of Color values in this scheme.
	 * 
	 * @return int
	 */
	public int size();

	/**
	 * Returns the Color value at the specific index eg. 0..n-1;
	 * 
	 * @return Color
	 */
	public Color getColorAt(int index);

	/**
	 * Returns the next Color of the scheme.
	 * 
	 * @return Color
	 */
	public Color getNext();
}
