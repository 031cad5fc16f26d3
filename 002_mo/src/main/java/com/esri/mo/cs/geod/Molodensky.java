/*
 * Shifts a point's longitude, latitude and height in place between the source and target
 * ellipsoids, using three axis translations read from a geodetic row. forward and inverse both go
 * through molodenskyShift. inverse swaps the two ellipsoids and negates the translations. The
 * ellipsoids come from the base class fields _sourceEllipsoid and _targetEllipsoid.
 */
package com.esri.mo.cs.geod;

import static java.lang.Math.*;

public class Molodensky extends BaseDatumTransformation {
	/**
	 * Translation in the X direction.
	 */

	private double translationX;

	/**
	 * Translation in the Y direction.
	 */

	private double translationY;

	/**
	 * Translation in the Z direction.
	 */

	private double translationZ;

	Molodensky() {
	}

	public Molodensky(GeodeticRow geodeticRow, int column) throws InvalidRowDataException {
		// Three columns are needed, starting at column. A row whose length is column+2 or less
		// lacks the third.
		if (geodeticRow.getLength() <= (column + 2))
			throw new InvalidRowDataException(geodeticRow);

		// Any parse failure, such as a null or non-numeric column, is reported as an
		// InvalidRowDataException for the whole row.
		try {
			translationX = Double.parseDouble(geodeticRow.getColumn(column + 0));
			translationY = Double.parseDouble(geodeticRow.getColumn(column + 1));
			translationZ = Double.parseDouble(geodeticRow.getColumn(column + 2));
		} catch (Exception ex) {
			throw new InvalidRowDataException(geodeticRow);
		}
	}

	public void forward(Point3D gp) throws CalculationException {
		molodenskyShift(gp, _sourceEllipsoid, _targetEllipsoid, translationX, translationY, translationZ);
	}

	public void inverse(Point3D gp) throws CalculationException {
		// The shift is evaluated at the already shifted point, so a round trip returns the start
		// point only as closely as the formula approximates.
		molodenskyShift(gp, _targetEllipsoid, _sourceEllipsoid, -translationX, -translationY, -translationZ);
	}

	private void molodenskyShift(Point3D gp, Ellipsoid from, Ellipsoid to, double dX, double dY, double dZ) {
		double a = from.semiMajor();
		// Named f but holds one minus the flattening, which is the form the dLat and dHeight terms
		// use.
		double f = 1 - from.flattening();

		double da = to.semiMajor() - a;
		double df = to.flattening() - from.flattening();

		double esq = from.eccentricitySquared();

		double sinLat = sin(gp.y);
		double cosLat = cos(gp.y);
		double sinLong = sin(gp.x);
		double cosLong = cos(gp.x);

		double sqSin = sinLat * sinLat;

		// N is the prime-vertical and M the meridian radius of curvature at this latitude. dLong
		// divides by (N + height) * cosLat, so at a pole, where cosLat is zero, it has no finite
		// value.
		double w = sqrt(1 - esq * sqSin);

		double N = a / w;
		double M = a * ((1 - esq) / ((1 - esq * sqSin) * w));
		double dLat = (dZ * cosLat - dX * sinLat * cosLong - dY * sinLat * sinLong + da * (N * esq * sinLat * cosLat) / a
				+ df * (M / f + N * f) * sinLat * cosLat) / (M + gp.z);
		double dLong = (dY * cosLong - dX * sinLong) / ((N + gp.z) * cosLat);
		double dHeight = dX * cosLat * cosLong + dY * cosLat * sinLong + dZ * sinLat - da * a / N + df * f * N * sqSin;

		// Angles are in radians and height is in the ellipsoid's linear unit; the shifted
		// longitude is not wrapped into any range.
		gp.x += dLong;
		gp.y += dLat;
		gp.z += dHeight;
	}

	public Object clone() {
		Molodensky dt = null;

		dt = (Molodensky) super.clone();
		dt.translationX = translationX;
		dt.translationY = translationY;
		dt.translationZ = translationZ;

		return dt;
	}

	public GeodeticObject createObject(GeodeticRow geodeticRow, int column) throws InvalidRowDataException {
		return new Molodensky(geodeticRow, column);
	}

	public String getPEString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("METHOD[\"Molodensky\"],");
		buffer.append("PARAMETER[\"X_Axis_Translation\",");
		buffer.append(translationX);
		buffer.append("],");
		buffer.append("PARAMETER[\"Y_Axis_Translation\",");
		buffer.append(translationY);
		buffer.append("],");
		buffer.append("PARAMETER[\"Z_Axis_Translation\",");
		buffer.append(translationZ);
		buffer.append("]");
		return buffer.toString();
	}
}
