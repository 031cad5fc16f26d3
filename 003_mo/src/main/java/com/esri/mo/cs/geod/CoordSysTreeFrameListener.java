/*
 * Declares two callbacks: one receives a ReferencedCoordinateSystem to apply, the other signals
 * close.
 */
package com.esri.mo.cs.geod;

public interface CoordSysTreeFrameListener
	{
	public void apply(ReferencedCoordinateSystem coordSys);

	public void close();
	}
