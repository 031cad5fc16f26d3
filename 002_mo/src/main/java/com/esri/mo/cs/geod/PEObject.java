/*
 * Declares the single accessor that gives an object's PE string.
 */
package com.esri.mo.cs.geod;

public interface PEObject
{
	public String getPEString();
}
