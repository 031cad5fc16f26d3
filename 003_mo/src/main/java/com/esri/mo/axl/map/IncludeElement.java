package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * Refers to another map description document by filename, kept in the name attribute of the
 * INCLUDE tag.
 */
public class IncludeElement extends ElementNode 
{

	public static final String TagName = "INCLUDE";
	private String name;

	/**
	 * setName
	 * 
	 * Sets the filename of the map description document to include.
	 * @param name Filename of map description document to include as string (required).
	 * @see #getName
	 */
	public void setName(String name)
	{
		setAttribute("name", name);
	}

	/**
	 * getName
	 * 
	 * Retrieves the filename of the map description document to include.
	 * @return Returns the name attribute from the include element.
	 * @see #setName
	 */
	public String getName()
	{
		return getAttribute("name");
	}
}
