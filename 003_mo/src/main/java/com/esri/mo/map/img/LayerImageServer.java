package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;

import java.awt.geom.Rectangle2D;

/*
    Tracks the requested image characteristics. It's a Searchable until it can answer queries with the nearest Matching Image
*/

final class LayerImageServer extends BaseImageServer
{
    private final BaseImageLayerSource source;

    /**
*  Grow the known extent by the given envelope; the first call sets it.
*/
    void updateExtent(Envelope envelope)
    {
        // The first call stores envelope as it is. Later calls store the union; for example, x
        // spans 0..10 and 5..20 give 0..20.
        if (!extentUnset) {
            Envelope extended = new Envelope();
            Rectangle2D.union((Rectangle2D)getExtent(),(Rectangle2D)envelope,(Rectangle2D)extended);
            envelope = extended;
        }
        setExtent(envelope);
        extentUnset = false;
    }

    /**
     * Starts true and becomes false after the first updateExtent.
     */
    boolean extentUnset;

    LayerImageServer(BaseImageLayerSource source, String name, int geometry)
    {
        super(source, name, geometry);
        this.source = source;
        extentUnset = true;
    }
}
