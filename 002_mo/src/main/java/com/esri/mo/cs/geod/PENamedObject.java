/*
 * Extends PEObject with accessors for a PE name and a PE number.
 */
package com.esri.mo.cs.geod;

public interface PENamedObject extends PEObject{
	public String getPEName();
	public int getPENumber();
}
