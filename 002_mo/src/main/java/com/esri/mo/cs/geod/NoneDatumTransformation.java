/*
 * Identity datum transformation: forward and inverse leave points unchanged, the row constructor
 * reads no columns, and getPEString returns an empty string.
 */
package com.esri.mo.cs.geod;

public class NoneDatumTransformation extends BaseDatumTransformation {
	NoneDatumTransformation() {
	}

	public NoneDatumTransformation(GeodeticRow geodeticRow, int column) throws InvalidRowDataException {
	}

	public void forward(Point3D gp) throws CalculationException {
	}

	public void inverse(Point3D gp) throws CalculationException {
	}

	public Object clone() {
		NoneDatumTransformation dt = null;

		dt = (NoneDatumTransformation) super.clone();

		return dt;
	}

	public GeodeticObject createObject(GeodeticRow geodeticRow, int column) throws InvalidRowDataException {
		return new NoneDatumTransformation(geodeticRow, column);
	}

	/**
	 * There is no method or parameter to write, so the text is empty.
	 */
	public String getPEString() {
		return "";
	}
}
