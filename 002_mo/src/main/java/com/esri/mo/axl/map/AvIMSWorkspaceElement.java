/*
 * Describes an ArcView IMS image workspace through its map, view, url and esrimap attributes. It
 * turns itself into a layer source by passing itself to ArcViewIMS.fromAXL.
 */
package com.esri.mo.axl.map;

import com.esri.mo.client.av.ArcViewIMS;
import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;

/**
 * AXL &lt;AVIMSWORKSPACE /&gt;
 *  Tag for ArcViewIMS as workspace
 */
public class AvIMSWorkspaceElement extends ImageLayerSourceElement
{
	public static final String TagName = "AVIMSWORKSPACE";


	public LayerSource getLayerSource() throws IOException
	{
		return ArcViewIMS.fromAXL(this);
	}

	public void setMap(String map)
	{
		this.setAttribute("map", map);
	}

	public String getMap()
	{
		return getAttribute("map");
	}

	public void setView(String view)
	{
		this.setAttribute("view", view);
	}

	public String getView()
	{
		return getAttribute("view");
	}

	public void setURL(String url)
	{
		this.setAttribute("url", url);
	}

	public String getURL()
	{
		return getAttribute("url");
	}
	
	public void setEsrimap(String esrimap) 
	{
		this.setAttribute("esrimap", esrimap);
		
	}
	
	public String getEsrimap()
	{
		return getAttribute("esrimap");
	}
	
	public boolean equals(WorkspaceElement a) {
		// Two workspaces match only when the other is also of this type and its map, view and url
		// attributes are equal. esrimap is not compared, and a null map, view or url on the other
		// element throws.
		if(a instanceof AvIMSWorkspaceElement) {
			AvIMSWorkspaceElement axl = (AvIMSWorkspaceElement) a;
			if(axl.getMap().equals(this.getMap())&& axl.getView().equals(this.getView())&&axl.getURL().equals(this.getURL())) {
				return true;
			}else
				return false;
		} else
			return false;
	}
	
	public String toString() {
		// The map attribute alone is used as the display text.
		return getMap();
	}

}
