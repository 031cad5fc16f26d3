/*
 * Callback handed each node that is reached; in a search, a true result stops the walk.
 */
package com.esri.mo.data.spatialindex;

public interface NodeVisitor {
   boolean visiting(SpatialNode node);
}
