/*
 * Keeps a set of workspace child elements without duplicates. addWorkspace checks
 * containsWorkspace before appending, and both lookups rebuild the list from the current children
 * through getWorkspaces, so nothing is cached between calls.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * An AXL WORKSPACES tag which can store workspaces.
 *
* @see com.esri.mo.axl.map.WorkspaceElement
 */
public class WorkspacesElement extends ElementNode {
	public static final String TagName = "WORKSPACES";
	private WorkspaceElement[] workspaces;

	/**
	 * Skips the append when an equal workspace is already a child, so adding the same workspace
	 * twice leaves one copy.
	 */
	public void addWorkspace(WorkspaceElement workspace) {
		if( ! containsWorkspace( workspace ) )
			Util.appendChild( this, workspace );
	}

	public WorkspaceElement[] getWorkspaces() {
		ElementNode[] nodes = Util.getChildNodesByTagNameSuffix( this, WorkspaceElement.TagName );
		WorkspaceElement[] workspaces = new WorkspaceElement[nodes.length];
		
		for (int i = 0; i < workspaces.length; i++)
			workspaces[i] = (WorkspaceElement)nodes[i];
		
		return workspaces;
	}

	public WorkspaceElement getWorkspaceElement(String name) {
		WorkspaceElement[] workspaces = getWorkspaces();
		for (int i = 0; i < workspaces.length; i++)
			if( workspaces[i].getName().equals( name ) )
				return workspaces[i];
				
		return null;
	}

	/**
	 * Calls the WorkspaceElement overload of equals, so each subclass decides what counts as the
	 * same workspace.
	 */
	private boolean containsWorkspace(WorkspaceElement workspace) {
		WorkspaceElement[] workspaces = getWorkspaces();
		for (int i = 0; i < workspaces.length; i++)
			if( workspaces[i].equals( workspace ) )
				return true;

		return false;
	}
}
