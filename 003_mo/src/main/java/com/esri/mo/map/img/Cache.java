package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.Searchable;

import java.awt.Dimension;

public  interface  Cache extends com.esri.mo.data.feat.Searchable
{
    
    /**
     * Requests images that cover env, at about preferredSize, for the sublayer configuration in
     * snapshot.
     */
    public void fetch(Envelope env, Dimension preferredSize,
            SubLayerSnapshot snapshot);
    /**
*  Cancel any pending fetch operations.
*/
    
    public void cancel();
    
    /**
*  Access the true server that fetches, retrieves, and generates images
*/
    
    public ImageServer getImageServer();
}
