package com.esri.mo.map.img;

import java.awt.event.ActionListener;
import java.net.URL;

/**
 * The interface describing an image returned by an <code>ImageServer</code>. It
 * extends the <code>Image</code> interface and adds methods for loading and
 * flushing the image.
 * 
 * @see com.esri.mo.map.img.Image
 * @see com.esri.mo.map.img.SubLayerSnapshot
 * 
 */

public interface ServerImage extends Image {

/** The beginning state of a load operation. */
public static final int BEGUN = 0;
/** The ending state of a load operation. */
public static final int COMPLETE = 1;
/** The error state of a load operation. */
public static final int ERROR = 2;

/**
 * Gets the <code>SubLayerSnapshot</code> for which this image is valid.
 * 
 * @see com.esri.mo.map.img.ImageServerLayer#constructSubLayerSnapshot
 * @see com.esri.mo.map.img.SubLayerSnapshot
 * @return the snapshot
 */
public SubLayerSnapshot getSnapshot();

/**
 * @return <code>true</code> if the image is available
 * @see com.esri.mo.map.img.ServerImage#BEGUN
 * @see com.esri.mo.map.img.ServerImage#COMPLETE
 * @see com.esri.mo.map.img.ServerImage#ERROR
 */
public boolean isAvailable();

/**
 * Loads the remote image from the specified URL.
 * 
 * @param url URL <code>object</code> for the server image
 * @param listener interface for the callbacks to inform the state of the
 *        operation events
 * @throws Exception when the image cannot be loaded
 */
public void load(URL url, ActionListener listener) throws Exception;

/**
 * Clears the image memory.
 */
public void flush();
}
