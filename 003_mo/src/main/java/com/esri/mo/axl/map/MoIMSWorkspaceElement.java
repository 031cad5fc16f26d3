package com.esri.mo.axl.map;

import com.esri.mo.client.mo.AEWeb;
import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;

/**
 * An MoIMSWorkspaceElement object specifies a remote directory that contains image layers published through ArcIMS.
 */
public class MoIMSWorkspaceElement extends ImageLayerSourceElement { 

	/**
	 * The tag is MOIMSWORKSPACE; url, service and esrimap are held as attributes of it.
	 */
	public static final String TagName = "MOIMSWORKSPACE";

	/**
	 * toString
	 * 
	 * Returns the name of the MoIMSWorkspaceElement.
	 * @return Returns the name of the MoIMSWorkspaceElement as a string.
	 * @see #equals
	 * @see #getService
	 */
	public String toString() 
	{
		// Prints the service attribute, so two workspaces on different URLs with the same service
		// print alike yet are unequal.
		return getService();
	}

	/**
	 * equals
	 * 
	 * Returns true if the MoIMSWorkspaceElement is equal to the one passed in as parameter.
	 * @param other MoIMSWorkspaceElement object (required).
	 * @return Returns true if both are equal, otherwise false.
	 * @see #getService
	 */
	public boolean equals(WorkspaceElement other) 
	{
		if (other instanceof MoIMSWorkspaceElement) 
		{
			MoIMSWorkspaceElement youtherElement = (MoIMSWorkspaceElement)other;
			// Both service and url must match as case-sensitive strings; esrimap is ignored, so
			// elements differing only in esrimap are equal.
			return (youtherElement.getService().equals(this.getService()) && youtherElement.getURL().equals(this.getURL()) );
		}
		return false;
	}

	/**
	 * getURL
	 * 
	 * Retrieves the URL to the ArcIMS servlet.
	 * @return Returns the URL to the ArcIMS servlet as a string.
	 * @see #setURL
	 */
	public String getURL()
	{
		return getAttribute("url");
	}

	/**
	 * setURL
	 * 
	 * Sets the URL to the ArcIMS servlet.
	 * @param url URL to the ArcIMS servlet, as a string.
	 * @see #getURL
	 */
	public void setURL(String url)
	{
		setAttribute("url",url);
	}

	/**
	 * getEsrimap
	 * 
	 * Retrieves the esrimap parameter for the ArcIMS servlet.
	 * @return Returns esrimap attribute of the workspace.
	 * @see #setEsrimap
	 */
	public String getEsrimap()
	{
		// Optional, unlike service and url, and not used by equals.
		return getAttribute("esrimap");
	}

	/**
	 * setEsrimap
	 * 
	 * Sets the esrimap parameter for the ArcIMS servlet.
	 * @param esrimap esrimap parameter for the ArcIMS servlet (optional).
	 * @see #getEsrimap
	 */
	public void setEsrimap(String esrimap)
	{
		setAttribute("esrimap",esrimap);
	}

	/**
	 * getService
	 * 
	 * Retrieves the name of an image service.
	 * @return Returns name of the image service.
	 * @see #setService
	 */
	public String getService()
	{
		return getAttribute("service");
	}

	/**
	 * setService
	 * 
	 * Sets the name of an image service.
	 * @param service Name of image service (required).
	 * @see #getService
	 */
	public void setService(String service)
	{
		setAttribute("service",service);
	}

	/**
	 * getLayerSource
	 * 
	 * Returns a layersource, which represents this workspace Element.
	 * @return Returns a layersource, which represents a workspace Element
	 * @throws IOException
	 * @see AEWeb#fromAXL
	 */
	public LayerSource getLayerSource() throws IOException
	{
		// Building the layer source is left to AEWeb.fromAXL with this element, and any
		// IOException from it reaches the caller.
		return AEWeb.fromAXL(this);
	}
}
