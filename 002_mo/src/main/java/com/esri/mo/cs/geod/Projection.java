package com.esri.mo.cs.geod;

/**
 * This interface describes a GeodeticObject that projects a point from
 * geographic to Cartesian coordinates and from Cartesian back to Geographic.
 * @see GenericProjection
 *
 */
public interface Projection extends GeodeticObject, PEObject, NamedObject, CoordinateSystem{ 


  /**
   * Implementations derive cached values from the ellipsoid and parameters, so call this after
   * setting them.
   */
  public void init() throws ValidationException;

  public void setEllipsoid( Ellipsoid ellipsoid );

  public boolean isLatitudeLongitude();

  public void setFactory( ProjectionSchema factory );

  public ProjectionSchema getFactory();

  public        Object    getParameterValue( int index );

  public void setUnit( Unit x);

  public Unit getAngularUnit();

  public boolean hasEllipsoidalSolution();

  public boolean hasSphereSolution() ;


  /**
   * Builds a new projection of the same kind from string parameters given in these units.
   */
  public GeodeticObject createObject( Unit angularUnit, Unit linearUnit,  String[] parameters, int ID  )
    throws InvalidDataException;

}
