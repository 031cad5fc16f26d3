/*
 * Describes a workspace by its directory attribute and turns it into a LayerSource through
 * ShapefileFolder.fromAXL; the private field is unused.
 */
package com.esri.mo.axl.map;

import com.esri.mo.file.shp.ShapefileFolder;
import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;

/**
 * ShapeWorkspaceElement - AXL SHAPEWORKSPACE element
 */
public class ShapeWorkspaceElement extends WorkspaceElement 
{

    public static final String TagName = "SHAPEWORKSPACE";
    private String directory;

    public void setDirectory(String directory) 
    {
        this.setAttribute("directory", directory);
    }

    public String getDirectory() 
    {
        return this.getAttribute("directory");
    }

    /**
     * Matches only another ShapeWorkspaceElement whose directory string is exactly equal, case and
     * separators included, so two spellings of one folder compare unequal. It takes
     * WorkspaceElement, not Object, so equals(Object) calls do not reach it.
     */
    public boolean equals(WorkspaceElement workspace) 
    {
        if (workspace instanceof ShapeWorkspaceElement) 
        {
            String directory = ((ShapeWorkspaceElement) workspace).getDirectory();

            if (directory.equals(this.getDirectory())) 
            {
                return true;
            }
        }

        return false;
    }

    public String toString() 
    {
        return getName();
    }

    public LayerSource getLayerSource() throws IOException
    {
        return ShapefileFolder.fromAXL(this);
    }


} // end ShapeWorkspaceElement
