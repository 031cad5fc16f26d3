package com.esri.mo.map.draw;

/**
 * Default {@link Renderer} using specific symbol for each unique value.
 * <p>
 * 独立值渲染.
 */
public class BaseUniqueValueRenderer extends BaseValueMapRenderer {

	/**
	 * Adds a <code>Symbol</code> associated with <code>value</code> to the
	 * <code>UniqueValueRenderer</code>.
	 * <p>
	 * 为新值添加渲染器和对应的符号.
	 * 
	 * @param symbol the Symbol to be added
	 * @param value the value of the field being tested
	 */
	public LegendClass addValue(Symbol symbol, Object value) {
		// Each call appends a new legend class. Duplicate values are not checked here.
		BaseLegendClass lc = new BaseLegendClass(symbol, value);
		addLegendClass(lc);
		return lc;
	}
}
