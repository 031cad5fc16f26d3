package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;

/**
 * Base interface for cartographic dataset implementations.
 * 
 * @see com.esri.mo.data.feat.FeatureClass
 */
public interface MapDataset extends Searchable, GeoDataset
{
	/** Feature type indicating geometry type Point */
	public static final int POINT = 0;
	/** Feature type indicating geometry type Line */
	public static final int LINE = 1;
	/** Feature type indicating geometry type Polygon */
	public static final int POLYGON = 2;
	/** Feature type indicating that the content is image data and not geometry */
	public static final int IMAGE = 3;

	/**
	 * Registers a data event listener with the dataset.
	 */
	void addDataListener(DataListener l);

	/**
	 * Removes a data listener.
	 */
	void removeDataListener(DataListener l);

	/**
	 * Sends the specified event to all listeners.
	 */
	void dispatchEvent(DataEvent e);

	/** Clears any cached data */
	void invalidate();

	/**
	 * Retrieves data from the dataset for the specified envelope.
	 * @param envelope the envelope of the requested data
	 * @param scale the current scale of the map
	 * @param spatialRelationHint additional hint for the request
	 * @param maxFeatures additional limit for the request
	 */
	void fetch(Envelope envelope, double scale, int spatialRelationHint, int maxFeatures);
}
