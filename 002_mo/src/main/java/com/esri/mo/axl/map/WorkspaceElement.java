package com.esri.mo.axl.map;

import com.esri.mo.map.dpy.LayerSource;
import com.sun.xml.tree.ElementNode;

import java.io.IOException;

/**
 * An AXL workspace tag. 
 * 
* @see com.esri.mo.axl.map.WorkspacesElement
 */
public abstract class WorkspaceElement extends ElementNode {
	public static final String TagName = "WORKSPACE";
	private String workspaceName;

	/**
	 * Stored as the "name" attribute; the workspaceName field is never written.
	 */
	public void setName(String name) {
		setAttribute( "name", name );
	}

	public String getName() {
		return getAttribute( "name" );
	}
	
	public abstract LayerSource getLayerSource() throws IOException;
	/**
	 * Overloads rather than overrides Object.equals, so it is only chosen when the argument's
	 * static type is WorkspaceElement.
	 */
	public abstract boolean equals(WorkspaceElement other);

	/**
	 * Returns null when no name attribute is set.
	 */
	public String toString() {
		return getName();
	}
	
    /**
     * Sets the user name and password used to connect to the workspace.
     * Does nothing by default.
     * @param user The user name.
     * @param password The password.
     */     
    public void setUserCredentials(String user, String password){
        
    }
}
