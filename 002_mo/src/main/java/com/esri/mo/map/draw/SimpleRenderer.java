package com.esri.mo.map.draw;

/**
 * A renderer that holds a single Symbol.
 */

public interface SimpleRenderer extends Renderer {

	/**
	 * Sets the Symbol instance of the renderer.
	 * 
	 * @param curSymbol
	 *            the Symbol to use.
	 * @see #getSymbol
	 */

	void setSymbol(Symbol curSymbol) ;

	/**
	 * Gets the Symbol instance of the renderer.
	 * 
	 * @see #setSymbol
	 */

	Symbol getSymbol() ;
}
