package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseFeatureClass;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataEvent;
import com.esri.mo.data.feat.DataSelectionSet;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.util.EmptyCursor;

/**
 * Proxy feature class whose search returns an empty cursor.
 * 
 */
public class BaseFeatureClassProxy extends BaseFeatureClass {

  /**
   * Records whether an extent was set explicitly, so setDefaultExtent will not overwrite it.
   */
  private boolean extentSet = false;
  /**
   * Data events are dropped until processing is enabled.
   */
  private boolean processDataEvents = false;
  
    /**
     * Creates a new BaseFeatureClassProxy.
     * @param name The name for the feature class.
     * @param type The feature type.
     */
  public BaseFeatureClassProxy(String name, int type) {
    this(name, type, null, null);
  }

    /**
     * Creates a new BaseFeatureClassProxy.
     * @param name The name for the feature class.
     * @param type The feature type.
     * @param extent  The extent of the feature class.
     * @param fields  The fields of the feature class.
     */
  public BaseFeatureClassProxy(String name, int type, Envelope extent, Fields fields) {
    super.setName(name);
    super.setFeatureType(type);
    // Null fields or a null extent leave the base class values unchanged.
    if (fields != null)
      super.setFields(fields);
    if (extent != null)
      setExtent(extent);
  }

  /**
   * Sets the default extent for this class, unless an extent
   * has already been set.
   * @param extent  The extent of the feature class.  
   */
  public void setDefaultExtent(Envelope extent){
    // Once any extent has been set, default extents are ignored.
    if (false == extentSet)
      setExtent(extent);
  }
    /**
     * Sets the extent for this class.
     * @param env The extent for this feature class.
     */
  public void setExtent(Envelope env) {
    super.setExtent(env);
    extentSet = true;
  }

  /**
   * Get the data for this class.
   * @param key The key of the feature.
   * @return The feature found with the key passed.
   */
  public Identifiable getData(Comparable key) {
    return super.getData(key);
  }

  /**
   * Searches for data in this layer.
   * @param queryFilter The filter for this layer.
   * @return An EmptyCursor.
   */
  public Cursor search(QueryFilter queryFilter) {
    // Always empty, whatever the filter.
    return(new EmptyCursor());
  }

  /**
   * Dispatches a data event to this class if data event processing is enabled.
   * @param dataEvent The DataEvent for this class.
   */
  public void dispatchEvent(DataEvent dataEvent) {
    // Events are discarded unless processing has been enabled.
    if (getProcessDataEvent())
      super.dispatchEvent(dataEvent);
    }

    /**
     * Sets the property to enable this class to process data events.
     * @param processDataEvents Enable or disable the data event process.
     */
  protected void setProcessDataEvent(boolean processDataEvents) {
    this.processDataEvents = processDataEvents;
  }

  /**
   * Gets whether data events are processed.
   * @return True if data events are processed.
   */
  public boolean getProcessDataEvent() {
    return processDataEvents;
  }

  /**
   * Searches for data in this layer using a selection set.
   * @param queryfilter A filter for this layer.
   * @return A selection set for this layer.
   */
  public SelectionSet select(QueryFilter queryfilter) {
    // A null filter throws here. Without the cache, the selection wraps the cursor returned by
    // search, which is always empty.
    if (queryfilter.getUseCache())
      return super.select(queryfilter);
    Cursor cursor=search(queryfilter);
    return new DataSelectionSet(this,cursor);
  }
}
