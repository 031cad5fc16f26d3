package com.esri.mo.map.draw;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.image.RGBImageFilter;

/**
 * Image filter that makes white pixels fully transparent and paints every
 * other pixel in one translucent dark grey.
 */
class ColorizeFilter extends RGBImageFilter {

	private final BaseSymbol symbol;

	public int filterRGB(int x, int y, int rgb) {
		try {
			if ((rgb & 0xffffff) == 0xffffff) {
				return 0;
			}
			// Alpha 0x60 is 96 of 255, about 38 percent opaque, with each channel 0x32, which is
			// 50.
			return 0x60323232;
		} catch (PassThroughException e) {
			throw e;
		}
	}

	public ColorizeFilter(BaseSymbol pSymbol) {
		this.symbol = pSymbol;
		// Output depends only on the color, so palette filtering gives the same result.
		canFilterIndexColorModel = true;
	}
}
