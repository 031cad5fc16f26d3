package com.esri.mo.map.img;

import com.esri.mo.data.feat.DataAdapter;
import com.esri.mo.data.feat.DataEvent;

/**
* Listen for data events, which tell this layer to fire off another repaint to or refetch of the server
*/
class LayerDataListener extends DataAdapter
{
    private final BaseImageServerLayer layer;

    /**
     * The tag only limits who can reach this constructor. It is not stored.
     */
    LayerDataListener( BaseImageServerLayer layer, AccessorTag tag )
    {
        this( layer );
    }

    /**
     * Grouped data and new data both lead to the same dataChanged call on the layer.
     */
    public void grouped( DataEvent evt )
    {
        BaseImageServerLayer.dataChanged( layer );
    }

    public void newData( DataEvent evt )
    {
        BaseImageServerLayer.dataChanged( layer );
    }

    private LayerDataListener( BaseImageServerLayer layer )
    {
        this.layer = layer;
    }
}
