/*
 * Forward projection for an oblique Mercator built on the Hotine parent class, which supplies
 * every parameter and precomputed term used here. It computes u and v from longitude and latitude
 * and shifts u by _uc. The pair is then rotated by the rectification angle and offset.
 * Construction and cloning pass straight to the parent.
 */
package com.esri.mo.cs.geod;

public class ObliqueMercator extends HotineObliqueMercator {

	public void fromGeographic(Point3D p) throws CalculationException {
		double lon1 = Utilities.angle180(p.x - _lon0);
		double t = calcT(p.y);
		double ui, vi;
		// Within 1e-13 of latitude pi/2, u and v come from closed forms instead of the general
		// formulas below.
		if (Math.abs(p.y - Math.PI / 2) < 1e-013) {
			vi = _A / _B * Math.log(Math.tan(Math.PI / 4 - Utilities.signum(p.y) * _psi0 / 2.0));
			ui = _A * p.y / _B;
		} else {
			double Q = _E / Math.pow(t, _B);
			double S = (Q - 1 / Q) / 2;
			double T = (Q + 1 / Q) / 2;
			double V = Math.sin(_B * lon1);
			double U = (-V * _cospsi0 + S * _sinpsi0) / T;
			// When U is within 1e-13 of plus or minus 1, the log argument reaches 0 or grows
			// without bound, so v is set to 1e30 instead.
			if (Math.abs(Math.abs(U) - 1.0) < 1e-013) {
				vi = 1.e+30;
			} else {
				vi = _A * Math.log((1 - U) / (1 + U)) / (2.0 * _B);
			}
			double UU = Math.cos(_B * lon1);
			// When cos(_B * lon1) is near 0, the arctangent is skipped and u is taken as _A * _B *
			// lon1.
			if (Math.abs(UU) < 1e-013) {
				ui = _A * _B * lon1;
			} else {
				ui = _A * Math.atan((S * _cospsi0 + V * _sinpsi0) / UU) / _B;
			}
		}
		// ui is shifted by _uc times the sign that Utilities.signum gives for lon1.
		ui += _uc * Utilities.signum(lon1);
		// (u, v) is rotated by the rectification angle's sine and cosine, then offset by _x0 and
		// _y0.
		p.x = vi * _cosrectskew + ui * _sinrectskew + _x0;
		p.y = ui * _cosrectskew - vi * _sinrectskew + _y0;
	}

	protected double getUc() {
		return _uc;
	}

	public GeodeticObject createObject(GeodeticRow row, int tableFormatID)
			throws InvalidRowDataException {
		return new ObliqueMercator(getSchema(), row, tableFormatID);
	}

	public Object clone() {
		return (ObliqueMercator) super.clone();
	}

	public GeodeticObject createObject(Unit fromUnit, Unit toUnit,
			String[] values, int begin) throws InvalidDataException {
		return new ObliqueMercator(fromUnit, toUnit, values, begin, getSchema());
	}

	public ObliqueMercator(Unit fromUnit, Unit toUnit, String[] values,
			int begin, ProjectionSchema schema) throws InvalidDataException {
		super(fromUnit, toUnit, values, begin, schema);
	}

	public ObliqueMercator(ProjectionSchema schema, GeodeticRow row,
			int tableFormatID) throws InvalidRowDataException {
		super(schema, row, tableFormatID);
	}

	public ObliqueMercator(Ellipsoid elpsd, double scaleFactor,
			double referenceLatitude, double referenceAzimuth,
			double rectificationAngle, double longitude1, double latitude1,
			double longitude2) throws ValidationException {
		super(elpsd, scaleFactor, referenceLatitude, referenceAzimuth,
				rectificationAngle, longitude1, latitude1, longitude2);
	}

	ObliqueMercator() {
	}

}
