package com.esri.mo.map.ext;

import com.esri.mo.map.dpy.LayerExtension;
import com.esri.mo.ui.bean.PickListener;
import com.esri.mo.util.PropertiesFileLocator;

import java.io.IOException;

/**
 * Layer extension that gives a layer geocoding capabilities.
 * 
 * @see GeoCodeStyle
 */
public interface GeoCodeExtension extends LayerExtension {
     
    /**
     * Sets the GeoCode style locator used to find the GeoCode style based on name specified the <code>locateStyle</code>
     * method.
     * @param locator the GeoCode style locator to use
     */
    void setStyleLocator(PropertiesFileLocator locator);
    
    /**
     * Returns the <code>PropertiesFileLocator</code> used to find the GeoCode style
     * definition file for this Layer.
     * @return the <code>PropertiesFileLocator</code> used to find the GeoCode style
     * definition file for this Layer
     */
    PropertiesFileLocator getStyleLocator();
    
    /**
     * Locates a GeoCode style using the specified <code>PropertiesFileLocator</code> 
     * and style name.
     * @param styleName the name of the style
     * @throws IOException if the GeoCode style definition file could not be read
     */
    void locateStyle(String styleName) throws IOException;    
    
    /**
     * Sets the GeoCode style used in the geocoding process.
     * @param style the GeoCode style
     */
    void setStyle(GeoCodeStyle style);
    
    /**
     * Returns the GeoCode style used in the geocoding process.
     * @return the GeoCode style used in the geocoding process
     */
    GeoCodeStyle getStyle();
    
    /**
     * Geocodes the specified values. The specified
     * <code>PickListener</code> is notified after completion.
     * @param inputValues values for the input fields as defined in the geocode style
     * @param pickListener PickListener that will receive the set of matching features
     * @param matchWindowStart first match setting of the geocode request
     * @param maxTries second match setting of the geocode request
     * @param useStrictMatching match flag of the geocode request
     * @throws IOException if an I/O error has occurred during the geocode process
     */
    void geocode(String[] inputValues, PickListener pickListener, 
        int matchWindowStart, 
        int maxTries,
        boolean useStrictMatching) throws IOException;
        
    /**
     * Geocodes the specified values. The specified
     * <code>PickListener</code> is notified after completion.
     * @param inputValues values for the input fields as defined in the geocode style
     * @param pickListener <code>PickListener</code> that will receive the set of matching features
     * @throws IOException if an I/O error has occurred during the geocode process
     */
    void geocode(String[] inputValues, PickListener pickListener) throws IOException;
    
}
