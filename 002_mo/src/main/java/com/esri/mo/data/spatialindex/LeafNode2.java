/*
 * A bottom-level tree node that stores up to 32 indexed nodes directly. The query methods test
 * each stored node and hand matches to the iterator or visitor. Once full, insertion splits the
 * leaf and returns the new sibling for the parent to place.
 */
package com.esri.mo.data.spatialindex;

import com.esri.mo.util.IteratorImpl;

final class LeafNode2 extends PartitionNode {
	
	private static int leafCount = 1;

	LeafNode2() {
		super();
	}

	// ---- override
	
	InnerNode insertNode(SpatialNode spatialNode) {
        boolean b = traceEnabled;
		if(_length < 32) {
			for(int i = 0; i < 32; i++) {
				if(_spatialNodes[i] == null) {
					_spatialNodes[i] = spatialNode;
					if(!(b)) break;
				}
			}
			// Null tells the parent that no split happened.
			_length++;
			setWeightEnvelope(spatialNode);
			return null;
		} else {
			// A full leaf splits with the incoming node, and the new sibling goes back to the
			// caller.
			LeafNode2 newNode = new LeafNode2();
			split(newNode, spatialNode);
			return newNode;
		}
	}

	void collectIntersecting(IteratorImpl iterator, SpatialNode filter) {
		for(int i = 0; i < 32; i++) {
			SpatialNode n = _spatialNodes[i];
			if(n != null && n.intersects(filter)) iterator.add(n);
		}
	}

	boolean visitIntersecting(SpatialNode filter, NodeVisitor visitor) {
		for(int i = 0; i < 32; i++) {
			SpatialNode n = _spatialNodes[i];
			// Stops at the first node for which the visitor returns true, and reports true so
			// enclosing branches stop as well.
			if(n != null && n.intersects(filter) && visitor.visiting(n)) return true;
		}
		return false;
	}

	void collectContaining(IteratorImpl iterator, double x, double y) {
		for(int i = 0; i < 32; i++) {
			SpatialNode n = _spatialNodes[i];
			if(n != null && n.containsPoint(x, y)) iterator.add(n);
		}
	}

	/**
	 * Matching uses equals, not identity. The result is 0 once a match is removed, 1 when that
	 * leaves the leaf empty, and 2 if none is found.
	 */
	public int remove(SpatialNode query) {
        boolean b = traceEnabled;
		int result = 2;
		for(int i = 0; i < 32; i++) {
			SpatialNode child = _spatialNodes[i];
			if(child != null) if(query.equals(child)) {
				_spatialNodes[i] = null;
				_length--;
				// The weight center is recomputed only while nodes remain, because an empty leaf
				// has zero total weight.
				if(_length > 0) {
					calcWeightEnvelope();
				}
				result = (_length > 0) ? 0 : 1; 
				if(!(b)) return result;
			}
		}
		return result;
	}
	
	/**
	 * The visitor's return value is ignored, so every stored node is visited.
	 */
	void traverseNodes(NodeVisitor v) {
		for(int i = 0; i < 32; i++) {
			if(_spatialNodes[i] != null) {
				v.visiting(_spatialNodes[i]);
			}
		}
	}
	
}
