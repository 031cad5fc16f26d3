/*
 * Declares no state or behavior beyond a public no-argument constructor.
 */
package com.esri.mo.cs.geod;

public class ProjectedCoordinateSystem
{

public ProjectedCoordinateSystem()
{
}



}
