package com.esri.mo.data.feat;

import com.esri.mo.map.mem.MemorySelectable;

/**
 * A <code>BaseMemorySelectable</code> is a <code>MemorySelectable</code> in this package.
 */
public class BaseMemorySelectable extends MemorySelectable {	
	
	/**
	 * Constructs an empty selection set.
	 */	
	public BaseMemorySelectable() {
	}
}
