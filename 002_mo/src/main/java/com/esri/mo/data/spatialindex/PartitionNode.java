/*
 * Shared base for leaf and branch nodes. Its children's weights give this node its weight-averaged
 * center and its bounds.
 */
package com.esri.mo.data.spatialindex;

abstract class PartitionNode extends InnerNode {
	
	protected static int _count = 1;

	/**
	 * Callers run this only when a child remains, since a zero total weight divides by zero.
	 */
	protected void calcWeightEnvelope() {
		_wx = 0;
		_wy = 0;
		_w = 0;
		resetBounds();
		for(int i = 0; i < 32; i++) {
			SpatialNode n = _spatialNodes[i];
			if(n != null) {
				_wx += n._w * n._x;
				_wy += n._w * n._y;
				_w += n._w;
				expandTo(n);
			}
		}
		_x = (_wx / _w);
		_y = (_wy / _w);
	}
	
	abstract int remove(SpatialNode n);
}
