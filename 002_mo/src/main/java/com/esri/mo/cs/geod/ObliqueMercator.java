package com.esri.mo.cs.geod;

import static com.esri.mo.cs.geod.Utilities.angle180;
import static com.esri.mo.cs.geod.Utilities.signum;
import static java.lang.Math.*;

/**
 * Hotine Oblique Mercator whose u is measured from the projection center: the forward takes the
 * _uc offset off u, and toGeographic adds it back through getUc.
 */
public class ObliqueMercator extends HotineObliqueMercator {
	ObliqueMercator() {
	}

	public ObliqueMercator(Ellipsoid e, double lat0, double lon0, double azimuth, double rectifiedGridAngle, double k0,
			double x0, double y0) throws ValidationException {

		super(e, lon0, lat0, azimuth, rectifiedGridAngle, k0, x0, y0);
	}

	public ObliqueMercator(ProjectionSchema projectionSchema, GeodeticRow geodeticRow, int column)
			throws InvalidRowDataException {
		super(projectionSchema, geodeticRow, column);
	}

	public ObliqueMercator(Unit angularUnit, Unit linearUnit, String[] array, int column, ProjectionSchema schema)
			throws InvalidDataException {
		super(angularUnit, linearUnit, array, column, schema);
	}

	public GeodeticObject createObject(Unit angularUnit, Unit linearUnit, String[] array, int column)
			throws InvalidDataException {
		return new ObliqueMercator(angularUnit, linearUnit, array, column, getSchema());
	}

	public Object clone() {
		ObliqueMercator proj = null;

		proj = (ObliqueMercator) super.clone();

		return proj;
	}

	/**
	 * Creates a <code>ObliqueMercator</code> object from a geodetic table row.
	 * 
	 * @exception InvalidRowDataException
	 *                This exception is thrown when the row does not contain
	 *                proper values for each parameter definition.
	 */
	public GeodeticObject createObject(GeodeticRow geodeticRow, int column) throws InvalidRowDataException {
		return new ObliqueMercator(getSchema(), geodeticRow, column);
	}

	protected double getUc() {
		return _uc;
	}

	public void fromGeographic(Point3D xy) throws CalculationException {
		double vc;

		double lambda = angle180(xy.x - _lon0);
		double phi = xy.y;

		double t, u, v, Q, S, V, U;

		t = calcT(phi);

		// At either pole, within 1e-13, v and u come from closed forms, since the general path
		// degenerates there.
		if (abs(abs(xy.y) - PI / 2) < 1e-13) {
			v = _A / _B * log(tan(PI / 4 - _psi0 * signum(xy.y) / 2));
			u = _A * xy.y / _B;

			if (ValidationException.flowFlag == 0) {
				double du = u - _uc;
				xy.x = (v * _cosrectskew) + (du * _sinrectskew) + _x0;
				xy.y = (du * _cosrectskew) - (v * _sinrectskew) + _y0;
				return;
			}
		}

		Q = _E / pow(t, (_B));
		S = (Q - 1 / Q) / 2;
		V = (Q + 1 / Q) / 2;
		Q = (sin(_B * lambda));
		vc = (-Q * _cospsi0 + S * _sinpsi0) / V;

		// When vc is within 1e-13 of plus or minus 1 the log is infinite, so v becomes 1e30 unless
		// flowFlag is set.
		if (abs(abs(vc) - 1) < 1e-13)
			v = ValidationException.flowFlag != 0 ? (_A * log((1 - vc) / (1 + vc)) / (2 * _B)) : (1e30);
		else
			v = (_A * log((1 - vc) / (1 + vc)) / (2 * _B));

		U = cos(_B * lambda);

		// When cos(B lambda) is near zero the atan ratio would blow up, so u uses A B lambda
		// unless flowFlag is set.
		if (abs(U) < 1e-13)
			u = ValidationException.flowFlag != 0 ? (_A * atan((S * _cospsi0 + Q * _sinpsi0) / U) / _B)
					: (_A * _B * lambda);
		else
			u = (_A * atan((S * _cospsi0 + Q * _sinpsi0) / U) / _B);

		u -= _uc;
		// Rotates (v, u) by the rectified grid angle and then adds the false origin.
		xy.x = (v * _cosrectskew) + (u * _sinrectskew) + _x0;
		xy.y = (u * _cosrectskew) - (v * _sinrectskew) + _y0;
	}
}
