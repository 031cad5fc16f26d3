/*
 * ComponentVisitor that sets the background colour fixed at construction on each component handed
 * to visiting.
 */
package com.esri.mo.ui.bean;

import java.awt.Color;
import java.awt.Component;

final class BackgroundVisitor
  extends ComponentVisitor
{
  private Color background;
  
  BackgroundVisitor(Color background)
  {
    this.background = background;
  }
  
  public void visiting(Component component)
  {
    component.setBackground(this.background);
  }
}
