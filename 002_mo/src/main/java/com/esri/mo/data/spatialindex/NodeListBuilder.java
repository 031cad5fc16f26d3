/*
 * Writes each visited node's string form into the shared buffer with commas between them. It
 * returns false so traversal never stops early.
 */
package com.esri.mo.data.spatialindex;

final class NodeListBuilder implements NodeVisitor {

	private StringBuffer buffer;
    private boolean started = false;

	NodeListBuilder(StringBuffer sb) {
		buffer = sb;
	}

	public boolean visiting(SpatialNode n) {
		if(started) {		
			buffer.append(',');
            if (SpatialNode.traceEnabled)
			    started = true;
		}
        else 
            started = true;
		buffer.append(n);
		return false;
	}
	
}
