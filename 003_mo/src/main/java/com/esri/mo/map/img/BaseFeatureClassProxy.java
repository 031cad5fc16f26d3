package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseFeatureClass;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataEvent;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.util.EmptyCursor;

/** 
 * A feature class proxy whose search always returns an empty cursor.
 * Data events are only dispatched when processing of data events is enabled.
 */
public class BaseFeatureClassProxy extends BaseFeatureClass {
    
    /**
     * Starts false, so data events are dropped until a subclass enables processing.
     */
    private boolean processDataEvent = false;

    /**
     * Gets the boolean indicative of the availability of processing a data event.
     * @return boolean indicative of whether data events have to be processed
     */
    public boolean getProcessDataEvent() {
        return processDataEvent;
    }

    /**
     * Sets the boolean indicative of processing a data event.
     * @param processDataEvent <code>boolean</code>
     */
    protected void setProcessDataEvent(boolean processDataEvent) {
        this.processDataEvent = processDataEvent;
    }

    /**
     * Overrides the dispatchEvent to ignore data events unless processing them is enabled.
     * @param evt a data event
     **/
    public void dispatchEvent(DataEvent evt) {
        // While processing is disabled, events are discarded rather than queued; enabling it later
        // does not replay them.
        if (getProcessDataEvent()) {
            super.dispatchEvent(evt);
        }
    }
    
    /**
     * Always returns an <code>EmptyCursor</code>.
     * @param filter the filter for the query
     * @return an empty cursor
     */
    public Cursor search(QueryFilter filter) {
        // Every query returns a new empty cursor whatever the filter holds, including a null
        // filter.
        return new EmptyCursor();
    }
    
    /**
     * Returns the data of the superclass for the specified identifier.
     * @param objectID the identifier of the object
     * @return identifiable
     */
    public Identifiable getData(Comparable objectID) {
        return super.getData(objectID);
    }

    /**
     * Becomes true once setExtent runs from the constructor, a caller or setDefaultExtent; a null
     * extent passed to setExtent also sets it.
     */
    private boolean extentSet = false;
    /**
     * Sets the extent of this object. An overriding of
     * setExtent on the super-class by keeping track on when its extent is set.
     * @param extent extent of this object
     */
    public void setExtent(Envelope extent)
    {
        super.setExtent(extent);
        extentSet = true;
    }

    /**
     * Sets the 'default' extent of this object, if and only if none has been set yet.
     * @param defaultExtent the default extent to set
     */
    public void setDefaultExtent(Envelope defaultExtent)
    {
        // An explicit extent always wins over a default, and the first default applied also blocks
        // any later default.
        if (false == extentSet) {
            setExtent(defaultExtent);
        }
    }

    /**
     * Constructs this object.
     * @param name name
     * @param featureType feature type
     * @param extent extent
     * @param fields fields
     */
    public BaseFeatureClassProxy(String name, int featureType, Envelope extent, Fields fields) {
        super.setName(name);
        super.setFeatureType(featureType);
        // Null fields leave whatever the superclass holds by default.
        if (fields != null)
            super.setFields(fields);
        // A null extent keeps extentSet false, so a later setDefaultExtent can still apply.
        if (extent != null)
            setExtent(extent);
    }

    /**
     * Constructs this object.
     * @param name name
     * @param featureType feature type
     */
    public BaseFeatureClassProxy(String name, int featureType) {
        this(name, featureType, null, null);
    }
}
