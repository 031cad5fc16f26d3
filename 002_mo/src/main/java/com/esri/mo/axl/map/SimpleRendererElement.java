/*
 * Wraps a SIMPLERENDERER element holding a single symbol child, which is found and swapped by any
 * tag name ending in SYMBOL.
 */
package com.esri.mo.axl.map;

public class SimpleRendererElement extends RendererElement {
   public static final String TagName = "SIMPLERENDERER";

   public void setSymbol(SymbolElement symbol) {
      Util.replaceChild(this, symbol, this.getSymbol());
   }

   public SymbolElement getSymbol() {
      return (SymbolElement)Util.getFirstChildNodeByTagNameSuffix(this, "SYMBOL");
   }
}
