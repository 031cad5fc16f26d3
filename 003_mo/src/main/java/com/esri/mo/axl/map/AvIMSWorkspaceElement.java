/*
 * Describes an ArcView IMS workspace through its esrimap, url, view and map attributes. It turns
 * that into a layer source by handing itself to ArcViewIMS.fromAXL, and toString shows the map
 * name.
 */
package com.esri.mo.axl.map;

import com.esri.mo.client.av.ArcViewIMS;
import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;

/**
 * Represents the AVIMSWORKSPACE element in an ArcXML document. This element defines an ArcView IMS workspace
 */
public class AvIMSWorkspaceElement extends ImageLayerSourceElement 
{
	
	public static final String TagName = "AVIMSWORKSPACE";

	public String toString() { return getMap(); }
	
	/**
	 * Overloads rather than overrides Object.equals. Two workspaces match only when both are
	 * AvIMSWorkspaceElement and their map, view and URL attributes are equal; esrimap is not
	 * compared.
	 */
	public boolean  equals(WorkspaceElement workspace)
	{
		if(workspace instanceof AvIMSWorkspaceElement)
		{
			AvIMSWorkspaceElement node = (AvIMSWorkspaceElement)workspace;
			if(node.getMap().equals(this.getMap()) && node.getView().equals(this.getView()) && node.getURL().equals(this.getURL()))
				return true;
		}
		return false;
	}

	public String getEsrimap() { return getAttribute("esrimap"); }
	public void setEsrimap(String s) { setAttribute("esrimap", s); }
	
	public String getURL() { return getAttribute("url"); }
	public void setURL(String s) { setAttribute("url", s); }
	
	public String getView() { return getAttribute("view"); }
	public void setView(String s) { setAttribute("view", s); }
	
	public String getMap() { return getAttribute("map"); }
	public void setMap(String s) { setAttribute("map", s); }
	
	/**
	 * ArcViewIMS.fromAXL builds the layer source from this element's attributes, and any
	 * IOException it throws reaches the caller.
	 */
	public LayerSource getLayerSource() throws IOException
	{
		return ArcViewIMS.fromAXL(this);
	}
}
