package com.esri.mo.map.draw;

import java.awt.BasicStroke;

/**
 * BasicStroke that keeps its AoLineStyle code. Dash lengths scale with the width, so patterns keep
 * their proportions.
 */
public class AoLineStroke extends BasicStroke {

	// AoLineStroke.java
	/** The miter limit. */
	private static final float MITER_LIMIT = 1.0f;

	/** The phase. */
	private static final float DASH_PHASE = 0.0f;

	/** The line style. */
	private int lineStyle;

	public AoLineStroke(float width) {
		super(width, CAP_ROUND, JOIN_ROUND);
		this.lineStyle = AoLineStyle.SOLID_LINE;
	}

	public AoLineStroke(int lineStyle, float width) {
		// A null dash array from createDashArray gives a solid stroke.
		super(width, CAP_ROUND, JOIN_ROUND, MITER_LIMIT, createDashArray(
				lineStyle, width), DASH_PHASE);
		this.lineStyle = lineStyle;
	}

	public AoLineStroke(float width, int cap, int join) {
		super(width, cap, join);
		this.lineStyle = AoLineStyle.SOLID_LINE;
	}

	public AoLineStroke(int lineStyle, float width, int cap, int join) {
		super(width, cap, join, MITER_LIMIT, createDashArray(lineStyle, width),
				DASH_PHASE);
		this.lineStyle = lineStyle;
	}

	public int getLineStyle() {
		return this.lineStyle;
	}

	/**
	 * Method to create a Dash array according to the AoLineStyle.
	 * 
	 * @param lineStyle
	 *            integer representation of the paint requested.
	 * @param lineWidth
	 *            the line width the dashes are scaled by
	 * @return array containing float values that represent the dash string
	 */
	private static float[] createDashArray(int lineStyle, float lineWidth) {
		boolean loopFlag = BaseSymbol.loopFlag;
		float[] dashes;
		switch (lineStyle) {
		case AoLineStyle.DASH_LINE: // DASHES
			// Each dash and gap is twice the width. For example, width 3 gives {6, 6}.
			dashes = new float[] { 2 * lineWidth, 2 * lineWidth };
			if (!loopFlag)
				return dashes;
		case AoLineStyle.DOT_LINE: // DOTS
			// A zero-length dash draws a dot only with a round or square cap. With width 0, every
			// entry is 0, and BasicStroke throws IllegalArgumentException.
			dashes = new float[] { 0, 2 * lineWidth };
			if (!loopFlag)
				return dashes;
		case AoLineStyle.DASH_DOT_LINE: // DASHES DOTS
			dashes = new float[] { 2 * lineWidth, 2 * lineWidth, 0,
					2 * lineWidth };
			if (!loopFlag)
				return dashes;
		case AoLineStyle.DASH_DOT_DOT_LINE: // DASHES DOT DOT
			dashes = new float[] { 2 * lineWidth, 2 * lineWidth, 0,
					2 * lineWidth, 0, 2 * lineWidth };
			if (!loopFlag)
				return dashes;
			return null;
		// SOLID_LINE, CUSTOM_LINE and unknown codes get no dash array.
		default:
			return null;
		}
	} // createDashArray
}
