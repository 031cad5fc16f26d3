package com.esri.mo.ui.mapnotes;

import com.esri.mo.cs.geom.Point;
import com.esri.mo.map.dpy.BaseLabelElement;
import com.esri.mo.map.draw.SimpleTextSymbol;
import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Lets the user place text elements and add them to a user defined
 * element layer. This tool module is intended for 
 * the use in the MapNotesTool only.
 */
class TextTool extends ToolHost {

	/**
	 * The default text comes from the resource bundle until setText replaces it.
	 */
	private String text = Resource.getBundleText("AddTextElementTool_Text");
	private Color color = Color.red;
    private Font font;
	private MapNotesLayer maNotesLayer;

	/**
     * Set the mapNotesLayer for this module.
	 * @param mapNotesLayer A map notes layer.
	 */
	public void setMapNotesLayer(MapNotesLayer mapNotesLayer) {
		this.maNotesLayer = mapNotesLayer;
	}

	/**
	 * Returns the text.
	 * @return the text.
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * Sets the text string.
	 * @param text the text.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Sets the color for this element.
	 * @param color the new color.
	 */
	public void setColor(Color color) {
		this.color = color;
	}

    /**
     * Sets a font for this text overlay element.
	 * @param f a font.
     */
    public void setFont(Font f) {
      this.font = f;
    }

	public void mouseClicked(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}

		Point p = _map.transformPixelToWorld(e.getX(), e.getY());

		SimpleTextSymbol sts = new SimpleTextSymbol();
		sts.setColor(this.color);
		// A size of 14 is applied first; a font set through setFont replaces it, including its
		// size.
		sts.setFont(sts.getFont().deriveFont(14f));
      if (font != null)
        sts.setFont(font);

		
		// The label sits at the clicked world point with a rotation of 0.
		BaseLabelElement le = new BaseLabelElement(text, p.getX(), p.getY(), 0d, sts);
		maNotesLayer.addElement(le);

		// The map is refreshed and listeners are told the layer changed after every placed label.
		mapNotesTool.refresh();
		mapNotesTool.addToHistory(maNotesLayer);
	}
}
