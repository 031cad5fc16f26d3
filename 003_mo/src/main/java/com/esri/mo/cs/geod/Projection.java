package com.esri.mo.cs.geod;

/**
 * Describes a map projection that can be used to transform geographic 
 * coordinates into projected coordinates.
 */
public interface Projection extends CoordinateSystem, NamedObject, PEObject, GeodeticObject {
    
    GeodeticObject createObject(Unit angularUnit, Unit linearUnit, String[] parameters, int parameterStart) throws InvalidDataException;

    /**
     * These tell callers whether the projection supports spherical and ellipsoidal ellipsoids.
     */
    boolean hasSphereSolution();
    boolean hasEllipsoidalSolution();
    Unit getAngularUnit();
    void setUnit(Unit affectedUnit);
    Object getParameterValue(int parameterID);
    ProjectionSchema getFactory();
    void setFactory(ProjectionSchema factory);
    boolean isLatitudeLongitude();
    void setEllipsoid(Ellipsoid ellipsoid);
    /**
     * Recomputes derived values; call it again after changing the ellipsoid or parameters.
     */
    void init() throws ValidationException;
}
