package com.esri.mo.data.spx;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.spatialindex.NodeVisitor;
import com.esri.mo.data.spatialindex.SpatialNode;

import java.io.Serializable;
import java.util.Iterator;

/**Tree interface forms the minimum mandatory methods for an R-tree type of structure. To remove the tree
 * nodes, use the sub-interface MutableTree. Additionally, Tree interface provides
 * methods for searching the tree.*/
public interface Tree extends Serializable {
	/**
	 * Visits the nodes of the tree in turn; the visitor can stop early by returning true.
	 */
	void traverse(NodeVisitor visitor);
	
	void clear();

	int getSize();

	Envelope getEnvelope();

	/**
	 * Returns the result of the search so the caller can tell whether the visitor stopped it
	 * early.
	 */
	boolean search(SpatialNode node,
			NodeVisitor visitor);
	//build an iterator of results
	Iterator search(double paramDouble1, double paramDouble2);
	
	//build an iterator of results
	Iterator search(Envelope env);
	
	//build an iterator of results
	Iterator search(SpatialNode node);
	
	void insert(SpatialNode node);
}
