package com.esri.mo.map.ext;

import com.esri.mo.map.dpy.LayerExtension;

/** 
 * An extension for feature layers.
 * Its purpose is to store the attributes and settings of data extraction.
 */

public interface ExtractExtension extends LayerExtension {
    
    /**
     * Adds a new field to extract.
     * @param field a field associated with the extension
     */
    void addOutputField(OutputField field);
    
    /**
     * Returns fields to extract. 
     * @return the output fields
     */
    OutputField[] getOutputFields();
    
    /**
     * Sets a file path of the extraction.
     * @param path a file path
     */
    void setFile(String path);
    
    /**
     * Returns a file path of the extraction. 
     * @return file path
     */
    String getFile();
    
    /**
     * Sets if the data is clipped to the extraction extent.
     * @param isClipped boolean
     */
    void setClip(boolean isClipped);
    
    /**
     * Returns if the data is clipped to the extraction extent.
     * @return boolean
     */
    boolean getClip();
}
