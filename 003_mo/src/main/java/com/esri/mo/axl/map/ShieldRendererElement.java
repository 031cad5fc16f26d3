/*
 * Renderer that holds one SHIELD child and two field names kept as the labelfield and lookupfield
 * attributes. The shield is found by ShieldElement.TagName and replaced by reading the current one
 * first and passing both nodes to Util.replaceChild.
 */
package com.esri.mo.axl.map;

public class ShieldRendererElement extends RendererElement {
	private ShieldElement shield;
	private String labelField;
	private String lookUpField;
	public static final String TagName = "SHIELDRENDERER";

	public ShieldElement getShield() {
		return (ShieldElement) Util.getFirstChildNodeByTagName(this,
				ShieldElement.TagName);
	}

	public void setShield(ShieldElement shield) {
		ShieldElement existing = getShield();
		Util.replaceChild(this, shield, existing);
	}

	public String getLabelField() {
		return getAttribute("labelfield");
	}

	public void setLabelField(String value) {
		setAttribute("labelfield", value);
	}

	public String getLookUpField() {
		return getAttribute("lookupfield");
	}

	public void setLookUpField(String value) {
		setAttribute("lookupfield", value);
	}
}
