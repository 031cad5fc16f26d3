package com.esri.mo.ui.bean;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JScrollBar;

/**
 * Scrolls the table of contents while a legend is dragged above its top or below its bottom.
 */
final class LegendMotionHandler extends MouseMotionAdapter {
	private final Legend legend;

	LegendMotionHandler(Legend legend, LegendConstructorTag tag) {
		this(legend);
	}

	private LegendMotionHandler(Legend legend) {
		this.legend = legend;
	}

	/**
	 * The pointer's y is summed up to the legend panel and offset by the panel's y; above 0 or
	 * below the visible height the scroll bar moves by 16.
	 */
	public void mouseDragged(MouseEvent e) {
		JScrollBar scrollBar = legend.toc.getVerticalScrollBar();
		TocLegendPanel legendPanel = legend.toc.getLegendContainer();
		int y = legendPanel.getY() + e.getY();
		Component src = e.getComponent();
		while (src != legendPanel) {
			y += src.getY();
			src = src.getParent();
		}
		if (y < 0) {
			scrollBar.setValue(scrollBar.getValue() - 16);
		}
		if (y > legend.toc.getVisibleRect().height) {
			scrollBar.setValue(scrollBar.getValue() + 16);
		}
	}
}
