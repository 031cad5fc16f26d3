/*
 * Declares a coordinate system tied to a referenced datum that can tell whether reaching another
 * system needs a datum change, and converts points either through WGS84 or by adding a given
 * shift.
 */
package com.esri.mo.cs.geod;

/**
 * Coordinate system that also has a datum
 */
public interface ReferencedCoordinateSystem extends CoordinateSystem, GeodeticObject, NamedObject {

  boolean needsDatumTransformation(ReferencedCoordinateSystem target);

  void setReferencedDatum(ReferencedDatum referencedDatum);

  void setUnit(Unit linearUnit);

  void convertToUseDatumShift(ReferencedCoordinateSystem target, Point3D point, Point3D shift) throws CalculationException;

  void convertTo(ReferencedCoordinateSystem target, Point3D point) throws CalculationException;

  ReferencedDatum getReferencedDatum();

  public int getCoordSysID();

  public Projection getProjection();

}
