package com.esri.mo.map.img;

/**
 * <code>ImageCatalog</code> is an <code>ImageClass</code> intended to
 * represent an <i>image catalog</i> dataset type.
 */
public interface ImageCatalog extends ImageClass {

/**
 * Gets the preferred name for the image catalog.
 * 
 * @return a String equal to the preferred name of the image catalog.
 */
public String getPreferredName();

}
