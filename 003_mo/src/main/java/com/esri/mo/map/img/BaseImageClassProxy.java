package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseMapDataset;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;

/**
 * Base implementation of an image class proxy.
 * 
 * @see com.esri.mo.data.feat.BaseMapDataset
 */
public class BaseImageClassProxy extends BaseMapDataset implements ImageClass 
{
    /**
     * Searching is not supported. This method always throws 
     * the <code>UnsupportedOperationException</code>.
     * @param filter filter used to constrain the search
     * @return never returns normally
     */
    public Cursor search(QueryFilter filter) {
        throw new UnsupportedOperationException();
    }

    /**
     * Becomes true once setExtent runs, whether from the constructor, a caller or
     * setDefaultExtent; a null extent also sets it.
     */
    private boolean extentSet = false;
    /**
     * Sets the extent of this object and keeps track of the extent
     * having been set, so that a later default extent does not replace it.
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
        // Only the first default applies, and only when no extent was set before.
        if (extentSet == false)
            setExtent(defaultExtent);
    }
    
    /**
     * Constructs this dataset with the specified name and extent.
     * @param name name of this dataset
     * @param extent of the dataset
     */
    public BaseImageClassProxy(String name, Envelope extent) {
        super.setName(name);

        // A null extent keeps extentSet false, so a later default extent can still be applied.
        if (extent != null)
            setExtent(extent);
    }

    /**
     * Constructs this dataset with the specified name.
     * @param name name of this dataset
     */
    public BaseImageClassProxy(String name) {
        this(name, null);
    }
}
