package com.esri.mo.client.av;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * <CODE>EGreyingFilter</CODE> class greys out an image, leaving pixels of the background color unchanged.
 * 
 * <P>
 * 
 */
public class EGreyingFilter extends RGBImageFilter {
	/**
	 * Pixels whose RGB equals this color are passed through unchanged; alpha is not compared.
	 */
	private Color background;

	public EGreyingFilter() {
		// The result depends only on the color, so palette entries can be filtered instead of each
		// pixel.
		canFilterIndexColorModel = true;
	}

	/**
	 * <CODE>EGreyingFilter</CODE> Constructs a <CODE>EGreyingFilter</CODE> with the specified parameters.
	 * 
	 * @param bg background color
	 */
	public EGreyingFilter(Color bg) {
		this();
		setBackground(bg);
	}

	/**
	 * <CODE>setBackground</CODE> sets the background color that is left unfiltered.
	 * 
	 * @param bg background color
	 */
	public void setBackground(Color bg) {
		background = bg;
	}

	public int filterRGB(int x, int y, int rgb) {
		int alpha = (rgb & 0xff000000);
		int r = (rgb & 0xff0000) >> 16;
		int g = (rgb & 0xff00) >> 8;
		int b = (rgb & 0xff);
		boolean doFilter = true;

		if (background != null) {
			if (r == background.getRed() && g == background.getGreen() && b == background.getBlue())
				doFilter = false;
		}

		if (doFilter) {
			double ry = 0.299;
			double gy = 0.587;
			double by = 0.114;
			// Luma weights; for example white 255,255,255 gives a grey of 255.
			int grey = (int) (ry * r + gy * g + by * b);
			// Lightens the result into the range 127 to 191; white gives (510+255)/4 = 191 and
			// black gives 127.
			grey = (510 + grey) / 4;
			r = g = b = grey;
		}
		return alpha | (r << 16) | (g << 8) | b;
	}
}
