package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * Interface that defines how geometries can be translated, scaling or inverting
 * them.
 */

public interface Transform extends Cloneable {
	/**
	 * Returns a clone of the transform object as type <code>Object</code>
	 * representing a clone of the selected transformation.
	 * 
	 * @return a new instance of this transform object.
	 */
	public Object clone();

	/**
	 * Returns the 6 elements affine transform matrix.
	 * 
	 * @return the 6 elements affine transform matrix.
	 */
	public AffineTransform toAffine();

	/**
	 * Creates a new <code>Transform</code> object representing a translation of
	 * the existing transform.
	 * 
	 * @param dx -
	 *            translation distance along the X axis
	 * @param dy -
	 *            translation distance along the Y axis
	 * @return The existing transform with a translation applied
	 */
	public Transform translate(double dx, double dy);

	/**
	 * Returns a <code>Transform</code> object that would result from a scaling
	 * this <code>Transform</code> by a factor of <code>factor</code>.
	 * 
	 * @param factor
	 *            factor to scale the existing transformation
	 * @return a scaled transformation by a factor
	 */
	public Transform scale(double factor);

	/**
	 * Returns a new <code>Transform</code> object invertering the existing
	 * <code>Transform</code> object.
	 * 
	 * @return a new inverted <code>Transform</code> object
	 * @exception NoninvertibleTransformException -
	 *                if this transform cannot be inverted
	 */
	public Transform inverse() throws NoninvertibleTransformException;

	/**
	 * Returns an <code>Envelope</code> that represents the transformation as a
	 * result of this <code>Transform</code> being applied to the input
	 * <code>Envelope</code>. The envelope that is returned must be a new
	 * (non-aliased) envelope.
	 * 
	 * @param environ -
	 *            input environment to be transformed
	 * @return the resulting transformed environment
	 */
	public Envelope transform(Envelope environ);

	/**
	 * Returns a <code>Point</code> with the same coordinates as the input
	 * point, transformed if necessary. The returned <code>Point</code> can be
	 * the same as the input; if it is a different object, it will not be the
	 * result of a <code>clone</code> operation.
	 * 
	 * @param input -
	 *            input point to be transformed
	 * @param output -
	 *            point that will contain the transformed coordinates. If this
	 *            argument is null, and the transform is identity, the input
	 *            geometry will be returned.
	 * @return The transformed point. If the transformation is identity, the same
	 *         input <code>Point</code> will be returned (regardless of the
	 *         <code>output</code> parameter).
	 */
	public Point transform(Point input, Point output);

	/**
	 * Returns a scalar of a distance value that can be applied in the same
	 * system. For example if the transform is a pure rotation then the
	 * corresponding distance will be the same. But if this transform is, for
	 * instance, a scaling a distance of one unit in the source coordinate
	 * system will correspond to a multiple of this distance in the destination
	 * system.
	 * 
	 * @param distance
	 *            measured in source coordinates.
	 * @return the corresponding distance
	 */
	public double distance(double distance);

	/**
	 * Returns the scale factor of this tranformation. For identity
	 * transformation the scale factor is 1.0. scale can be used to check wether
	 * the <code>Transform</code> object represent an identity transformation;
	 * 
	 * @return the scale factor of this transformation
	 */
	public double getScale();

	/**
	 * <code>getTranslateX</code> Retrieves the x-axis coordinate of a
	 * translation.
	 * 
	 * @return x-axis coordinate of a translation.
	 */
	public double getTranslateX();

	/**
	 * <code>getTranslateY</code> Retrieves the y-axis coordinate of a
	 * translation.
	 * 
	 * @return y-axis coordinate of a translation.
	 */
	public double getTranslateY();

}
