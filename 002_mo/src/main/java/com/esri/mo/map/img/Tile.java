package com.esri.mo.map.img;

import com.esri.mo.data.feat.Data;
import com.esri.mo.data.feat.SelectionSet;

/**
 * A <code>Tile</code> represents a given bbox and image size. When you call
 * <code>ImageServer.queryTile</code>, it returns a <code>Tile</code>. A
 * <code>Tile</code> has a <i>proposed</i> image, the first image created for
 * it, and a current image, which may replace the proposed one.
 * 
 * @see com.esri.mo.map.img.Cache
 * @see com.esri.mo.map.img.ImageServer
 * 
 */
public interface Tile extends Data {

/**
 * Cancels the request that's associated with this <code>Tile</code>.
 */
void cancel();

/**
 * Gets the proposed image. This is the first image created for this tile.
 * 
 * @return The proposed image.
 */
public ServerImage getProposedImage();

/**
 * Gets the current image of this tile.
 * 
 * @return A ServerImage.
 */
public ServerImage getImage();

/**
 * Sets the image for this <code>Tile</code>.
 * 
 * @param image The new <code>ServerImage</code>.
 */
public void setImage(ServerImage image);

/**
 * Gets the SelectionSet associated with this Tile.
 * 
 * @return the selectionSet
 */
public SelectionSet getSelectionSet();

}
