/*
 * Shifts geographic points between two ellipsoids with the Molodensky formulas, using three axis
 * translations read from a table row. forward uses the translations to go from the source
 * ellipsoid to the target. inverse runs the same transform with the ellipsoids swapped and the
 * translations negated. Points are changed in place: x is longitude and y is latitude, both in
 * radians, and z is height.
 */
package com.esri.mo.cs.geod;

public class Molodensky extends BaseDatumTransformation {

	public String getPEString() {
		// Each translation is appended with Java's default double formatting, so a whole value
		// such as 100 prints as 100.0.
		return "METHOD[\"Molodensky\"]," + "PARAMETER[\"X_Axis_Translation\"," + translationX + "]," + "PARAMETER[\"Y_Axis_Translation\"," + translationY
				+ "]," + "PARAMETER[\"Z_Axis_Translation\"," + translationZ + "]";
	}

	public GeodeticObject createObject(GeodeticRow row, int tableFormatID)
			throws InvalidRowDataException {
		return new Molodensky(row, tableFormatID);
	}

	public Object clone() {
		Molodensky obj = (Molodensky) super.clone();
		obj.translationX = translationX;
		obj.translationY = translationY;
		obj.translationZ = translationZ;
		return obj;
	}

	/**
	 * All three shifts are computed from the point's original latitude, longitude and height
	 * before any of them is added. da and df are target minus source, so swapping the ellipsoids
	 * flips their signs.
	 */
	private void transform(Point3D p, Ellipsoid ellipsoidFrom, Ellipsoid ellipsoidTo, double dX, double dY, double dZ) {

		double r = ellipsoidFrom.semiMajor();
		// f holds one minus the flattening, not the flattening itself.
		double f = 1 - ellipsoidFrom.flattening();
		double da = ellipsoidTo.semiMajor() - r;
		double df = ellipsoidTo.flattening() - ellipsoidFrom.flattening();
		double e2 = ellipsoidFrom.eccentricitySquared();
		double sinLat = Math.sin(p.y);
		double cosLat = Math.cos(p.y);
		double sinLon = Math.sin(p.x);
		double cosLon = Math.cos(p.x);
		// radii of curvature in the prime vertical (N) and the meridian (M)
		double w1 = 1 - e2 * (sinLat * sinLat);
		double w2 = Math.sqrt(w1);
		double N = r / w2;
		double M = r * ((1 - e2) / (w1 * w2));
		// shifts in latitude, longitude and height
		double dLat = (dZ * cosLat - dX * sinLat * cosLon - dY * sinLat * sinLon + da * (N * e2 * sinLat * cosLat) / r + df * (M / f + N * f) * sinLat
				* cosLat)
				/ (M + p.z);
		// At a pole cosLat is 0, and this division then gives an infinite or NaN longitude shift.
		double dLon = (dY * cosLon - dX * sinLon) / ((N + p.z) * cosLat);
		double dh = dX * cosLat * cosLon + dY * cosLat * sinLon + dZ * sinLat - da * r / N + df * f * N * (sinLat * sinLat);
		p.x += dLon;
		p.y += dLat;
		p.z += dh;
	}

	public void inverse(Point3D p) throws CalculationException {
		// The backward shift is evaluated at the point as given on the target datum, with
		// ellipsoid differences and translations both reversed.
		transform(p, _targetEllipsoid, _sourceEllipsoid, -translationX, -translationY, -translationZ);
	}

	public void forward(Point3D p) throws CalculationException {
		transform(p, _sourceEllipsoid, _targetEllipsoid, translationX, translationY, translationZ);
	}

	private double translationX;
	private double translationY;
	private double translationZ;

	public Molodensky(GeodeticRow row, int tableFormatID)
			throws InvalidRowDataException {
		// At least three columns from tableFormatID onward are needed: with tableFormatID 4 the
		// row must have length 7 or more, and columns 4, 5 and 6 give X, Y and Z.
		if (row.getLength() <= tableFormatID + 2) {
			throw new InvalidRowDataException(row);
		}
		try {
			translationX = Double.parseDouble(row.getColumn(tableFormatID + 0));
			translationY = Double.parseDouble(row.getColumn(tableFormatID + 1));
			translationZ = Double.parseDouble(row.getColumn(tableFormatID + 2));
		} catch (Exception ex) {
			throw new InvalidRowDataException(row);
		}
	}

	Molodensky() {
	}

}
