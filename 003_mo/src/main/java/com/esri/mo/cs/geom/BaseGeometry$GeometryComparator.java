/*
 * Orders geometries by their envelopes: first by minimum x, then by minimum y, then by width.
 * Height is never compared, so two envelopes differing only in height compare as 0.
 */
package com.esri.mo.cs.geom;

import java.util.Comparator;

public final class BaseGeometry$GeometryComparator
	implements Comparator
{

	public boolean equals(Object obj)
	{
		return true;
	}


	/**
	 * Example: minimum x 1 and 1, minimum y 2 and 5, so the second test returns -1. The two
	 * envelope fields are refilled on every call instead of new envelopes being created.
	 */
	public int compare(Object obj, Object obj1)
	{
		Geometry geometry = (Geometry)obj;
		Geometry geometry1 = (Geometry)obj1;
		geometry.getEnvelope(envelope);
		geometry1.getEnvelope(otherEnvelope);
		if(envelope.getXMin() < otherEnvelope.getXMin())
			return -1;
		if(envelope.getXMin() > otherEnvelope.getXMin())
			return 1;
		if(envelope.getYMin() < otherEnvelope.getYMin())
			return -1;
		if(envelope.getYMin() > otherEnvelope.getYMin())
			return 1;
		if(envelope.getWidth() < otherEnvelope.getWidth())
			return -1;
		if(envelope.getWidth() > otherEnvelope.getWidth())
			return 1;
		else
			return 0;
	}

	private Envelope envelope;
	private Envelope otherEnvelope;


	public BaseGeometry$GeometryComparator()
	{
		envelope = new Envelope();
		otherEnvelope = new Envelope();
	}
}
