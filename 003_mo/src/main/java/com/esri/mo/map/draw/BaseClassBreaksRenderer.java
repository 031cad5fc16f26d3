/*
 * Value-map renderer whose addBreak wraps a symbol and range in a BaseLegendClass, adds it and
 * returns it.
 */
package com.esri.mo.map.draw;

public class BaseClassBreaksRenderer
  extends BaseValueMapRenderer
{
  public LegendClass addBreak(Symbol symbol, Range range)
  {
    BaseLegendClass legendClass = new BaseLegendClass(symbol, range);
    addLegendClass(legendClass);
    return legendClass;
  }
}
