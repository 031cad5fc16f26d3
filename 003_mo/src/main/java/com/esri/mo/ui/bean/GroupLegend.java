/*
 * Legend entry for a group layer that, when details are shown, places a TocLegendPanel for the
 * same layer beneath the header. The panel is indented by half the title offset and stretched to
 * the right edge of the visible TOC area. Its height is then added to the preferred size.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.GroupLayer;

import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Point;

import javax.swing.SwingUtilities;

public class GroupLegend extends Legend {  
	private GroupLayer groupLayer;
	private TocLegendPanel detailsPanel;

	public GroupLegend(com.esri.mo.map.dpy.Layer layer, Toc toc) {
		super(layer, toc);
		detailsPanel = new TocLegendPanel(toc);
		detailsPanel.setLayer(layer);
		add(detailsPanel);
	}
	
	public void doLayout() {
		super.doLayout();
		Dimension size;
		int width;
		detailsPanel.setVisible(getShowDetails());
		if (!getShowDetails()) {
			return;
		}
		detailsPanel.doLayout();
		int offsetX = titleX() / 2;
		detailsPanel.setLocation(offsetX, headerHeight());
		Dimension tocSize = getToc().getViewport().getExtentSize();
		Point tocLocation = null;
		try {
			// If the conversion throws, the origin is used and the panel takes the full viewport
			// width. Otherwise, for example, a 300-pixel viewport with this offset at x 40 gives a
			// width of 260.
			tocLocation = SwingUtilities.convertPoint(this, offsetX, 0, getToc().getLegendContainer());
		}catch(IllegalComponentStateException icse) {
		  tocLocation = new Point();
		}
		// the details panel stretches to the right edge of the visible TOC area
		width = tocSize.width - tocLocation.x;
		size = detailsPanel.getPreferredSize();
		detailsPanel.setSize(width, size.height);
	}
	
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (getShowDetails()) {
			Dimension dSize = detailsPanel.getPreferredSize();
			size.height += dSize.height;
		}
		return size;
	}
	
	public void refresh() {
		super.refresh();
		// The cast requires the layer to be a GroupLayer; any other layer type throws
		// ClassCastException here.
		groupLayer = (GroupLayer)getLayer();
	}
	
	TocLegendPanel getDetailsPanel() {
		return detailsPanel;
	}
}
