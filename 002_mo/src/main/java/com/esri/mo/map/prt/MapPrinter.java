package com.esri.mo.map.prt;

import java.awt.Graphics;

/**
 * Generates an image of the Map for printing. 
 *<P>
 * 
 * {@link MapPrinter}<BR>
 * 
 *<P>
 * 
 */
public interface MapPrinter {
	
	/**
	 * The default print quality.
	 * value = 1.0.
	 */
	public final static double DEFAULT_QUALITY = 1.0;
	
	/**
	 * Prints the Map at the specified location of the page.
	 * 
	 * @param page the graphics context to the printer
	 *
	 * @see java.awt.Graphics 
	 */
	void print(Graphics page);
}
