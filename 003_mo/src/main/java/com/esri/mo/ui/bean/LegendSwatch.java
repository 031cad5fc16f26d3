/*
 * Draws a small check box for one legend entry. A mouse release flips its check state, shows or
 * hides the entry's layer, redraws the map and fires a VISIBILITY_CHANGED event.
 * registerWithLegend saves the current background and attaches the swatch's cycle listener to the
 * legend's shared timer handler, creating that handler if absent. Each tick steps the background
 * through the legend's animation colors until restoreBackground detaches the listener and puts
 * back the saved color.
 */
package com.esri.mo.ui.bean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

final class LegendSwatch extends JComponent {

	static void cycleColor(LegendSwatch ls) {
		ls.nextColor();
	}

	public Dimension getPreferredSize() {
		// 13 by 13 pixels when visible, zero when hidden so it takes no layout space.
		int size = isVisible() ? 13 : 0;
		return new Dimension(size, size);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int height = getHeight();
		int width = getWidth();
		g.setColor(getBackground());
		g.fillRect(0, 0, width, height);
		Image im = Legend.getCheckImage();

		// Enabled: raised outer and sunken inner 3D border. Disabled: a flat outline in a blend of
		// background and foreground, plus the disabled check image.
		if (legend.isEnabled()) {
			g.draw3DRect(0, 0, width - 1, height - 1, true);
			g.draw3DRect(1, 1, width - 3, height - 3, false);
		} else {
			g.setColor(Legend.blendColors(legend, getBackground(),
					getForeground()));
			g.drawRect(0, 0, width, height);
			im = Legend.getDisabledCheckImage();
		}

		if (isSelected())
			g.drawImage(im, 2, 2, this);
	}

	private void nextColor() {
		// Uses the color at the current index, then advances; with three colors the order is 0, 1,
		// 2, 0.
		setBackground((Color) Legend.getAnimationColors(legend).get(colorIndex));

		colorIndex++;
		if (colorIndex >= Legend.getAnimationColors(legend).size())
			colorIndex = 0;

	}

	void restoreBackground() {
		Legend.getHandler().detachListener(cycleAction);
		// Restores the color saved by registerWithLegend, so that call must come first.
		setBackground(savedBackground);
		repaint();
	}

	void registerWithLegend() {
		savedBackground = getBackground();

		if (Legend.getHandler() == null) {
			Legend.setHandler(new LegendTimer(legend, cycleAction));
		} else {
			Legend.getHandler().attachListener(cycleAction);
		}
	}

	boolean isSelected() {
		return selected;
	}

	void setSelected(boolean selected) {
		this.selected = selected;
	}

	void toggleLayer() {
		// A disabled entry ignores clicks entirely.
		if (! legend.isEnabled()) { 
			return;
		}
		boolean visible = !isSelected();
		setSelected(visible);
		// Painted at once so the new check state shows before the map redraw runs.
		paintImmediately(0, 0, getWidth(), getHeight());
		legend.getLayer().setVisible(visible);
		legend.toc.getMap().redraw();
		legend.toc.fireTocEvent(
				new TocEvent(legend.toc,
						TocEvent.VISIBILITY_CHANGED, legend));
	}

	private int colorIndex;

	private boolean selected;

	private Color savedBackground;

	private LegendCycleListener cycleAction;

	private final Legend legend;

	LegendSwatch(Legend l) {
		legend = l;
		colorIndex = 0;
		selected = false;

		cycleAction = new LegendCycleListener(this);
		addMouseListener(new LegendMouseListener(this));
	}
}
