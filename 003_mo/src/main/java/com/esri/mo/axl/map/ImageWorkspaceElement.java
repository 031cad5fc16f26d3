package com.esri.mo.axl.map;

import com.esri.mo.map.dpy.LayerSource;
import com.esri.mo.map.img.BaseImageDirectoryLayerSource;

import java.io.IOException;

/**
 * An ImageWorkspaceElement object specifies a local directory that contains mltiple image files.
 *
 */
public class ImageWorkspaceElement extends WorkspaceElement 
{

	public static final String TagName = "IMAGEWORKSPACE";
	private String directory;

	/**
	 * getLayerSource
	 * 
	 * Returns the layer source, which it initializes from image layers in a local directory.
	 * @return Returns a LayerSource object from the image workspace element.
	 * @see BaseImageDirectoryLayerSource#fromAXL
	 */
	public LayerSource getLayerSource() throws IOException
	{
		// Building the layer source is left to BaseImageDirectoryLayerSource, and any IOException
		// from it reaches the caller.
		return BaseImageDirectoryLayerSource.fromAXL(this);
	}

	/**
	 * toString
	 * 
	 * Returns the name of this workspace element.
	 * @return Returns a string representation of this workspace element.
	 * @see #equals
	 */
	public String toString()
	{
		// The printed name is unrelated to equality, which compares directories, so two elements
		// that print alike may be unequal.
		return getName();
	}

	/**
	 * equals
	 * 
	 * Returns the whether this ImageWorkspacElement is equal to the one passed in as parameter.
	 * @param other Another ImageWorkspaceElement.
	 * @return Returns true if both are equal, based on its values.
	 * @see #getDirectory
	 * @see #toString
	 */
	public boolean equals(WorkspaceElement other)
	{
		// Only the directory attribute decides equality; name and other attributes are ignored,
		// and other workspace kinds never match.
		if(other instanceof ImageWorkspaceElement)
		{
			ImageWorkspaceElement youtherElement = (ImageWorkspaceElement)other;
			// Plain case-sensitive string comparison, so paths that differ only in case or a
			// trailing separator are unequal.
			if(youtherElement.getDirectory().equals(getDirectory()))
				return true;
		}
		return false;
	}

	/**
	 * getDirectory
	 * 
	 * Retrieves the directory that contains image layers on the local machine.
	 * @return Returns a string representation of the directory attribute of the workspace.
	 * @see #setDirectory
	 */
	public String getDirectory() 
	{    	
		return getAttribute("directory");
	}

	/**
	 * setDirectory
	 * 
	 * Sets the directory that contains image layers on the local machine.
	 * @param directory Directory on the local machine as string (required).
	 * @see #getDirectory
	 */
	public void setDirectory(String directory) 
	{       
		setAttribute("directory", directory); 
	}
}
