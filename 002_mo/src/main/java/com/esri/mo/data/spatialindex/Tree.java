/*
 * Contract of a serializable spatial index: insertion, searches by node box, envelope or point, a
 * search driven by a visitor, and traversal, plus the overall envelope, the size and clearing.
 */
package com.esri.mo.data.spatialindex;

import com.esri.mo.cs.geom.Envelope;

import java.io.Serializable;
import java.util.Iterator;

public interface Tree extends Serializable {
   Iterator search(SpatialNode node);

   boolean search(SpatialNode node, NodeVisitor visitor);

   Iterator search(Envelope envelope);

   Iterator search(double x, double y);

   void insert(SpatialNode node);

   void traverse(NodeVisitor visitor);

   Envelope getEnvelope();

   int getSize();

   void clear();
}
