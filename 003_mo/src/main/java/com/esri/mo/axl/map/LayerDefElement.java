package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class LayerDefElement extends ElementNode 
{

	public static final String TagName = "LAYERDEF";

	/**
	 * getQuery
	 * 
	 * Get the layer definition query element; AttributeQueryElement, SpatialQueryElement, or HybridQueryElement value.
	 * @return Returns the layer definition query element as QueryElement object.
	 * @see #setQuery
	 */
	public QueryElement getQuery() 
	{        
		// A QUERY child wins; SPATIALQUERY is looked up only when no QUERY child exists, and the
		// result may be null when neither is present.
		ElementNode node = Util.getFirstChildNodeByTagName(this, "QUERY");
		if (node == null) node = Util.getFirstChildNodeByTagName(this, "SPATIALQUERY");
		// Cast assumes the found child is a QueryElement; any other node class throws
		// ClassCastException.
		return (QueryElement)node;
	}

	/**
	 * setQuery
	 * 
	 * Set the layer definition query element; AttributeQueryElement, SpatialQueryElement, or HybridQueryElement value (required)
	 * @param newChild QueryElement New layer definition query element  
	 * @see #getQuery
	 */
	public void setQuery(QueryElement newChild) 
	{
		// Whichever child getQuery finds is the one replaced, so a QUERY child is replaced before
		// a SPATIALQUERY one. oldChild is null when neither exists.
		QueryElement oldChild = getQuery();        
		Util.replaceChild(this,newChild,oldChild);
	}

	/**
	 * getId
	 * 
	 * Get the id of the layer definition.
	 * @return Returns the id of the layer definition.
	 * @see #setId
	 */
	public String getId() 
	{        
		return getAttribute("id");
	}

	/**
	 * setId
	 * 
	 * Set the id of the layer definition to the value passed in.
	 * @param id Id of the layer definition (required).
	 * @see #getId
	 */
	public void setId(String id) 
	{       
		setAttribute("id", id); 
	}

	/**
	 * getName
	 * 
	 * Get the name of the layer definition.
	 * @return Returns the name of the layer definition.
	 * @see #getId
	 * @see #setName
	 */
	public String getName() 
	{        
		return getAttribute("name");
	}

	/**
	 * setName
	 * 
	 * Set the name of the layer definition to the value passed in.
	 * @param name Name of the layer definition (optional).
	 * @see #setId
	 * @see #getName
	 */
	public void setName(String name) 
	{       
		setAttribute("name", name); 
	}

	/**
	 * getVisible
	 * 
	 * Get the visibility of the layer definition.
	 * @return Returns true if the visible attribute is "true".
	 * @see #setVisible
	 */
	public boolean getVisible() 
	{        
		String tmp = getAttribute("visible");
		// Exact, case-sensitive match: "TRUE", "yes" or "1" all read as false.
		return tmp.equals("true");
	}

	/**
	 * setVisible
	 * 
	 * Set the visibility of the layer definition to the value passed in.
	 * @param val Visibility of the layer definition (optional).
	 * @see #getVisible
	 */
	public void setVisible(boolean val) 
	{       
		// Lowercase literals, matching the exact comparison in getVisible.
		setAttribute("visible",((val) ? "true" : "false")); 
	}

}
