/*
 * Callback contract for the frame's Close and Apply actions.
 */
package com.esri.mo.cs.geod;

public interface CoordSysTreeFrameListener
{
	void close();
	void apply( ReferencedCoordinateSystem rcs );
}
