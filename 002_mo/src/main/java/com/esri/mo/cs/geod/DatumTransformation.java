package com.esri.mo.cs.geod;

/**
 * Transforms geographic points from a source ellipsoid (datum) to a target one and back.
 * @see BaseDatumTransformation
 */
public interface DatumTransformation extends GeodeticObject, NamedObject, PEObject, Cloneable {

	/**
	 * Transforms a point in place from the source datum to the target datum.
	 */
	public void forward(Point3D p) throws CalculationException;

	/**
	 * Transforms a point in place from the target datum to the source datum.
	 */
	public void inverse(Point3D p) throws CalculationException;

	/**
	 * The source ellipsoid is where forward starts and inverse ends; the target is the other end.
	 */
	public void setSourceEllipsoid(Ellipsoid ellipsoid);

	public void setTargetEllipsoid(Ellipsoid ellipsoid);

	public Ellipsoid sourceEllipsoid();

	/**
	 * Points passed to inverse are expected on this ellipsoid.
	 */
	public Ellipsoid targetEllipsoid();

	/**
	 * Whether forward and inverse do a transformation.
	 */
	public boolean hasDatumTransformation();

	/**
	 * Sets the schema that names and describes this transformation.
	 */
	public void setFactory(VariableSchema schema);
}
