/*
 * Orders strings by their lower-cased forms, so names that differ only in case compare equal, and
 * null sorts before any string.
 */
package com.esri.mo.file.shp;

import java.util.Comparator;

class CaseInsensitiveComparator implements Comparator {
	private final ShapefileFolder.FolderWorkspace owner;

	public int compare(Object o1, Object o2) {
		String s1, s2;

		if (o1 == null) {
			if (o2 == null)
				return 0;
			else
				return -1;
		} else {
			if (o2 == null)
				return 1;
			else {
				// Example: "Roads" and "roads" both become "roads" and give 0, while "b" against
				// "A" compares "b" with "a" and is positive.
				s1 = ((String) o1).toLowerCase();
				s2 = ((String) o2).toLowerCase();
				return s1.compareTo(s2);
			}
		}
	}

	CaseInsensitiveComparator(ShapefileFolder.FolderWorkspace shapefileListing) {
		this.owner = shapefileListing;
	}
}
