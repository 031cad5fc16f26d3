/*
 * Preferred size, font and label foreground go to the wrapped JLabel, so layout follows the
 * label's measured, padded text while paintComponent draws that text directly.
 */
package com.esri.mo.ui.bean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A custom label component. Maintains a reference to a JLabel and overrides
 * paintComponent() to draw the label's text clipped to the legend's
 * content width.
 */
final class LegendLabelComponent extends JComponent {
	private final Legend legend;
	private JLabel label;
	
	String getLabelText() {
		return label.getText();
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int baseline;
		String text;

		int h = getHeight();
		int w = getWidth();

		// Maps this component's origin into legend coordinates to find how far its right edge
		// passes legend.availableWidth(). For example, at x=40 with width 100 and an available
		// width of 120, w shrinks by 20 to 80 and painting is clipped there.
		Point compPoint = SwingUtilities.convertPoint(this, 0, 0, legend);
		int contentXEnd = legend.availableWidth();
		if (compPoint.x + w > contentXEnd) {
			w -= (compPoint.x + w) - contentXEnd;
			g.clipRect(0, 0, w, h);
		}

		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);
		label.setEnabled(legend.isEnabled());
		FontMetrics fm = g.getFontMetrics(label.getFont());
		// Baseline is the font height minus its maximum descent, so the text's top sits at y=0 of
		// the component.
		baseline = fm.getHeight() - fm.getMaxDescent();
		g.setColor(getForeground());
		text = label.getText();
		g.drawString(text, 0, baseline);
	}
	
	public void setForeground(Color color) {
		label.setForeground(color);
	}

	public void setFont(Font font) {
		super.setFont(font);
		label.setFont(font);
	}
	
	public Dimension getPreferredSize() {
		return label.getPreferredSize();
	}
	
	LegendLabelComponent(Legend legend, String text) {
		this.legend = legend;
		// Two spaces on each side pad the text in both the preferred size and the painted string.
		label = new JLabel("  " + text + "  ");
		label.setSize(label.getPreferredSize());
	}
}
