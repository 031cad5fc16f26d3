package com.esri.mo.ui.ren;

import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.Range;

import java.awt.Color;

/**
 * Class used to store data about a class within a cartographic presentation.
 * 
 */
public class ClassBreaks {
	private Color color;
	private Range range;
	private String label;

	/**
	 * Contructs a ClassBreaks object with specified color, range and label.
	 * 
	 * @param color
	 *            the color to be used.
	 * @param range
	 *            the range of valuees.
	 * @param _label
	 *            the label to be displayed.
	 * 
	 */
	public ClassBreaks(Color color, Range range, String _label) {
		setLabel(_label);
		setColor(color);
		setRange(range);
	}

	/**
	 * Leaves the label null; getLabel returns null until setLabel is called.
	 */
	public ClassBreaks(Color color, Range range) {
		setColor(color);
		setRange(range);
	}

	/**
	 * Wraps the two bounds in a BaseRange. The label stays null.
	 */
	public ClassBreaks(Color color, Double min, Double max) {
		setColor(color);
		setRange(new BaseRange(min, max));
	}

	/**
	 * All fields stay null until their setters are called.
	 */
	public ClassBreaks() {
	}

	/**
	 * Sets the labels
	 * 
	 * @param _label
	 *            the new label for the class.
	 */
	public void setLabel(String _label) {
		label = _label;
	}

	/**
	 * Returns the label.
	 * 
	 * @return the label.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * sets the class color.
	 * 
	 * @param color
	 *            the class color.
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Returns the class color.
	 * 
	 * @return the class color.
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Sets the class range
	 * 
	 * @param _range
	 *            the range of the class.
	 */
	public void setRange(Range _range) {
		range = _range;
	}

	/**
	 * Returns the class range.
	 * 
	 * @return the class range.
	 */
	public Range getRange() {
		return range;
	}
}
