package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseMapDataset;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;

/**
 * Proxy image class that keeps its name and extent and does not support searching.
 * 
 */
public class BaseImageClassProxy extends BaseMapDataset implements ImageClass {

  /**
   * Records whether an extent was set explicitly, so setDefaultExtent will not overwrite it.
   */
  private boolean extentSet = false;
  
  /**
   * Creates a new BaseImageClassProxy.
   * @param name The name for this ImageClass.
   */
  public BaseImageClassProxy(String name) {
    this(name, null);
  }

  /**
   * Creates a new BaseImageClassProxy.
   * @param name The name for this ImageClass.
   * @param extent The envelope for this ImageClass.
     * 
     */
    public BaseImageClassProxy(String name, Envelope extent) {
    super.setName(name);
    // An extent given here also blocks later default extents.
    if (extent != null)
      setExtent(extent);
    }
    
   /**
    * Sets the envelope for this class, unless an envelope has already been set.
     * @param e The new envelope for this ImageClass.
     */
    public void setDefaultExtent(Envelope e) {
    // Once any extent has been set, default extents are ignored.
    if (!extentSet)
      setExtent(e);
    }
    
    /**
     * Sets the envelope for this class.
     * @param env The new envelope for this ImageClass.
     */
    public void setExtent(Envelope env) {
    super.setExtent(env);
    extentSet = true;
    }
    
    /**
     * Searching is not supported by this class.
     * @param qf The filter for this search.
     * @exception UnsupportedOperationException Always.
     */
   public Cursor search(QueryFilter qf) {
    // Always throws, whatever the filter.
    throw new UnsupportedOperationException();
   }
}
