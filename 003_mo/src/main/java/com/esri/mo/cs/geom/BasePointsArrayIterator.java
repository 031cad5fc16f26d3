/*
 * Reads points from parallel x and y arrays; nextPoint returns false after reading the last point
 * and must only be called while hasNext() is true.
 */
package com.esri.mo.cs.geom;

public class BasePointsArrayIterator
	implements PointIterator
{

	public BasePointsArrayIterator(double xs[], double ys[])
	{
		_X = xs;
		_Y = ys;
		_pointNum = 0;
	}


	public boolean nextPoint(Point point)
	{
		point.x = _X[_pointNum];
		point.y = _Y[_pointNum];
		_pointNum++;
		if(_pointNum == _X.length)
			return false;
		else
			return true;
	}


	public boolean hasNext()
	{
		if(_pointNum >= _X.length)
			return false;
		else
			return true;
	}

	protected int _pointNum;
	protected double _X[];
	protected double _Y[];
}
