package com.esri.mo.map.ext;

import com.esri.mo.map.dpy.LayerExtension;
import com.esri.mo.ui.bean.PickListener;
import com.esri.mo.util.PropertiesFileLocator;

import java.io.IOException;

/**
 * 
 * Interface for GeoCode Extension. The geocode property hold an array of Strings (one for each
 * input element defined in the style) with the addresses to geocode. The location of the style is set via 
 * the style locator.
 * 
 */

public interface GeoCodeExtension extends LayerExtension{

	/**
	 * There is one input per input tag of the style; results are delivered to the listener.
	 */
	public void geocode(String[] inputs,PickListener pl)throws IOException;
	public void geocode(String[] inputs,PickListener pl,int maxReturnCount,int defaultIdx,boolean addResults)throws IOException;
	
	public GeoCodeStyle getStyle();
	public void setStyle(GeoCodeStyle gc);

	/**
	 * Finds the named style through the style locator.
	 */
	public void locateStyle(String style)throws IOException;
	
	public PropertiesFileLocator getStyleLocator();
	public void setStyleLocator(PropertiesFileLocator loc);
	
}
