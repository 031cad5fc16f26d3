/*
 * Extends the base array of x, y and measure values with a parallel zValues array, keeping one Z
 * per point at the same index. Each mutator first lets the superclass change _X, _Y and _M, then
 * builds a new zValues of matching length; points that are not PointZ get Z 0.0 from the fresh
 * array. Reads build PointZ objects from all four arrays, and iterator passes the arrays
 * themselves to MZBasePointsArrayIterator.
 */
package com.esri.mo.cs.geom;

public class MZBasePointsArray extends MBasePointsArray implements MZPointCollection
{

	public MZBasePointsArray()
	{
		zValues = new double[0];
	}

	public MZBasePointsArray(PointZ points[])
	{
		super(points);
	}

	public MZBasePointsArray(double x[], double y[], double m[], double z[])
	{
		super(x, y, m);
		// z must match x in length, else IllegalArgumentException is thrown after the superclass
		// has already taken x, y and m.
		if(z.length != x.length)
		{
			throw new IllegalArgumentException();
		} else
		{
			zValues = new double[z.length];
			System.arraycopy(z, 0, zValues, 0, z.length);
			return;
		}
	}

	public MZBasePointsArray(double x[], double y[], double m[], double z[], boolean copyByRef)
	{
		super(x, y, m, copyByRef);
		if(z.length != x.length)
		{
			throw new IllegalArgumentException();
		}
		if(copyByRef)
		{
			zValues = new double[z.length];
			System.arraycopy(z, 0, zValues, 0, z.length);
		} else
		{
			zValues = z;
		}
	}

	public MZBasePointsArray(double x[], double y[])
	{
		super(x, y);
		// Z starts as all zeros, one per x value.
		zValues = new double[x.length];
	}

	public void setZ(double z[])
	{
		// setZ copies into the existing array, so the length must stay the same and a reference
		// from getZByRef sees the new values.
		if(z.length != zValues.length)
		{
			throw new IllegalArgumentException();
		} else
		{
			System.arraycopy(z, 0, zValues, 0, z.length);
			return;
		}
	}

	public Object clone()
	{
		MZBasePointsArray o = (MZBasePointsArray)super.clone();
		// The clone gets its own Z array, so that edits to one collection's Z do not change the
		// other's.
		o.zValues = zValues.clone();
		return o;
	}

	public Point[] getPoints()
	{
		PointZ points[] = new PointZ[_X.length];
		int i = 0;
		do
		{
			if(i >= _X.length)
			{
				return points;
			}
			points[i] = new PointZ(_X[i], _Y[i], _M[i], zValues[i]);
			i++;
		} while(true);
	}

	public Geometry getGeometry(int area)
	{
		return getPoint(area);
	}

	public Point getPoint(int i)
	{
		return new PointZ(_X[i], _Y[i], _M[i], zValues[i]);
	}

	public double getZAt(int i)
	{
		return zValues[i];
	}

	/**
	 * Fills a caller-supplied point; only a PointZ receives Z, while a plain Point gets just what
	 * the superclass sets.
	 */
	public void getPoint(int i, Point p)
	{
		super.getPoint(i, p);
		if(p instanceof PointZ)
		{
			((PointZ)p).z = zValues[i];
		}
	}

	/**
	 * Returns the live array: writes through it change this collection, and a new array replaces
	 * it on each add, insert, remove or set.
	 */
	public double[] getZByRef()
	{
		return zValues;
	}

	public double[] getZ()
	{
		double z[] = new double[zValues.length];
		System.arraycopy(zValues, 0, z, 0, zValues.length);
		return z;
	}

	public void reverse()
	{
		int j = _X.length;
		int i = 0;
		j--;
		// Swaps from both ends toward the middle; with 5 points, pairs (0,4) and (1,3) swap and
		// index 2 stays, while 0 or 1 point returns at once.
		do
		{
			if(i >= j)
			{
				return;
			}
			double tmp = _X[i];
			_X[i] = _X[j];
			_X[j] = tmp;
			tmp = _Y[i];
			_Y[i] = _Y[j];
			_Y[j] = tmp;
			tmp = _M[i];
			_M[i] = _M[j];
			_M[j] = tmp;
			tmp = zValues[i];
			zValues[i] = zValues[j];
			zValues[j] = tmp;
			i++;
			j--;
		} while(true);
	}

	public void updatePoint(int i, Point p)
	{
		super.updatePoint(i, p);
		if(p instanceof PointZ)
		{
			zValues[i] = ((PointZ)p).getZ();
		}
	}

	public void addPointCollection(PointCollection pc)
	{
		super.addPointCollection(pc);
		// Sized for the old plus the added points; the tail stays 0.0 when pc carries no Z.
		double[] nz = new double[zValues.length + pc.size()];
		System.arraycopy(zValues, 0, nz, 0, zValues.length);
		if(pc instanceof MZPointCollection)
		{
			MZPointCollection mzpc = (MZPointCollection)pc;
			int i = zValues.length;
			// Reads pc's Z from index 0 into the slots after the old length; 3 old and 2 new
			// points fill nz[3] and nz[4].
			for(int j = 0; i < zValues.length + mzpc.size(); j++)
			{
				nz[i] = mzpc.getZAt(j);
				i++;
			}

		}
		zValues = nz;
	}

	public void addPoint(Point p)
	{
		super.addPoint(p);
		double nz[] = new double[zValues.length + 1];
		System.arraycopy(zValues, 0, nz, 0, zValues.length);
		if(p instanceof PointZ)
		{
			PointZ pz = (PointZ)p;
			nz[zValues.length] = pz.getZ();
		}
		zValues = nz;
	}

	public void addPoints(Point points[])
	{
		super.addPoints(points);
		double[] nz = new double[zValues.length + points.length];
		System.arraycopy(zValues, 0, nz, 0, zValues.length);
		// Tests the runtime array type, so a Point[] holding PointZ elements still gets 0.0 for Z.
		if(points instanceof PointZ[])
		{
			PointZ pz[] = (PointZ[])points;
			int i = zValues.length;
			for(int j = 0; i < zValues.length + pz.length; j++)
			{
				nz[i] = pz[j].getZ();
				i++;
			}

		}
		zValues = nz;
	}

	public void insertPoint(int i, Point p)
	{
		super.insertPoint(i, p);
		double[] nz = new double[zValues.length + 1];
		// Values before i keep their place and those from i on move up by one, leaving nz[i] for
		// the new point; i=1 on [a,b,c] gives [a,new,b,c].
		if(i > 0)
		{
			System.arraycopy(zValues, 0, nz, 0, i);
		}
		if(i < zValues.length)
		{
			System.arraycopy(zValues, i, nz, i + 1, zValues.length - i);
		}
		if(p instanceof PointZ)
		{
			PointZ pz = (PointZ)p;
			nz[i] = pz.getZ();
		}
		zValues = nz;
	}

	public void insertPoints(int i, Point points[])
	{
		super.insertPoints(i, points);
		double[] nz = new double[zValues.length + points.length];
		if(i > 0)
		{
			System.arraycopy(zValues, 0, nz, 0, i);
		}
		if(i < zValues.length)
		{
			System.arraycopy(zValues, i, nz, i + points.length, zValues.length - i);
		}
		// The existing Z values are kept; the new points get Z only from a PointZ[], else 0.0.
		if(points instanceof PointZ[])
		{
			PointZ pz[] = (PointZ[])points;
			int j = 0;
			int k = i;
			for(; j < points.length; j++)
			{
				nz[k] = pz[j].getZ();
				k++;
			}

		}
		zValues = nz;
	}

	public void removePoints(int start, int length)
	{
		super.removePoints(start, length);
		// _X has already been shrunk, so its length is the new size; removing 2 from start 1 of 5
		// keeps index 0 and moves indices 3 and 4 to 1 and 2.
		int s = _X.length;
		if(s == 0)
		{
			zValues = new double[0];
			return;
		}
		double[] nz = new double[s];
		if(start > 0)
		{
			System.arraycopy(zValues, 0, nz, 0, start);
		}
		if(start < zValues.length - length)
		{
			System.arraycopy(zValues, start + length, nz, start, zValues.length - start - length);
		}
		zValues = nz;
	}

	public void setPoints(Point points[])
	{
		super.setPoints(points);
		zValues = new double[points.length];
		if(points instanceof PointZ[])
		{
			PointZ pz[] = (PointZ[])points;
			int j = 0;
			do
			{
				if(j >= points.length)
				{
					return;
				}
				zValues[j] = pz[j].getZ();
				j++;
			} while(true);
		}
	}

	public void setPointCollection(PointCollection pc)
	{
		super.setPointCollection(pc);
		if(pc instanceof MZPointCollection)
		{
			// getZ returns a copy, so this collection does not share its array with pc.
			zValues = ((MZPointCollection)pc).getZ();
		} else
		{
			zValues = new double[_X.length];
		}
	}

	public Point getStartPoint()
	{
		// An empty collection gives null rather than an exception.
		if(zValues.length == 0)
		{
			return null;
		} else
		{
			return new PointZ(_X[0], _Y[0], _M[0], zValues[0]);
		}
	}

	public Point getEndPoint()
	{
		if(zValues.length == 0)
		{
			return null;
		}
		return new PointZ(_X[_X.length - 1], _Y[_Y.length - 1], _M[_M.length - 1], zValues[zValues.length - 1]);
	}

	public PointIterator iterator()
	{
		return new MZBasePointsArrayIterator(_X, _Y, _M, zValues);
	}

	private double zValues[];
}
