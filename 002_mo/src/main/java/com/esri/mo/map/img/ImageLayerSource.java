package com.esri.mo.map.img;

import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;
import java.net.URL;

/**
 * Provides the image URLs for an <code>ImageServerLayer</code>.
 *
 * @see com.esri.mo.map.img.ImageServerLayer
 *
 */
public interface ImageLayerSource extends LayerSource {

/**
 * Gets the URL of the image that correlates to the given <code>Tile</code>.
 * 
 * @param tile <code>Tile</code> to retrieve the URL for
 * @return The URL
 * @throws IOException when unable to obtain the URL
 */
URL getImageURL(Tile tile) throws IOException;

/**
 * Gets the URL of the selection image that correlates to the given
 * <code>Tile</code>.
 * 
 * @param tile <code>Tile</code> to retrieve the URL for
 * @return The URL
 * @throws IOException when unable to obtain the URL
 */
URL getSelectionImageURL(Tile tile) throws IOException;

/**
 * Gets the URL of the buffer image that correlates to the given
 * <code>Tile</code>.
 * 
 * @param tile Specifies the tile.
 * @return The URL.
 * @throws IOException Thrown if the location of the image cannot be determined.
 */
URL getBufferImageURL(Tile tile) throws IOException;

/**
 * Reconstructs the layer to match the given <code>sublayerSnapShot</code>.
 */
void reconstructLayer(SubLayerSnapshot sublayerSnapShot);

}
