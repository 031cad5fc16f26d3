package com.esri.mo.cs.geod;

/**
 * An object that has a number and a name as used in a PE string.
 */
public interface PENamedObject extends PEObject {
	/**
	 * @return the PEnumber value.
	 */
	public int getPENumber();

	/**
	 * @return the PEname value.
	 */
	public String getPEName();
}
