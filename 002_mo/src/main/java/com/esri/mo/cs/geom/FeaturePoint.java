/*
 * Point carrying two public int indexes, partIndex and pointIndex, beside its coordinates.
 */
package com.esri.mo.cs.geom;

public class FeaturePoint extends Point
{
    public int partIndex;
    public int pointIndex;
}
