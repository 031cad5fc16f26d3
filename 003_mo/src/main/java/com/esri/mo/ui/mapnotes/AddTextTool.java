/*
 * Places a text label at a left-click position, styled from the color, font and text set
 * beforehand. The label is added to the current layer, then the view is refreshed and the change
 * recorded in history.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.map.dpy.BaseLabelElement;
import com.esri.mo.map.draw.SimpleTextSymbol;
import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.SwingUtilities;

class AddTextTool extends MapNotesDragTool {
	private MapNotesLayer mapNotesLayer;

	private Font font;

	private String text = Resource.getBundleText("AddTextElementTool_Text"); //$NON-NLS-1$

	private Color color = Color.red;

	public void mouseClicked(MouseEvent ev) {
		if (! SwingUtilities.isLeftMouseButton(ev))
			return;
		Point2D.Double point = _map.transformPixelToWorld(ev.getX(), ev.getY());
		SimpleTextSymbol symbol = new SimpleTextSymbol();
		symbol.setColor(color);
		// The 14-point size derived from the symbol's own font applies only when no font has been
		// set, because a non-null font replaces it whole.
		symbol.setFont(symbol.getFont().deriveFont(14.0f));
		if (font != null)
			symbol.setFont(font);
		BaseLabelElement labelElement = new BaseLabelElement(text, point.getX(), point.getY(), 0, symbol);
		mapNotesLayer.addElement(labelElement);
		mapNotesTool.refresh();
		mapNotesTool.addToHistory(mapNotesLayer);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

	public void setMapNotesLayer(MapNotesLayer layer) {
		this.mapNotesLayer = layer;
	}

}
