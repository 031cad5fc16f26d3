package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.SelectionSet;

import java.awt.Dimension;

/**
 * <code>ImageServer</code> is an <code>ImageClass</code> intended to represent
 * an "image server" dataset type, a service that generates images on demand.
 * <p>
 * To obtain an image, use the <code>ImageServer.queryTile
 * (Envelope,Dimension,SubLayerSnapshot)</code> method.
 * 
 * @see com.esri.mo.map.img.ImageServerLayer
 * @see com.esri.mo.map.img.Cache
 * @see com.esri.mo.map.img.SubLayerSnapshot
 * 
 */

public interface ImageServer extends ImageClass {

/**
 * Gets the local <code>Tile</code> cache used to buffer image data.
 * 
 * @return The cache.
 */
public Cache getCache();

/**
 * Asks the <code>ImageServer</code> to retrieve a new image on behalf of the
 * provided <code>Tile</code>.
 * 
 * @param tile The tile to retrieve the image for.
 */
public void retrieve(Tile tile);

/**
 * Gets the object responsible for providing the images of this image server.
 * 
 * @return The object responsible for providing the images.
 */
public ImageLayerSource getImageLayerSource();

/**
 * Sets the object responsible for providing the images of this image server.
 * 
 * @param request The object responsible for providing the images.
 */
public void setImageLayerSource(ImageLayerSource request);

/**
 * Obtains and returns a tile for a given rectangular region and image size.
 * 
 * @param envelope the map unit envelope
 * @param size the pixel-size of the image to request
 * @param snapshot Instance of <code>SubLayerSnapshot</code> that describes
 *        which sublayers and in what manner the source dataset was rendered.
 * @return Instance of <code>Tile</code> to contain the resultant image.
 */
public Tile queryTile(Envelope envelope, Dimension size, SubLayerSnapshot snapshot);

/**
 * Selects the features defined by the given <code>SelectionSet</code>.
 * 
 * @param selectionSet Instance of <code>SelectionSet</code> object that
 *        defines the selection.
 * @return Instance of <code>Cursor</code> over the resulting features.
 */
public Cursor select(SelectionSet selectionSet);

/**
 * Buffers the features defined by the given <code>SelectionSet</code>.
 * 
 * @param selectionSet Instance of <code>SelectionSet</code> object that
 *        defines the selection.
 * @return Instance of <code>Cursor</code> over the resulting features.
 */
public Cursor buffer(SelectionSet selectionSet);
}
