package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.draw.Renderer;

/**
 * A FeatureLayer manages an associated FeatureClass, SelectionSet, Renderers, display
 * for Labels, and other Feature-type properties to achieve more granular control of a layer's properties. 
 * 
 * @see com.esri.mo.map.dpy.Layer
 * @see com.esri.mo.data.feat.FeatureClass
 * @see com.esri.mo.data.feat.SelectionSet
 * @see com.esri.mo.data.feat.QueryFilter
 *
 */
public interface FeatureLayer extends SelectableLayer, DatasetLayer
{


  /**
   * Creates a separate FeatureLayer limited to the features in the given SelectionSet. This layer
   * is not changed.
   */
  public abstract FeatureLayer createSelectionLayer(SelectionSet selectionSet);
  
  /**
   * Same as above, but with no SelectionSet passed in; which features the new layer holds is up to
   * the implementation.
   */
  public abstract FeatureLayer createSelectionLayer();

  /**
   * Gets the QueryFilter controlling how features are loaded.
   * @return
   */
  public abstract QueryFilter getDefinitionQuery();

  /**
   * Sets the QueryFilter controlling how features are loaded.
   * @param baseFilter
   */
  public abstract void setDefinitionQuery(QueryFilter baseFilter);

  /**
   * Gets the SelectionSet defining this Layer.
   * @return
   */
  public abstract SelectionSet getDefinition();

  /**
   * Sets the SelectionSet defining this Layer.
   * @param selectionSet
   */
  public abstract void setDefinition(SelectionSet selectionSet);

  /**
   * Returns the Field that contains values to be displayed as labels.
   * @return
   */
  public abstract Field getDisplayField();

  /**
   * Sets the Field that contains values to be displayed as labels.
   * @param value
   */
  public abstract void setDisplayField(Field value);

  /**
   * Returns the Field that contains values to be displayed as MapTips.
   * @return
   */
  public abstract Field getMapTipField();

  /**
   * Sets the Field that contains values to be displayed as MapTips.
   * @param value
   */
  public abstract void setMapTipField(Field value);

  /**
   * Sets the Color to be used to display selected features.
   * @param selectionColor
   */
  public abstract void setSelectionColor(java.awt.Color selectionColor);

  /**
   * Sets the Renderer used to display selected features.
   * @param selRenderer
   */
  public abstract void setSelectionRenderer(Renderer selRenderer);

  /**
   * Returns the Renderer used to display selected features.
   * @return
   */
  public abstract Renderer getSelectionRenderer();


  /**
   * Returns whether this Layer has any selected features.
   * @return
   */
  public abstract boolean hasSelection();

  /**
   * Returns whether this Layer has any labels defined.
   * @return
   */
  public abstract boolean hasLabelling();

  /**
   * Sets the Renderer controlling how labels are displayed for a Layer.
   * @param labelRenderer
   */
  public abstract void setLabelRenderer(Renderer labelRenderer);

  /**
   * Returns the Renderer controlling how labels are displayed for a Layer.
   * @return
   */
  public abstract Renderer getLabelRenderer();
  
  /**
   * Sets the Renderer for this layer. A Renderer manages the colors,
   * patterns and other properties of the features in a Layer.
   * @param renderer
   */
  public abstract void setRenderer(Renderer renderer);

  /**
   * Gets the currently used Renderer for this layer. The Renderer determines the colors,
   * patterns and other properties of the features in a Layer.
   * @return
   */
  public abstract Renderer getRenderer();

  /**
   * Sets the specified FeatureClass.
   * @param featureClass
   */
  public abstract void setFeatureClass(FeatureClass featureClass);

  /**
   * Gets the associated FeatureClass.
   * @return
   */
  public abstract FeatureClass getFeatureClass();

  /**
   * Removes the specified FeatureSelectionListener from this Layer instance.
   * @param listener 
   */
  public abstract void removeFeatureSelectionListener(FeatureSelectionListener listener);

  /**
   * Adds a FeatureSelectionListener to this Layer instance that listens for selection operations.
   * @param listener 
   */
  public abstract void addFeatureSelectionListener(FeatureSelectionListener listener);


}
