/*
 * On each timer action, advances the swatch to its next animation color and then repaints it so
 * the change shows.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LegendCycleListener implements ActionListener {

	public void actionPerformed(ActionEvent ignored) {
		LegendSwatch.cycleColor(swatch);
		swatch.repaint();
	}

	private final LegendSwatch swatch;
	LegendCycleListener(LegendSwatch ls) {
		swatch = ls;
	}
}
