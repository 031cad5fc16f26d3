package com.esri.mo.map.img;

import com.esri.mo.data.feat.Data;

/**
* A Tile will be a placeholder for an image that is being fetched by
* a fetch request to its containing Cache.
* It is Data in the sense that it is known by its envelope
*/
public interface Tile extends com.esri.mo.data.feat.Data
{
    /**
*    Whether this ImageTile will be returned; 
*     if not, it will be deprecated and discarded.  
*/
    public void setImage(ServerImage image);
    
    /**
*  Get the fetched image.
*/
    public ServerImage getImage();
    
    /**
*  Get the proposed image.
* A proposed image will be deprecated. 
*
*/
    public ServerImage getProposedImage();
    
    /**
* Cancel any pending fetch operations.
* May have the additional effect of deprecating the Tile.
*
*/
    public void cancel();
}
