/*
 * Getters and setters for the linear and angular units a dialog works with.
 */
package com.esri.mo.cs.geod;

public interface GeoDialogInfo {
    void setLinearUnit(Unit unit);
    void setAngularUnit(Unit unit);
    Unit getLinearUnit();
    Unit getAngularUnit();
}
