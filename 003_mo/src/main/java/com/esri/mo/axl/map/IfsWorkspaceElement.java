/*
 * Workspace element naming a feature service by url and service attributes, with the user name and
 * password held only in Java fields rather than as attributes. Two such workspaces count as equal
 * when both url and service match, and getLayerSource hands the element to FeatureServer.fromAXL.
 */
package com.esri.mo.axl.map;

import com.esri.mo.client.aims.FeatureServer;
import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;

public class IfsWorkspaceElement extends WorkspaceElement
{

    public IfsWorkspaceElement()
    {
        // Credentials stay null until setUserCredentials supplies them.
        userName = null;
        password = null;
    }

    public String getPassword()
    {
        return password;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserCredentials(String theUserName, String thePassword)
    {
        userName = theUserName;
        password = thePassword;
    }

    public String toString()
    {
        return getService();
    }

    public boolean equals(WorkspaceElement workspace)
    {
        // Credentials are not compared; a null workspace or one of another subclass returns false.
        if(workspace instanceof IfsWorkspaceElement)
        {
            IfsWorkspaceElement ifs = (IfsWorkspaceElement)workspace;
            if(ifs.getURL().equals(getURL()) && ifs.getService().equals(getService()))
                return true;
        }
        return false;
    }

    public String getService()
    {
        return getAttribute("service");
    }

    public void setService(String service)
    {
        setAttribute("service", service);
    }

    public String getURL()
    {
        return getAttribute("url");
    }

    public void setURL(String url)
    {
        setAttribute("url", url);
    }

    public LayerSource getLayerSource()
        throws IOException
    {
        return FeatureServer.fromAXL(this);
    }

    private String userName;
    private String password;
    private String service;
    private String url;
    public static final String TagName = "FEATURESERVERWORKSPACE";
}
