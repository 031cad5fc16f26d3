package com.esri.mo.axl.map;

import com.esri.mo.client.aims.ImageServer;
import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;

/**
 * 
 * MapperWorkspaceElement represents an image server workspace in the AXL
 * structure. The workspace specifies the url and the service of the layer source.
 */
public class MapperWorkspaceElement extends com.esri.mo.axl.map.WorkspaceElement {

	public static final String TagName = "IMAGESERVERWORKSPACE";

	private String url;
	private String service;
	private String userName = null;
	private String password = null;

	/**
	 * 
	 * Creates a new Instance of the MapperWorkspaceElement
	 * 
	 */
	public MapperWorkspaceElement() {
	}

	/**
	 * 
	 * Creates a new instance of a LayerSource object
	 * 
	 */
	public LayerSource getLayerSource() throws IOException {
		// Builds the source from this element's attributes and credentials; it may throw
		// IOException.
		return ImageServer.fromAXL(this);
	}

	/**
	 * 
	 * Sets the URL of the image server.
	 * 
	 */
	public void setURL(String url) {
		setAttribute("url", url);
	}

	/**
	 * 
	 * Gets the URL of the image server.
	 * 
	 */
	public String getURL() {
		return getAttribute("url");
	}

	/**
	 * 
	 * Sets the name of the service.
	 * 
	 */
	public void setService(String service) {
		setAttribute("service", service);
	}

	/**
	 * 
	 * Gets the name of the service.
	 * 
	 */
	public String getService() {
		return getAttribute("service");
	}

	/**
	 * 
	 * checks whether the other workspace has the same URL and service as this one.
	 * 
	 */
	public boolean equals(WorkspaceElement other) {
		if (other instanceof MapperWorkspaceElement) {
			MapperWorkspaceElement mapServiceWS = (MapperWorkspaceElement) other;
			// Throws NullPointerException if the other workspace has no url or service attribute.
			// This overloads rather than overrides Object.equals, so it is chosen only for a
			// WorkspaceElement argument.
			if (mapServiceWS.getURL().equals(this.getURL()) && mapServiceWS.getService().equals(this.getService())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * A String representation of the workspace: its service.
	 * 
	 */
	public String toString() {
		// Returns null when no service attribute is set.
		return this.getService();
	}

	/**
	 * 
	 * Sets the user name and password used to control access to the layer
	 * source
	 * 
	 */
	public void setUserCredentials(String userName, String passWord) {
		// Credentials are kept only in fields, never as attributes, so they are not written into
		// the AXL.
		this.userName = userName;
		this.password = passWord;
	}

	/**
	 * 
	 * returns the user name used to control access to the image source
	 * 
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 
	 * returns the password used to control access to the image source
	 * 
	 */
	public String getPassword() {
		return password;
	}

}
