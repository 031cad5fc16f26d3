/*
 * Stand-in for the SDE client SDK's geometry builder interface (com.esri.sde.sdk.geom.GeometryFactory),
 * written from its callers in com.esri.mo.client.sde. SeRow.getGeometry hands a stored shape to an
 * implementation in this order: init, envelope, partOffsets, then for each part newPart and for
 * each of its sub-parts newSubPart followed by one newPoint per vertex, and finally getGeometry.
 */
package com.esri.sde.sdk.geom;

public interface GeometryFactory {

    /**
     * Starts a new shape.
     * @param shapeType the shape's type code (SeShape.TYPE_*)
     * @param numPoints number of vertices in the whole shape
     * @param numParts number of parts in the shape
     */
    void init(int shapeType, int numPoints, int numParts);

    /** The shape's envelope. */
    void envelope(double minX, double minY, double maxX, double maxY);

    /** Index of the first vertex of each part. */
    void partOffsets(int[] offsets);

    /** Starts part number index. */
    void newPart(int index);

    /** Starts a sub-part (a path or a ring) of the current part holding numPoints vertices. */
    void newSubPart(int numPoints);

    void newPoint(double x, double y);

    /** A vertex with a measure. */
    void newPoint(double x, double y, double m);

    /** A vertex with a measure and a z value. */
    void newPoint(double x, double y, double m, double z);

    /** The geometry built from the calls since init. */
    Object getGeometry();
}
