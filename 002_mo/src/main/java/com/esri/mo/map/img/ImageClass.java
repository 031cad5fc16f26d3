package com.esri.mo.map.img;

import com.esri.mo.data.feat.MapDataset;

/**
 * <code>ImageClass</code> is a type of <code>MapDataset</code> that represents
 * an image dataset.
 * <p>
 * <code>ImageClass</code> is the common type of an <code>ImageServer</code>
 * or <code> ImageCatalog</code>.
 * 
 */

public interface ImageClass extends MapDataset {
}
