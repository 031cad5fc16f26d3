package com.esri.mo.map.draw;

/**
 * This interface defines the methods necessary for a simple renderer using one
 * symbol to draw all the Features in the Layer it is attached to.
 */
public interface SimpleRenderer extends Renderer {

  /**
   * The single symbol used to draw every feature in the layer.
   */
  public Symbol getSymbol();

  public void setSymbol(Symbol symbol);

}
