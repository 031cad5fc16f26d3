/*
 * Image workspace element that names a directory. Two such workspaces are equal when their
 * directory strings match, and getLayerSource opens the workspace by handing this element to
 * BaseImageDirectoryLayerSource.fromAXL.
 */
package com.esri.mo.axl.map;

import com.esri.mo.map.dpy.LayerSource;
import com.esri.mo.map.img.BaseImageDirectoryLayerSource;

import java.io.IOException;

/**
 * ImageWorkspace is a directory workspace for image layer sources.
 */
public class ImageWorkspaceElement extends WorkspaceElement{
	public static final String TagName = "IMAGEWORKSPACE";
	private String directory;
	
	public void setDirectory(String value) {
		this.setAttribute("directory",value);
	}
	public String getDirectory() {
		return this.getAttribute("directory");
	}
	
	public boolean equals(WorkspaceElement e) {
		// Only another ImageWorkspaceElement can match, and the comparison is exact string
		// equality, so "a/b" and "a/b/" differ.
		if (e instanceof ImageWorkspaceElement)		
			if (((ImageWorkspaceElement)e).getDirectory().equals(this.getDirectory()))		
				return true;
		return false;
	}
	public String toString() {
		// Shows the result of getName rather than the directory.
		return this.getName();
	}		
	
	/**
	 * Open this workspace and return the LayerSource
	 */
	public LayerSource getLayerSource() throws IOException
	{
		return BaseImageDirectoryLayerSource.fromAXL(this);
	}

}
