/*
 * Abstract workspace element for image layer sources, carrying a default cache limit attribute
 * that also decides equality between two such workspaces.
 */
package com.esri.mo.axl.map;

public abstract class ImageLayerSourceElement extends WorkspaceElement
{

    public ImageLayerSourceElement()
    {
    }

    public boolean equals(WorkspaceElement workspace)
    {
        if(workspace instanceof ImageLayerSourceElement)
        {
            ImageLayerSourceElement ils = (ImageLayerSourceElement)workspace;
            if(ils.getDefaultCacheLimit() == getDefaultCacheLimit())
                return true;
        }
        return false;
    }

    public int getDefaultCacheLimit()
    {
        // No default: a missing or non-numeric attribute makes parseInt throw, and that exception
        // also propagates out of equals.
        return Integer.parseInt(getAttribute("defaultcachelimit"));
    }

    public void setDefaultCacheLimit(int defaultcachelimit)
    {
        String defaultcachelimitText = (new Integer(defaultcachelimit)).toString();
        setAttribute("defaultcachelimit", defaultcachelimitText);
    }

    public static final String TagName = "IMAGELAYERSOURCE";
}
