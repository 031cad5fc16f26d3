package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * The LayerDef Element holds the visibility, query and renderer of a layer.
 */
public class LayerDefElement extends ElementNode {
	public static final String TagName = "LAYERDEF";
	
	public void setVisible(boolean visible) {
		this.setAttribute("visible", visible ? "true" : "false");
	}	
	public boolean getVisible() {
		// Only the exact lower-case "true" counts as visible; "TRUE" reads as false, unlike the
		// case-insensitive readers elsewhere.
		return this.getAttribute("visible").equals("true");
	}
	public void setName(String name) {
		this.setAttribute("name", name);
	}
	public String getName() {
		return this.getAttribute("name");
	}
	public void setId(String id) {
		this.setAttribute("id", id);
	}
	public String getId() {
		return this.getAttribute("id");
	}	
	public void setQuery(QueryElement query) {
		Util.replaceChild(this, query, getQuery());
	}
	public void setRenderer(RendererElement renderer) {
		Util.replaceChild(this, renderer, getRenderer());
	}	
	public RendererElement getRenderer() {
		// Looks up the first child whose tag ends with RENDERER, which setRenderer also uses to
		// find the child to replace.
		return (RendererElement)Util.getFirstChildNodeByTagNameSuffix(this,"RENDERER");
	}	
	public QueryElement getQuery() {
		// A plain QUERY is preferred; SPATIALQUERY is tried only when no QUERY child exists.
		ElementNode en = Util.getFirstChildNodeByTagName(this, "QUERY");
		if (en == null)
			en = Util.getFirstChildNodeByTagName(this, "SPATIALQUERY");
		return (QueryElement)en;
	}		
}
