/*
 * Builds 8 by 8 pixel pattern tiles in the chosen color for fill styles and wraps them as a
 * TexturePaint that repeats every 8 pixels from the origin. createPatternImage runs inside the
 * super call, before any field is set, and reports through the static patternImage field whether
 * the style had a pattern; the constructor reads that field right after, recording the style or
 * falling back to TRANSPARENT_FILL.
 */
package com.esri.mo.map.draw;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

public class AoPatternPaint extends TexturePaint {

	// AoPatternPaint.java
	/** The pattern image. */
	private static BufferedImage patternImage = null;

	/** The style. */
	private int style;

	/** The color. */
	private Color color;

	public AoPatternPaint(int style, Color c) {
		super(createPatternImage(style, c), new Rectangle(8, 8));
		this.color = c;
		if (AoPatternPaint.patternImage != null)
			this.style = style;
		else
			this.style = AoFillStyle.TRANSPARENT_FILL;
	}

	public int getStyle() {
		return this.style;
	}

	public Color getColor() {
		return this.color;
	}

	/**
	 * Method to create a 8x8 pattern image.
	 * 
	 * @param style
	 *            integer representation of the fill style requested.
	 * @param c
	 *            the color the pattern is drawn with
	 * @return the pattern image, or a blank transparent image for styles without a pattern
	 */
	private static BufferedImage createPatternImage(int style, Color c) {
		// The previous tile is flushed and replaced on every call, so the static field only ever
		// describes the latest paint built.
		if (AoPatternPaint.patternImage != null)
			AoPatternPaint.patternImage.flush();
		AoPatternPaint.patternImage = new BufferedImage(8, 8,
				BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = AoPatternPaint.patternImage.createGraphics();
		g.setColor(new Color(0, 0, 0, 0));
		g.fillRect(0, 0, 8, 8);
		g.setColor(c);
		switch (style) {
		case AoFillStyle.CROSS_FILL:
			g.drawLine(0, 3, 7, 3);
			g.drawLine(3, 0, 3, 7);
			break;
		case AoFillStyle.DARK_GRAY_FILL:
			// Every pixel except those with both coordinates odd is set, 48 of 64.
			for (int i = 0; i < 8; i++)
				for (int j = 0; j < 8; j++)
					if (!(i % 2 == 1 && j % 2 == 1))
						g.drawLine(i, j, i, j);
			break;
		case AoFillStyle.DIAGONAL_CROSS_FILL:
			g.drawLine(0, 0, 7, 7);
			g.drawLine(0, 7, 7, 0);
			break;
		case AoFillStyle.DOWNWARD_DIAGONAL_FILL:
			g.drawLine(0, 0, 7, 7);
			break;
		case AoFillStyle.GRAY_FILL:
			// Pixel (i,j) is set when the parity of i equals that of j/2: rows 0 and 1 fill even
			// columns, rows 2 and 3 odd columns, giving 32 of 64 pixels.
			for (int i = 0; i < 8; i++)
				for (int j = 0; j < 8; j++)
					if (i % 2 == (j / 2) % 2)
						g.drawLine(i, j, i, j);
			break;
		case AoFillStyle.HORIZONTAL_FILL:
			g.drawLine(0, 3, 7, 3);
			break;
		case AoFillStyle.LIGHT_GRAY_FILL:
			// Only pixels with both coordinates even are set, 16 of 64.
			for (int i = 0; i < 8; i++)
				for (int j = 0; j < 8; j++)
					if (i % 2 == 0 && j % 2 == 0)
						g.drawLine(i, j, i, j);
			break;
		case AoFillStyle.UPWARD_DIAGONAL_FILL:
			g.drawLine(0, 7, 7, 0);
			break;
		case AoFillStyle.VERTICAL_FILL:
			g.drawLine(3, 0, 3, 7);
			break;
		// Styles without a pattern, including SOLID, TRANSPARENT and CUSTOM, get the cleared blank
		// tile while the static field is nulled to signal the fallback.
		default:
			g.dispose();
			final BufferedImage transparentImage = AoPatternPaint.patternImage;
			AoPatternPaint.patternImage = null;
			return transparentImage;
		}

		g.dispose();
		return AoPatternPaint.patternImage;
	} // createPatternImage
}
