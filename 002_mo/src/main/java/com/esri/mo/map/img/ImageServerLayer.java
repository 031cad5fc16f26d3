package com.esri.mo.map.img;

import com.esri.mo.map.dpy.GroupLayer;

/**
 * An <code>ImageServerLayer</code> is an image layer that groups the sub
 * layers of an <code>ImageServer</code>.
 * 
 * @see com.esri.mo.map.img.ImageServer
 * @see com.esri.mo.map.img.Cache
 * @see com.esri.mo.map.img.SubLayerSnapshot
 * 
 */

public interface ImageServerLayer extends ImageLayer, GroupLayer {

/**
 * @return A snapshot of the <code>ImageServerLayer</code> that can be used to
 *         determine how the layer has changed.
 */
public SubLayerSnapshot constructSubLayerSnapshot();

/**
 * Controls whether the layer may change; getCanChangeOnScale reports the scale-dependent case
 * separately.
 */
public void setCanChange(boolean canChange);

public boolean getCanChange();

/**
 * @return boolean indicating whether the layer can change with the scale.
 */
public boolean getCanChangeOnScale();

/**
 * Reverses this <code>ImageServerLayer</code>.
 */
public void reverse();
}
