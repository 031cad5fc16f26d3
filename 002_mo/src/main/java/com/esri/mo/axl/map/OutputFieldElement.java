package com.esri.mo.axl.map;

import com.esri.mo.map.ext.OutputField;
import com.sun.xml.tree.ElementNode;

/**
 * 
 * Represents the OUTPUTFIELD element in the AXL structure. 
 * It holds two attributes: the name of the field and its alias.
 * 
 */
public class OutputFieldElement extends ElementNode {

	public static final String TagName = "OUTPUTFIELD";
	private String alias;
	private String name;

	public OutputFieldElement() {
	}

	/**
	 * 
	 * Sets the alias of the Field
	 * 
	 */
	public void setAlias(String alias) {
		setAttribute("alias", alias);
	}

	/**
	 * 
	 * returns the Alias of the Field.
	 * 
	 */
	public String getAlias() {
		return getAttribute("alias");
	}

	/**
	 * 
	 * sets the field name.
	 * 
	 */
	public void setName(String Name) {
		setAttribute("name", Name);
	}

	/**
	 * 
	 * returns the field name.
	 * 
	 */
	public String getName() {
		return getAttribute("name");
	}

	/**
	 * 
	 * returns a new OutputField built from the name and alias
	 * 
	 */
	public OutputField createFromAXL() {
		// Either part may be null when its attribute is absent.
		return new OutputField(this.getName(), this.getAlias());
	}

}
