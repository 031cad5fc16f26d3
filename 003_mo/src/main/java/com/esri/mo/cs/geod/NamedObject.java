package com.esri.mo.cs.geod;

/**
 * An object that has a name, a description and a full description.
 */
public interface NamedObject {
	/**
	 * Get the name.
	 */
	public String getName();

	/**
	 * Get the description.
	 */
	public String getDescription();

	/**
	 * Get the full description.
	 */
	public String getLongDescription();
}
