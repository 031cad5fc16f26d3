/*
 * Wraps a GROUPRENDERER element that nests other renderers. addRenderer appends a child, and
 * getRenderers collects every child whose tag ends in RENDERER and casts it to RendererElement.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * A GROUPRENDERER renders a layer with more than one renderer.
 */
public class GroupRendererElement extends RendererElement {
	public static final String TagName = "GROUPRENDERER";	
	private RendererElement[] renderers;
	
	public void addRenderer(RendererElement renderer) {
		Util.appendChild(this,renderer);
	}
	
	public RendererElement[] getRenderers() {
		// Matching by suffix picks up any renderer kind, including a nested GROUPRENDERER.
		ElementNode[] nodes = Util.getChildNodesByTagNameSuffix(this, "RENDERER");
		RendererElement[] renderers = new RendererElement[nodes.length];
		for (int i = 0; i < renderers.length; i++)
			renderers[i] = (RendererElement)nodes[i];
		
		return renderers;
	}
	
}
