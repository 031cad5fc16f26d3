/*
 * Turns each mouse release on the swatch into a toggleLayer call; presses and clicks are ignored.
 */
package com.esri.mo.ui.bean;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LegendMouseListener extends MouseAdapter {

	public void mouseReleased(MouseEvent e) {
		swatch.toggleLayer();
	}

	private final LegendSwatch swatch;

	LegendMouseListener(LegendSwatch ls) {
		swatch = ls;
	}
}
