/*
 * An inner node of the spatial tree that holds up to 32 child nodes in a fixed array. insertNode
 * routes each new node to the child whose weight center is nearest and adds any sibling that child
 * splits off. When this node is full, it splits too and passes its new sibling up to its parent.
 * The query methods only descend into children whose bounds intersect the filter or contain the
 * point. remove reports whether the subtree still holds nodes.
 */
package com.esri.mo.data.spatialindex;

import com.esri.mo.util.IteratorImpl;

final class BranchNode2 extends PartitionNode {

	BranchNode2() {
		super();
	}
	
	BranchNode2(InnerNode first, InnerNode second) {
		super();
		addChild(first);
		addChild(second);
	}
	
	// ---- override
	
	@SuppressWarnings("cast")
	InnerNode insertNode(SpatialNode spatialNode) {
        boolean b = traceEnabled;
		int nearest = nearestIndex(spatialNode);
		// A non-null result means the child split, and the returned node is its new sibling, which
		// must be stored here.
		InnerNode node = ((InnerNode)_spatialNodes[nearest]).insertNode(spatialNode);
		if(node == null) {
			setWeightEnvelope(spatialNode);
			return null;
		} else {
			// With room left, the sibling is kept here and null tells the parent nothing changed
			// above. With all 32 slots taken, this node splits and hands its own new sibling
			// upward.
			if(_length < 32) {
				for(int i = 0; i < 32; i++) {
					if(_spatialNodes[i] == null) {
						_spatialNodes[i] = node;
						if(!(b)) break;
					}
				} 
				_length++;
				setWeightEnvelope(node);
				return null;
			} else {
				BranchNode2 newNode = new BranchNode2();
				split(newNode, node);
				return newNode;
			}
		}
	}

	// index of the child whose weight center lies closest to the given node
	private int nearestIndex(SpatialNode spatialNode) {
		int nearest = 0;
		for(int i = 0; i < 32; i++) {
			if(_spatialNodes[i] != null) {
				nearest = i;
				double dx = _spatialNodes[i]._x - spatialNode._x;
				double dy = _spatialNodes[i]._y - spatialNode._y;
				double d = (dx * dx) + (dy * dy);
				for(int j = i + 1; j < 32; j++) {
					if(_spatialNodes[j] != null) {
						dx = _spatialNodes[j]._x - spatialNode._x;
						dy = _spatialNodes[j]._y - spatialNode._y;
						double dd = (dx * dx) + (dy * dy);
						if(dd < d) {
							d = dd;
							nearest = j;
						}
					}
				}
				return nearest;
			}
		}
		return nearest;
	}

	void collectIntersecting(IteratorImpl iterator, SpatialNode filter) {
		for(int i = 0; i < 32; i++) {
			SpatialNode n = _spatialNodes[i];
			if(n != null && n.intersects(filter)) {
				((PartitionNode)n).collectIntersecting(iterator, filter);
			}
		}
	}

	/**
	 * True from any subtree means the visitor asked to stop, so it is passed straight up and the
	 * remaining children are skipped.
	 */
	boolean visitIntersecting(SpatialNode filter, NodeVisitor visitor) {
		for(int i = 0; i < 32; i++) {
			SpatialNode n = _spatialNodes[i];
			if(n != null && n.intersects(filter) && ((PartitionNode)n).visitIntersecting(filter, visitor)) {
				return true;
			}
		}
		return false;
	}

	void collectContaining(IteratorImpl iterator, double x, double y) {
		for(int i = 0; i < 32; i++) {
			SpatialNode n = _spatialNodes[i];
			if(n != null && n.containsPoint(x, y)) {
				((PartitionNode)n).collectContaining(iterator, x, y);
			}
		}
	}
	
	@SuppressWarnings("cast")
	public int remove(SpatialNode query) {
        boolean b = traceEnabled;
		// 2 stays the result unless a searched child actually found the node, so a miss in every
		// intersecting child reports 2.
		int result = 2;
		for(int i = 0; i < 32; i++) {
			SpatialNode n = _spatialNodes[i];
			if(n != null && n.intersects(query)) {
				result = ((PartitionNode)n).remove(query);
				// A child reporting 1 has become empty and is dropped from its slot.
				if(result == 1) {
					_spatialNodes[i] = null;
					_length--;
				}
				if(result != 2) {
					// Once this node is empty, the weight center is not recomputed (that would
					// divide by zero) and the caller receives the result; while it still holds
					// children it reports 0, so its own parent keeps it.
					if(_length > 0) {
						calcWeightEnvelope();
						result = 0;
						if(!(b)) return result;
					} else 
						return result;	
				}
			}
		}
		return result;
	}
	
	@SuppressWarnings("cast")
	void traverseNodes(NodeVisitor v) {
		for(int i = 0; i < 32; i++) {
			if(_spatialNodes[i] != null) {
				((InnerNode)_spatialNodes[i]).traverseNodes(v);
			}
		}
	}

}
