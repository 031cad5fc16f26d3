/*
 * Identity datum transformation: forward and inverse leave points unchanged and the PE string is
 * empty. The row constructor reads nothing from its row, so any row is accepted.
 */
package com.esri.mo.cs.geod;

public class NoneDatumTransformation extends BaseDatumTransformation {

	public String getPEString() {
		return "";
	}

	public GeodeticObject createObject(GeodeticRow row, int tableFormatID)
			throws InvalidRowDataException {
		return new NoneDatumTransformation(row, tableFormatID);
	}

	public Object clone() {
		return (NoneDatumTransformation) super.clone();
	}

	public void inverse(Point3D p) throws CalculationException {
	}

	public void forward(Point3D p) throws CalculationException {
	}

	public NoneDatumTransformation(GeodeticRow row, int tableFormatID)
			throws InvalidRowDataException {
	}

	NoneDatumTransformation() {
	}
}
