/*
 * Walks a CategoryNode's _children list in index order up to getChildCount(); once exhausted,
 * nextElement returns null rather than throwing.
 */
package com.esri.mo.cs.geod;

import java.util.Enumeration;

class CategoryChildEnumeration implements Enumeration
{

	public Object nextElement()
	{
		if(index < parent.getChildCount())
		{
			Object child = parent._children.get(index);
			index++;
			return child;
		} else
		{
			return null;
		}
	}


	public boolean hasMoreElements()
	{
		return index < parent.getChildCount();
	}

	CategoryChildEnumeration(CategoryNode categoryNode)
	{
		parent = categoryNode;
		index = 0;
	}

	int index;
	private final CategoryNode parent;
}
