package com.esri.mo.map.draw;

import java.awt.Color;

/**
 * Holds a value, its lower and upper bounds, a color and a look up field for
 * a chart.
 */
public class ChartValue {
	private Color color;
	private double lower;
	private double upper;
	private double value;
	private String lookUpField = "";

	/**
	 * The default value.
	 */
	public static final double DEFAULT_VALUE = -1.0;

	/**
	 * Returns the color of the value.
	 * 
	 * @return Color
	 * @see setColor(java.awt.Color)
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Sets the color of the value.
	 * 
	 * @param color
	 *            Color
	 * @see getColor()
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Returns the upper value (if it exists) for the break.
	 * 
	 * @return double
	 * @see setUpper(double)
	 */
	public double getUpper() {
		return upper;
	}

	/**
	 * Sets the upper value (if it exists) for the break.
	 * 
	 * @param upper
	 *            double
	 * @see getUpper()
	 */
	public void setUpper(double upper) {
		this.upper = upper;
	}

	/**
	 * Returns the lower value (if it exists) for the break.
	 * 
	 * @return double
	 * @see setLower(double)
	 */
	public double getLower() {
		return lower;
	}

	/**
	 * Sets the lower value (if it exists) for the break.
	 * 
	 * @param lower
	 *            double
	 * @see getLower()
	 */
	public void setLower(double lower) {
		this.lower = lower;
	}

	/**
	 * Returns the value for the break.
	 * 
	 * @return double
	 * @see setValue(double)
	 * 
	 */
	public double getValue() {
		return value;
	}

	/**
	 * Sets the value for the break.
	 * 
	 * @param value
	 *            double
	 * @see getValue()
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * Returns the look up field (if it exists) for the break.
	 * 
	 * @return String
	 */
	public String getLookUpField() {
		return lookUpField;
	}

	/**
	 * Sets the look up field (if it exists) for the break.
	 * 
	 */
	public void setLookUpField(String lookUpField) {
		this.lookUpField = lookUpField;
	}

	/**
	 * Stores every argument as given, with no check that lower does not exceed upper and no check
	 * against a null look up field.
	 */
	ChartValue(String lookUpField, double value, double lower,
			double upper, Color color) {
		this.lookUpField = lookUpField;
		this.value = value;
		this.lower = lower;
		this.upper = upper;
		this.color = color;
	}

	/**
	 * Creates a ChartValue object.
	 * 
	 */
	public ChartValue() {
		// Without arguments all three numbers hold DEFAULT_VALUE, -1.0, and the color is black. A
		// caller must therefore treat -1.0 as unset and cannot use it as a real value.
		value = DEFAULT_VALUE;
		lower = DEFAULT_VALUE;
		upper = DEFAULT_VALUE;
		color = Color.black;
		lookUpField = "";
	}
}
