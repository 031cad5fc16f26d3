/*
 * Adapts PathSegment ordering to the raw Comparator interface; both arguments are cast to
 * PathSegment, so other types throw ClassCastException.
 */
package com.esri.mo.cs.geom;

import java.util.Comparator;

final class PathComparator
    implements Comparator
{
	private final BasePath path;

	public int compare(Object o1, Object o2)
	{
		PathSegment seg1 = (PathSegment)o1;
		PathSegment seg2 = (PathSegment)o2;
		return seg1.compareTo(seg2);
	}

	public boolean equals(Object obj) {return true;}

	PathComparator(BasePath path)
	{
		this.path = path;
	}
}
