package com.esri.mo.axl.map;

import com.esri.mo.axl.ui.FolderElement;
import com.sun.xml.tree.ElementNode;

/**
 * 
 * A MapElement holds the WORKSPACES and PROPERTIES of the map together with
 * its layers, folders and includes.
 */
public class MapElement extends ElementNode {

	public static final String TagName = "MAP";

	private WorkspacesElement workspaces;
	private PropertiesElement properties;
	private FolderElement[] folders;
	private LayerElement[] layers;
	private IncludeElement[] includes;

	public MapElement() {
	}

	/**
	 * 
	 * Sets whether or not the map is dynamic.
	 * 
	 */
	public void setDynamic(boolean dynamic) {
		// Stored as "true" or "false"; getDynamic treats anything else as false.
		setAttribute("dynamic", new Boolean(dynamic).toString());
	}

	/**
	 * 
	 * Gets whether or not the map is dynamic.
	 * 
	 */
	public boolean getDynamic() {
		// A missing or empty attribute means not dynamic, so false is the default.
		if (Util.isEmptyAttribute(getAttribute("dynamic"))) {
			return false;
		} else {
			try {
				return new Boolean(getAttribute("dynamic")).booleanValue();
			} catch (Exception ex) {
				return false;
			}
		}
	}

	/**
	 * 
	 * Adds a layer to the map
	 * 
	 */
	public void addLayer(LayerElement layer) {
		Util.appendChild(this, layer);
	}

	/**
	 * 
	 * Returns an array of the LAYER elements.
	 * 
	 */
	public LayerElement[] getLayers() {
		// Matches by tag suffix, so any child whose tag ends in LAYER is returned and cast; every
		// such child must be a LayerElement or the cast throws ClassCastException.
		ElementNode[] childNodes = Util.getChildNodesByTagNameSuffix(this, "LAYER");
		int size = childNodes.length;
		LayerElement[] result = new LayerElement[size];
		for (int i = 0; i < result.length; i++) {
			result[i] = (LayerElement) childNodes[i];
		}
		return result;
	}

	/**
	 * 
	 * Adds a folder to the Map element. 
	 * 
	 */
	public void addFolder(FolderElement folder) {
		Util.appendChild(this, folder);
	}

	/**
	 * 
	 * Returns Folder elements inside the Map element.
	 * 
	 */
	public FolderElement[] getFolders() {
		// Suffix match as for layers; a child whose tag ends in FOLDER but is not a FolderElement
		// makes the cast fail.
		ElementNode[] childNodes = Util.getChildNodesByTagNameSuffix(this, "FOLDER");
		int size = childNodes.length;
		FolderElement[] result = new FolderElement[size];
		for (int i = 0; i < result.length; i++) {
			result[i] = (FolderElement) childNodes[i];
		}
		return result;
	}

	/**
	 * 
	 * Sets the PROPERTIES element of the MAP. Only one instance is kept, so the
	 * old instance will be replaced.
	 * 
	 */
	public void setProperties(PropertiesElement properties) {
		// The current PROPERTIES child is looked up before replacement so only one is kept; the
		// field above is unused.
		Util.replaceChild(this, properties, getProperties());
	}

	/**
	 * 
	 * Returns the first PROPERTIES element inside the MAP.
	 * 
	 */
	public PropertiesElement getProperties() {
		return (PropertiesElement) Util.getFirstChildNodeByTagName(this, "PROPERTIES");
	}

	/**
	 * 
	 * Sets the WORKSPACES element of the MAP. Only one instance is kept, so
	 * the previous instance will be replaced.
	 * 
	 */
	public void setWorkspaces(WorkspacesElement workspaces) {
		// Replaces the first WORKSPACES child, keeping at most one from this setter.
		Util.replaceChild(this, workspaces, getWorkspaces());
	}

	/**
	 * 
	 * Returns the first WORKSPACES element of the MAP.
	 * 
	 */
	public WorkspacesElement getWorkspaces() {
		return (WorkspacesElement) Util.getFirstChildNodeByTagName(this, "WORKSPACES");
	}

	/**
	 * 
	 * Adds an instance of the INCLUDE element to the MAP element.
	 * 
	 */
	public void addInclude(IncludeElement include) {
		Util.appendChild(this, include);
	}

	/**
	 * 
	 * Returns the INCLUDE elements of the MAP element.
	 * 
	 */
	public IncludeElement[] getIncludes() {
		// Exact tag match, unlike layers and folders, so only INCLUDE children are returned.
		ElementNode[] childNodes = Util.getChildNodesByTagName(this, "INCLUDE");
		int size = childNodes.length;
		IncludeElement[] result = new IncludeElement[size];
		for (int i = 0; i < result.length; i++) {
			result[i] = (IncludeElement) childNodes[i];
		}
		return result;
	}

}
