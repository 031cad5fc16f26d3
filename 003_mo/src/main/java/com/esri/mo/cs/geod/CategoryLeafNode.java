package com.esri.mo.cs.geod;

import java.util.Enumeration;

/**
 * CategoryLeafNode
 * A CategoryLeafNode is a leaf in a CategoryParameterTree, with no children and no parameters
 *
 */
public class CategoryLeafNode extends CategoryNode
	{
	public int getChildCount		(){return 0;}
	public boolean isLeaf				(){return true;}
	public boolean getAllowsChildren(){return false;}
	/**
	 * Gets an enumeration for this node's children
	 * @return always null, a leaf has no children
	 */
	public Enumeration children	(){ return null;}

	/**
	 * Creates a leafNode, 3rd parameter is the key that identifies this leaf node.
	 * @param n name represented by this node
 	*/
	public CategoryLeafNode (String n, CategoryNode p, String k){ super (n, p); key = new String (k);}

	//get table from parent
	public String getTable() {return ((CategoryTableNode)getParent()).getTable();};
	public String getKey() { return key.toString();}
	private String key;
	}
