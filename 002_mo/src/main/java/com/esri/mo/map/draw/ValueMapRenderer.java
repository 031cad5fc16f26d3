package com.esri.mo.map.draw;

import com.esri.mo.data.feat.Field;

/**
 * Renderer that picks a symbol for each feature from the value of one attribute field, matched
 * against its legend classes.
 */
public interface ValueMapRenderer extends Renderer
{  
  /** Operation to add chosen Legend Classess to Unique renderer. */
  public void addLegendClass(LegendClass legendClass);
  /** Operation that sets the associated LegendClass of the provided index.*/
  public void setLegendClass(int index, LegendClass classObj);
  /** Clear LegendClasses that assigned to Unique renderer.*/
  public void clearLegendClasses();
  /** Returns symbol for given classified value.*/
  public Symbol fetchSymbol(Object value);
  /** Returns the LegendClass for given classified value.*/
  public LegendClass fetchLegendClass(Object value);
  /** Sets the associated attribute field that assigning value to renderer.*/
  public void setField(Field field); 
  /** Returns the associated attribute field that assigning value to renderer.*/
  public Field getField(); 
  /** Sets the default symbol that assigned to FeatureLayer.*/
  public void setDefaultSymbol(Symbol defaultSymbol);
  /** Returns the default symbol that assigned to FeatureLayer.*/
  public Symbol getDefaultSymbol();
  /** Sets the truth value of whether non-significant spaces should be trimmed.*/
  public void setCompareStringsTrim(boolean compareStringsTrim);
  /** Returns whether non-significant spaces will be trimmed. */
  public boolean getCompareStringsTrim(); 

  /**
   * Reports whether classification uses class breaks.
   */
  public boolean hasClassBreaks();

}
