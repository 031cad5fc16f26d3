package com.esri.mo.map.draw;

public class BaseUniqueValueRenderer extends BaseValueMapRenderer {

	/**
	 * Create a new BaseUniqueValueRenderer object.
	 */
	public BaseUniqueValueRenderer() {
	}

	/**
	 * Adds a legend class that draws the given value with the given symbol.
	 */
	public LegendClass addValue(Symbol symbol, Object attribute) {
		// Each call creates a new legend class; this method makes no check for an existing entry
		// with the same value.
		BaseLegendClass legendClass = new BaseLegendClass(symbol,
				attribute);
		addLegendClass(legendClass);
		return legendClass;
	}
}
