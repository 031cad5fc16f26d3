package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;

/**
 * An interface used as base type for cartographic data items such as {@link com.esri.mo.data.feat.Feature}s in a {@link com.esri.mo.data.feat.FeatureClass}.
 *
 * @see com.esri.mo.data.feat.MapData
 * @see com.esri.mo.data.feat.Feature
 */
public interface Spatial extends Data
{
	/** 
	 * Gets the envelope around the data.
	 * @return the Envelope
	 */
	public Envelope getEnvelope();
}
