package com.esri.mo.axl.map;

/**
 * Provides access the AXL element <SIMPLERENDERER>
 */
public class SimpleRendererElement extends RendererElement
{
   /**
    * The AXL element name associated to SimpleRendererElement.
    * "SIMPLERENDERER"
    */
   public static final String TagName = "SIMPLERENDERER";

   /**
    * Stores the renderer's symbol, the first child element whose
    * tag name ends with "SYMBOL".
    *
    * @return the renderer's symbol.
    * @see SymbolElement
    */
   public SymbolElement getSymbol()
   {
      // The first child whose tag ends in "SYMBOL" is returned, so any subclass tag qualifies,
      // such as SIMPLEPOLYGONSYMBOL or TEXTSYMBOL. The cast fails if that child is not a
      // SymbolElement.
      SymbolElement rElement = (SymbolElement)Util.getFirstChildNodeByTagNameSuffix(this,"SYMBOL");
      return rElement;
   }

   /**
    * Sets the renderer's symbol.
    *
    * @param symbol Simple renderer's symbol.
    * @see SymbolElement
    */
   public void setSymbol(SymbolElement symbol)
   {
      // The current symbol is looked up first so that it is replaced in place rather than a second
      // symbol being added alongside it.
      SymbolElement oldSymbol = getSymbol();
      Util.replaceChild(this,symbol,oldSymbol);
   } 

}
