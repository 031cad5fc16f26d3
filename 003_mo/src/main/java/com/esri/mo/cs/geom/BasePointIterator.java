/*
 * Emits one Point as a single SEG_MOVETO through the inherited transform; the first call to next()
 * ends the iteration.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

public class BasePointIterator extends BaseGeometryIterator
{

	public BasePointIterator(AffineTransform affinetransform, Point point)
	{
		super(affinetransform);
		super._nextPt.x = point.x;
		super._nextPt.y = point.y;
		super._nextSeg = 0;
		notDone = true;
	}


	public void next()
	{
		notDone = false;
	}


	public boolean isDone()
	{
		return !notDone;
	}

	private boolean notDone;
}
