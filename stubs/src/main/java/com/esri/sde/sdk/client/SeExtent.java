/*
 * Stand-in for the SDE client SDK's extent (com.esri.sde.sdk.client.SeExtent): a rectangle given
 * by its corners. A layer without shapes has an empty extent (its bounds are NaN).
 */
package com.esri.sde.sdk.client;

public class SeExtent {

    private final double minX;
    private final double minY;
    private final double maxX;
    private final double maxY;

    public SeExtent(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    /** True when the extent holds no point (no bounds, or a minimum above its maximum). */
    public boolean isEmpty() {
        return !(minX <= maxX && minY <= maxY);
    }

    public double getMinX() {
        return minX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMaxY() {
        return maxY;
    }

    public String toString() {
        return "[" + minX + ", " + minY + ", " + maxX + ", " + maxY + "]";
    }
}
