package com.esri.mo.cs.geod;

/**
 * An object exposing a name and short and long descriptions.
 */
public interface NamedObject
{
	/**
	 * Returns the name of this object.
	 * 
	 * @return the name of this object.
	 */
	String getName();

	/**
	 * Returns the description of this object.
	 */

	String getDescription();

	/**
	 * Returns the long description of this object.
	 */

	String getLongDescription();
}
