package com.esri.mo.axl.map;

import com.esri.mo.client.aims.FeatureServer;
import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;

/**
 * FeatureServerWorkspace is a workspace served by a FeatureServer.
 */
public class IfsWorkspaceElement extends WorkspaceElement {
	public static final String TagName = "FEATURESERVERWORKSPACE";
	private String url;
	private String service;
	private String userName = null;
	private String password = null;
	
	/**
	 * Open this workspace and return the LayerSource
	 */
	public LayerSource getLayerSource() throws IOException {
		// Hands this element to FeatureServer.fromAXL; an IOException from opening propagates.
		return FeatureServer.fromAXL(this);
	}
	
	/**
	 * set URL
	 *
	 * @param value URL
	 */
	public void setURL(String value) {
		this.setAttribute("url",value);
	}
	/**
	 * get URL
	 *
	 * @return URL
	 */
	public String getURL() {
		return this.getAttribute("url");
	}
	/**
	 * set Service Name
	 *
	 * @param value Service Name
	 */
	public void setService(String value) {
		this.setAttribute("service",value);
	}
	/**
	 * get Service Name
	 *
	 * @return Service Name
	 */
	public String getService() {
		return this.getAttribute("service");
	}
	
	/**
	 * Two workspaces match when both URL and service are equal; user credentials are not compared.
	 */
	public boolean equals(WorkspaceElement e) {		
		if (e instanceof IfsWorkspaceElement)
		{
			IfsWorkspaceElement other = (IfsWorkspaceElement) e ;
			if (other.getURL().equals(this.getURL()) &&
					other.getService().equals(this.getService()))
				return true;
		}
		return false;
	}
	public String toString() {
		// Shows the service name, not the URL.
		return this.getService();
	}
	
   /**
	 * Set the user name and password kept with this workspace.
	 * @param UserName String
	 * @param Password String
	 */
	public void setUserCredentials (String UserName, String Password)
	{
	  // Credentials are held only in fields, never written as attributes, so they are not part of
	  // the element's XML.
	  userName = UserName;
	  password = Password;
	}   
	
	public String getUserName()
	{
	  return userName;
	}
	
	public String getPassword()
	{
	  return password;
	}

}
