/*
 * Spatial index that also allows removing a single node or every node within an envelope.
 */
package com.esri.mo.data.spatialindex;

import com.esri.mo.cs.geom.Envelope;

public interface MutableTree extends Tree {
   void remove(SpatialNode node);

   void removeByEnvelope(Envelope envelope);
}
