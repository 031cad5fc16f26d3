package com.esri.mo.data.feat;

import com.esri.mo.map.mem.MemorySearchable;

/**
 * A <code>BaseMemorySearchable</code> is a <code>MemorySearchable</code> in this package.
 */
public class BaseMemorySearchable extends MemorySearchable {	
	
	/**
	 * Constructs an empty search set.
	 */	
	public BaseMemorySearchable() {
	}
}
