/*
 * Value-map renderer whose addBreak pairs a Symbol with a Range in a BaseLegendClass, registers
 * it, and returns it.
 */
package com.esri.mo.map.draw;

public class BaseClassBreaksRenderer extends BaseValueMapRenderer {

	// BaseClassBreaksRenderer.java

	public BaseClassBreaksRenderer() {
		super();
	}

	public LegendClass addBreak(Symbol symbol, Range range) {
		BaseLegendClass blc = new BaseLegendClass(symbol, range);
		addLegendClass(blc);
		return blc;
	}
}
