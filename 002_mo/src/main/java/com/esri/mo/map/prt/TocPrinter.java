package com.esri.mo.map.prt;

import java.awt.Graphics;

/**
 * Generates a printed image of the legend from the Toc.
 *<P>
 * 
 * {@link MapPrinter} <BR>
 * 
 *<P>
 * 
 */
public interface TocPrinter {
	
	/**
	 * Prints the TOC at the specified location.
	 * 
	 * @param page the page to print to
	 * 
	 * @see java.awt.Graphics
	 */
	void print(Graphics page);	
	
}
