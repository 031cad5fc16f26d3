/*
 * Typed view of an SQVAR element: a name and a numeric position kept as attributes, plus one FIELD
 * child that is read and replaced through Util.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class SQVarElement extends ElementNode {
	public static final String TagName = "SQVAR";
	// attributes
	private int position;

	// children
	public FieldElement getField() {
		return (FieldElement) Util.getFirstChildNodeByTagName(this,
				"FIELD");
	}

	public void setField(FieldElement field) {
		FieldElement existing = getField();
		Util.replaceChild(this, field, existing);
	}

	public String getName() {
		return getAttribute("name");
	}

	public void setName(String Name) {
		setAttribute("name", Name);
	}

	public int getPosition() {
		// parseInt throws NumberFormatException when the position attribute is not decimal integer
		// text.
		return Integer.parseInt(getAttribute("position"));
	}

	public void setPosition(int pos) {
		setAttribute("position", String.valueOf(pos));
	}
}
