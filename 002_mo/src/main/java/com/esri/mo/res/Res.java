/*
 * Declares one public static int, count, shared process-wide and starting at zero.
 */
package com.esri.mo.res;

public class Res {

	public static int count;
}
