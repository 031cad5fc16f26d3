/*
 * Declares a coordinate system tied to a referenced datum and a projection, with calls that
 * convert a Point3D into another such system.
 */
package com.esri.mo.cs.geod;

public interface ReferencedCoordinateSystem 
   extends NamedObject, GeodeticObject, CoordinateSystem 
{
  public Projection getProjection();
  public int getCoordSysID();
  public ReferencedDatum getReferencedDatum();
  public void convertTo(ReferencedCoordinateSystem r, Point3D point)
    throws CalculationException;
  /**
   * Unlike convertTo, this takes a second point holding an explicit offset to apply during the
   * conversion.
   */
  public void convertToUseDatumShift(ReferencedCoordinateSystem r, Point3D point, Point3D offset)
	  throws CalculationException;
  /**
   * Delegate method
   */
  public void setUnit(Unit unit);
  /**
   * Delegate method
   */
  public void setReferencedDatum(ReferencedDatum r);
  /**
   * Delegate method
   */
  public boolean needsDatumTransformation(ReferencedCoordinateSystem r);
}
