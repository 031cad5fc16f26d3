package com.esri.mo.data.omc;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.FeatureClass;

/**
 * A feature class whose features are retrieved from a remote server. The
 * generalizing property specifies whether or not geometries of Features
 * returned in the Cursor are generalized.
 * 
 */
public interface RemoteFeatureClass extends FeatureClass {
	/**
	 * @return Get the generalizing flag.
	 */
	boolean isGeneralizing();

	/**
	 * Set the generalizing flag.
	 * 
	 * @param b
	 *            The generalizing flag.
	 */
	void setGeneralizing(boolean b);

	/**
	 * 
	 * @return the identifier.
	 */
	String getIdentifier();

	/**
	 * the scalefactor
	 * @return The scalefactor.
	 */
	double getScaleFactor();

	/**
	 *
	 * @return The scalebase.
	 */
	double getScaleBase();

	/**
	 * Retrieve a Cursor from the server.
	 * @param rq The RemoteQuery
	 * @return The Cursor.
	 */
	Cursor retrieve(RemoteQuery rq);
}
