package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * Wraps a STOREDQUERY element that holds one QUERY child and one SQVAR child, each reached by tag
 * name.
 */
public class StoredQueryElement extends ElementNode {

	/**
	 * The tag name for STOREDQUERY element.
	 */
	public static final String TagName = "STOREDQUERY";

	/**
	 * This field is never read or written here; the name lives in the "name" attribute.
	 */
	private String storedName;

	/**
	 * Constructs a STOREDQUERY element
	 */
	public StoredQueryElement() {
		super();
	}

	/**
	 * Sets the name attribute of the STOREDQUERY element.
	 * 
	 * @param inFieldName:
	 *            the name attribute of the STOREDQUERY element
	 */
	public void setName(String inFieldName) {
		setAttribute("name", inFieldName);
	}

	/**
	 * Gets the name attribute of the STOREDQUERY element.
	 * 
	 * @return the name attribute
	 */
	public String getName() {
		return getAttribute("name");
	}

	/**
	 * Adds the QUERY element to the STOREDQUERY element.
	 * 
	 * @param inQuery:
	 *            an QUERY element
	 */
	public void setQuery(QueryElement inQuery) {
		// Replaces the current first QUERY child with the given one, so repeated calls keep a
		// single QUERY rather than adding more.
		Util.replaceChild(this, inQuery, getQuery());
	}

	/**
	 * Gets the QUERY element.
	 * 
	 * @return the QUERY element
	 */
	public QueryElement getQuery() {
		return (QueryElement) Util.getFirstChildNodeByTagName(this, "QUERY");
	}

	public void setSQVar(SQVarElement inVar) {
		// Swaps out the first SQVAR child in the same way as setQuery, keeping at most one SQVAR
		// from this setter.
		Util.replaceChild(this, inVar, getSQVar());
	}

	public SQVarElement getSQVar() {
		// Returns only the first SQVAR child; any later ones are ignored.
		return (SQVarElement) Util.getFirstChildNodeByTagName(this, "SQVAR");
	}
}
