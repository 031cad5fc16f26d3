/*
 * Renderer that wraps one inner renderer child and bounds it with upper and lower scale attributes
 * stored as ratio text.
 */
package com.esri.mo.axl.map;

public class ScaleDependentRendererElement extends RendererElement {
	public static final String TagName = "SCALEDEPENDENTRENDERER";

	public RendererElement getRenderer() {
		// Matches by tag-name suffix, so any child whose tag ends in RENDERER qualifies, such as
		// SHIELDRENDERER.
		return (RendererElement) Util.getFirstChildNodeByTagNameSuffix(this,
				"RENDERER");
	}

	public void setRenderer(RendererElement renderer) {
		RendererElement existing = getRenderer();
		Util.replaceChild(this, renderer, existing);
	}

	public String getUpper() {
		return getAttribute("upper");
	}

	public void setUpper(long upper) {
		// A denominator of 24000 is stored as "1:24000"; getUpper hands back that text unparsed.
		String sUpper = new String("1:" + String.valueOf(upper));
		setAttribute("upper", sUpper);
	}

	public String getLower() {
		return getAttribute("lower");
	}

	public void setLower(long lower) {
		String sLower = new String("1:" + String.valueOf(lower));
		setAttribute("lower", sLower);
	}
}
