package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * 
 * represents the PROJECTION element, which holds the projection id
 * and the projection string of the data.
 * 
 */
public class ProjectionElement extends ElementNode {

	/**
	 * Not final, unlike the other elements' TagName, so it can be reassigned.
	 */
	public static String TagName = "PROJECTION";
	private String projString;
	private int projId;

	/**
	 * 
	 *Creates a new instance of the ProjectionElement element.
	 * 
	 */
	public ProjectionElement() {
	}

	/**
	 * 
	 * Sets the projection id. 
	 * 
	 */
	public void setProjId(int projId) {
		setAttribute("projid", new Integer(projId).toString());
	}

	/**
	 *  
	 *returns the projection id
	 * 
	 */
	public int getProjId() {
		// Throws NumberFormatException if projid is missing or not an integer; there is no
		// default.
		return Integer.parseInt(getAttribute("projid"));
	}

	/**
	 * 
	 *   Sets the projection string.
	 * 
	 */
	public void setProjString(String projString) {
		setAttribute("projstring", projString);
	}

	/**
	 * 
	 *   returns the projection string.
	 * 
	 */
	public String getProjString() {
		return getAttribute("projstring");
	}

}
