/*
 * Walks polygon paths like BasePolylineIterator but closes each one. A closed path's last point is
 * emitted with SEG_CLOSE. An open path gets an extra SEG_CLOSE at its start point before the next
 * path begins.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

public class BasePolygonIterator extends BasePolylineIterator
{

	public BasePolygonIterator(AffineTransform affinetransform, Polygon polygon)
	{
		super(affinetransform, polygon);
	}


	protected void nextPoint()
	{
		if(_hasNext)
		{
			_hasNext = _pointIterator.nextPoint(super._nextPt);
			if(!_hasNext && _isClosed)
				super._nextSeg = 4;
		} else
		if(!_isClosed)
		{
			super._nextPt.x = _startPt.x;
			super._nextPt.y = _startPt.y;
			super._nextSeg = 4;
			_isClosed = true;
		} else
		{
			nextPath();
		}
	}
}
