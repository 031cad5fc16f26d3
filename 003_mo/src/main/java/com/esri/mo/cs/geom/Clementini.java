/*
 * Swaps the INSIDE (0) and CONTAIN (6) relation codes; every other code is returned unchanged.
 */
package com.esri.mo.cs.geom;

public class Clementini
{

	public static int inverseRelate(int relation)
	{
		switch(relation)
		{
		case 6: // '\006'
			return 0;

		case 0: // '\0'
			return 6;
		}
		return relation;
	}
}
