package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * 
 * represents the MARKUP element, which contains a WORKSPACES element
 * and MARKUPLAYER elements.
 * 
 */
public class MarkupElement extends ElementNode {

	public static final String TagName = "MARKUP";

	/**
	 * 
	 *Creates a new instance of the MarkupElement
	 * 
	 */
	public MarkupElement() {
	}

	/**
	 * 
	 * sets the WorkspacesElement, replacing the previous one
	 * 
	 */
	public void setWorkspaces(WorkspacesElement workspaces) {
		// At most one WORKSPACES child is kept; the old one is swapped out.
		Util.replaceChild(this, workspaces, getWorkspaces());
	}

	/**
	 * 
	 * returns the first WorkspacesElement
	 * 
	 */
	public WorkspacesElement getWorkspaces() {
		return (WorkspacesElement) Util.getFirstChildNodeByTagName(this, "WORKSPACES");
	}

	/**
	 * 
	 * adds a MarkupLayerElement to the MarkupElement
	 * 
	 */
	public void addMarkupLayer(MarkupLayerElement markupLayer) {
		Util.appendChild(this, markupLayer);
	}

	/**
	 * 
	 * returns an array of the MarkupLayerElements inside the MarkupElement.
	 * 
	 */
	public MarkupLayerElement[] getMarkupLayers() {
		// Exact match on MARKUPLAYER; the cast needs every such child to be a MarkupLayerElement.
		ElementNode[] childNodes = Util.getChildNodesByTagName(this, MarkupLayerElement.TagName);
		int size = childNodes.length;
		MarkupLayerElement[] result = new MarkupLayerElement[size];
		for (int i = 0; i < result.length; i++) {
			result[i] = (MarkupLayerElement) childNodes[i];
		}
		return result;
	}

}
