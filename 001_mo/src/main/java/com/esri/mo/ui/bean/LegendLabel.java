/*
 * Paints a padded JLabel as the label of a legend entry, filling its own background and clipping
 * the text at the legend's available width. The inner label is never added as a child and is
 * painted directly.
 */
package com.esri.mo.ui.bean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

final class LegendLabel extends JComponent {

  private final Legend legend;
  
  public void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    int height = this.getHeight();
    int width = this.getWidth();
    // The origin is converted into legend coordinates so it can be compared with the legend's
    // available width.
    Point point = SwingUtilities.convertPoint(this, 0, 0, this.legend);
    // clip so the label does not paint past the legend's right limit
    int m = this.legend.availableWidth();
    // For example, x 80, width 50 and limit 100 shrink the fill and clip to 20 pixels.
    if (point.x + width > m) {
      width = m - point.x;
      graphics.clipRect(0, 0, width, height);
    }
    graphics.setColor(this.getBackground());
    graphics.fillRect(0, 0, width, height);
    // The label's enabled look follows the legend, not this component.
    this.label.setEnabled(legend.isEnabled());
    this.label.paint(graphics);
  }

  private JLabel label;

  /**
   * Only the inner label takes the colour; this component's own foreground stays unchanged.
   */
  public void setForeground(Color color) {
	this.label.setForeground(color);
  }

  public void setFont(Font font) {
    super.setFont(font);
    this.label.setFont(font);
  }

  public Dimension getPreferredSize() {
    return this.label.getPreferredSize();
  }

  String getLabelText() {
    return this.label.getText();
  }

  LegendLabel(Legend legend, String text) {
    super();
    this.legend = legend;
    this.label = new JLabel("  " + text + "  ");
    // Because the label is never laid out by a parent, it needs an explicit size or it would paint
    // nothing.
    this.label.setSize(this.label.getPreferredSize());
  }
}
