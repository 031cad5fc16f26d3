package com.esri.mo.map.draw;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.image.RGBImageFilter;

/**
 * Image filter that makes white pixels fully transparent and leaves all other
 * pixels unchanged.
 */
class WhiteTransparentFilter extends RGBImageFilter {

	private final BaseSymbol symbol;

	public int filterRGB(int x, int y, int rgb) {
		try {
			// Only the RGB bits are compared, so white is matched whatever its alpha; 0 is fully
			// transparent black.
			if ((rgb & 0xffffff) == 0xffffff) {
				return 0;
			}
			return rgb;
		} catch (PassThroughException e) {
			throw e;
		}
	}

	public WhiteTransparentFilter(BaseSymbol pSymbol) {
		this.symbol = pSymbol;
		// The filter ignores pixel position, so indexed images can be filtered through their
		// palette.
		canFilterIndexColorModel = true;
	}
}
