package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;

/**
 * Handles spatial searches on a <code>BaseFeatureClass</code>.
 */
public class BaseSpatialSearch
{
	private Envelope extent;
	private BaseFeatureClass featureClass;

	/**
	 * Create a spatial search instance.
	 */
	public BaseSpatialSearch(BaseFeatureClass featureClass)
	{
		if (featureClass == null)
		{
			throw new IllegalArgumentException();
		}
		this.featureClass = featureClass;
	}

	/**
	 * Finds and returns features within a specified rectangular window.
	 * @param searchEnv the rectangular search window; the feature class extent is used if null
	 * @param filter additional filter condition
	 * @return a cursor of features
	 */
	public Cursor searchEnvelope(Envelope searchEnv, QueryFilter filter) throws Exception
	{
		// A null window means the whole extent of the feature class.
		searchEnv = (searchEnv == null) ? featureClass.getExtent() : searchEnv;
		return featureClass.searchEnvelope(searchEnv.getEnvelope(), filter);
	}

	/**
	 * Finds and returns features matching a specified spatial filter.
	 * @param spatialFilter the spatial filter
	 * @return a cursor of features
	 */
	public Cursor search(SpatialFilter spatialFilter) throws Exception
	{
		if (spatialFilter == null)
		{
			throw new IllegalArgumentException();
		}
		Envelope searchEnv = spatialFilter.getSearchEnvelopeByRef();
		// The filter goes to the envelope search and is applied again to each item of its result.
		// A null cursor is returned as null.
		Cursor cursor = searchEnvelope(searchEnv, spatialFilter);
		if (cursor == null)
		{
			return null;
		}
		return new BaseQueryFilterCursor(cursor, spatialFilter);
	}
}
