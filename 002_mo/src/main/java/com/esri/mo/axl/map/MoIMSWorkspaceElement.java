package com.esri.mo.axl.map;

import com.esri.mo.client.mo.AEWeb;
import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;

/**
 * 
 * represents the IMS server workspace
 * 
 */
public class MoIMSWorkspaceElement extends com.esri.mo.axl.map.ImageLayerSourceElement {

	public static final String TagName = "MOIMSWORKSPACE";

	/**
	 * 
	 * Creates a new Instance of the MoIMSWorkspaceElement.
	 * 
	 */
	public MoIMSWorkspaceElement() {
	}

	/**
	 * 
	 * Creates a new instance of a LayerSource object
	 * 
	 */
	public LayerSource getLayerSource() throws IOException {
		// Built from the service, esrimap and url attributes; may throw IOException.
		return AEWeb.fromAXL(this);
	}

	/**
	 * 
	 * Sets the IMS service name
	 * 
	 */
	public void setService(String service) {
		setAttribute("service", service);
	}

	/**
	 * 
	 * Returns the IMS service name
	 * 
	 */
	public String getService() {
		return getAttribute("service");
	}

	/**
	 * 
	 * Sets the esrimap attribute
	 * 
	 */
	public void setEsrimap(String esrimap) {
		setAttribute("esrimap", esrimap);
	}

	/**
	 * 
	 * Returns the esrimap attribute
	 * 
	 */
	public String getEsrimap() {
		return getAttribute("esrimap");
	}

	/**
	 * 
	 * Sets the URL of the IMS server.
	 * 
	 */
	public void setURL(String url) {
		setAttribute("url", url);
	}

	/**
	 * 
	 * Returns the URL of the IMS server.
	 * 
	 */
	public String getURL() {
		return getAttribute("url");
	}

	/**
	 * 
	 * Returns a boolean value indicating if this workspace equals the workspace
	 * received.
	 * 
	 */
	public boolean equals(WorkspaceElement other) {
		if (other instanceof MoIMSWorkspaceElement) {
			MoIMSWorkspaceElement moimsWorkspace = (MoIMSWorkspaceElement) other;
			// A missing service or url on the other workspace throws NullPointerException. esrimap
			// is not compared, so two workspaces that differ only in it count as equal.
			if (moimsWorkspace.getService().equals(this.getService()) && moimsWorkspace.getURL().equals(this.getURL())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * Creates a string representation of the IMS Workspace.
	 * 
	 */
	public String toString() {
		return this.getService();
	}

}
