package com.esri.mo.axl.map;

import com.esri.mo.client.aims.ImageServer;
import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;

/**
 * A MapperWorkspaceElement specifies a remote directory that contains image layers published through ImageServer.
 *
 */
public class MapperWorkspaceElement extends WorkspaceElement 
{

	public static final String TagName = "IMAGESERVERWORKSPACE";
	private String url;
	private String service;	
	/**
	 * Credentials live only in fields, not in attributes, so they are not part of the element's
	 * attributes and play no part in equals.
	 */
	private String userName = null;
	private String password = null;

	/**
	 * getPassword
	 * 
	 * Returns a user's password.
	 * @return Returns a password as a string.
	 */
	public String getPassword()
	{
		return this.password;
	}

	/**
	 * getUserName
	 * 
	 * Returns a user name.
	 * @return Returns a user name as a string.
	 */
	public String getUserName()
	{
		return this.userName;
	}

	/**
	 * setUserCredentials
	 * 
	 * Sets a user name and password.
	 * @param userName Username as string (optional).
	 * @param password Password as string (optional).
	 */
	public void setUserCredentials(String userName, String password)
	{
		// Both values are stored as given; either may be null.
		this.userName = userName;
		this.password = password;
	}

	public MapperWorkspaceElement()
	{
		this.password = null;        
	}

	/**
	 * toString
	 * 
	 * Returns the name of the workspace.
	 * @return Returns a string containing the name.
	 */
	public String toString()
	{
		// Prints the service attribute, not the workspace name.
		return getService();
	}

	/**
	 * equals
	 * 
	 * Returns true if the MapperWorkspaceElement is equal to the one passed in as parameter.
	 * @param other MapperWorkspaceElement object (required).
	 * @return Returns true if both are equal, based on properties of the class.
	 * @see #getURL
	 * @see #getService
	 * @see #toString
	 */
	public boolean equals(WorkspaceElement other)
	{
		// Equal only when both url and service match as case-sensitive strings; credentials and
		// name are ignored, and other workspace kinds never match.
		if(other instanceof MapperWorkspaceElement)
		{
			MapperWorkspaceElement youtherElement = (MapperWorkspaceElement)other;
			if(youtherElement.getURL().equals(getURL()) && youtherElement.getService().equals(getService()))
				return true;
		}
		return false;
	}

	/**
	 * getService
	 * 
	 * Retrieves the name of the ArcIMS image service to use, which is the name that follows the servlet name.
	 * @return Returns the name of the image service as string.
	 * @see #getURL
	 * @see #setService
	 */
	public String getService() 
	{    	
		return getAttribute("service");
	}

	/**
	 * setService
	 * 
	 * Sets the name of the ArcIMS image service to use, which is the name that follows the servlet name.
	 * @param service The name of the image service as string (required).
	 * @see #getService
	 * @see #setURL
	 */
	public void setService(String service) 
	{       
		setAttribute("service", service); 
	}

	/**
	 * getURL
	 * 
	 * Retrieves the URL of the ArcIMS servlets.
	 * @return Returns the URL string.
	 * @see #getService
	 * @see #setURL
	 */
	public String getURL() 
	{    	
		return getAttribute("url");
	}

	/**
	 * setURL
	 * 
	 * Sets the URL of the ArcIMS servlets.
	 * @param url The URL as string (required).
	 * @see #getURL
	 * @see #setService
	 */
	public void setURL(String url)
	{       
		setAttribute("url", url); 
	}

	/**
	 * Building the layer source is left to ImageServer.fromAXL, and any IOException from it
	 * reaches the caller.
	 */
	public LayerSource getLayerSource() throws IOException
	{
		return  ImageServer.fromAXL(this);
	}
}
