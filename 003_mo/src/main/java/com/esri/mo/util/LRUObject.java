package com.esri.mo.util;

/**
 * Implementees can be disposed by an LRU table.
 */
public interface LRUObject {

	/**
	 * Use this method to determine if the object 
	 * can be deprecated before calling this.deprecate.
	 *  
	 * @return true if object can be deprecated
	 * @see #deprecate
	 */
	public boolean isDeprecatable();

	/**
	 * Free any resources used by this object.
	 * This method may be called multiple times to ensure correct state.
	 *  
	 * @see #isDeprecatable
	 */
	public void deprecate();
	
}
