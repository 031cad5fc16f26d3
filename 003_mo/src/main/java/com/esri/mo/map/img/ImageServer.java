package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;

import java.awt.Dimension;

/**
 * Produces tiles for requested views and retrieves their images into its cache.
 * setImageLayerSource must be called before retrieval.
 */
public interface ImageServer extends ImageClass
{
    
    /**
* Construct a Tile that can be used in assembling a view in a given window.
*
* @param env The area in ground coordinates to retrieve images for.
* @param size The area in pixel coordinates to retrieve images for.
* @param snapshot The current configuration (differentiation of subLayers from each other) of the Dynalayer.
*/
    Tile queryTile(Envelope env, Dimension size,
            SubLayerSnapshot snapshot);
    
    /**
* Association must be established from ImageServer to Source.
*/
    public void setImageLayerSource(ImageLayerSource source);
    
    /**
     * Returns the source given to setImageLayerSource.
     */
    public ImageLayerSource getImageLayerSource();
    
    /**
* Retrieve an image based on the need described by the tile.
*/
    void retrieve(Tile tile);
    
    /**
* Access the cache of this server.
*/
    Cache getCache();
}
