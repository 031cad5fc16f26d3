/*
 * Draws each list entry as its renderer's title on one reused label. Selected rows get white text
 * on dark blue, and other rows get black text on white.
 */
package com.esri.mo.ui.ren;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class RendererListCellRenderer
  implements ListCellRenderer
{
  private final RendererUIContainer container;
  /**
   * One label instance serves every cell, and each call overwrites its text and colors before
   * returning it.
   */
  JLabel label;

  RendererListCellRenderer(RendererUIContainer container)
  {
    this.container = container;
    this.label = new JLabel();
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // Every list value must be an IRenderer, or the cast throws.
    this.label.setText(((IRenderer)value).getTitle());
    this.label.setOpaque(true);
    this.label.setBackground(isSelected ? Color.blue.darker().darker() : Color.white);

    this.label.setForeground(isSelected ? Color.white : Color.black);
    return this.label;
  }
}
