package com.esri.mo.data.spx;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.spatialindex.SpatialNode;

/**MutableTree interface extends the Tree interface with the ability to
 * remove tree nodes.*/
public interface MutableTree extends Tree {
  /**Removes the provided Envelope object from the tree.*/void removeByEnvelope(Envelope env);
  
  
  /**Removes from the tree the spatial node provided as input.*/  void remove(SpatialNode node);
}
