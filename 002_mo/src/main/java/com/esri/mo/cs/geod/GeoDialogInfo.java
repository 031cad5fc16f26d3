/*
 * Lets a dialog read and change the angular and linear units.
 */
package com.esri.mo.cs.geod;

public interface GeoDialogInfo {

	public Unit getAngularUnit();

	public Unit getLinearUnit();

	public void setAngularUnit(Unit au);
	public void setLinearUnit(Unit lu);

}
