/*
 * Swaps INSIDE (0) and CONTAIN (6) in a relation code from ClementiniGeometry and returns every
 * other code unchanged, including TOUCH, EQUAL and the codes from 30 up.
 */
package com.esri.mo.cs.geom;

public class Clementini {
	public static int inverseRelate(int relation) {
		int i = 0;
		switch (relation) {
		case 0:
			i = 6;
			break;
		case 6:
			i = 0;
			break;
		default:
			i = relation;
		}

		return i;
	}
}
