/*
 * ComponentVisitor that gives every visited component the font fixed at construction.
 */
package com.esri.mo.ui.bean;

import java.awt.Component;
import java.awt.Font;

final class FontVisitor
  extends ComponentVisitor
{
  private Font font;
  
  FontVisitor(Font font)
  {
    this.font = font;
  }
  
  public void visiting(Component component)
  {
    component.setFont(this.font);
  }
}
