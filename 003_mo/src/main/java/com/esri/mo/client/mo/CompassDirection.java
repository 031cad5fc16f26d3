/*
 * Integer constants for the four compass directions, numbered clockwise from North as 0.
 */
package com.esri.mo.client.mo;

class CompassDirection {
    public static final int North=0;
    public static final int East=1;
    public static final int South=2;
    public static final int West=3;
}
