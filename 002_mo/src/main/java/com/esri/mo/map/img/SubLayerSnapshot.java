package com.esri.mo.map.img;

import com.esri.mo.map.dpy.LayerInfo;

/**
 * An interface to abstract the comparison of two lists of sublayers. Two lists
 * have to be similar in size and all be in proper correspondence.
 * 
 * 
 * @see com.esri.mo.map.img.ImageServerLayer
 * 
 */
public interface SubLayerSnapshot {

/**
 * @return The number of sublayers referenced by this <code>SubLayerSnapshot
 *         </code>.
 */
public int size();

/**
 * @return The layer info of the sublayer at the specified index.
 */
public LayerInfo getLayerInfo(int index);

/**
 * @return The visibility, in this snapshot, at the given index in the list of
 *         sublayers referenced by this snapshot.
 */
public boolean isVisible(int index);

/**
 * Checks whether the specified snapshot is similar to this one. Similarity
 * is determined by:
 * <ul>
 * <li>same number of sublayers</li>
 * <li>and in proper correspondence</li>
 * </ul>
 * 
 * @param snapshot Instance of <code>SubLayerSnapshot</code>.
 * @return <code>true</code> if they are similar.
 */
public boolean isSimilar(SubLayerSnapshot snapshot);

/**
 * @return The instance of the <code>ImageServerLayer</code> that created this
 *         snapshot
 */
public ImageServerLayer getLayer();

}
