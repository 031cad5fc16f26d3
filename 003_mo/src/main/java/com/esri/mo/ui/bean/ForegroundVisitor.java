/*
 * ComponentVisitor that sets the foreground colour fixed at construction on each component handed
 * to visiting.
 */
package com.esri.mo.ui.bean;

import java.awt.Color;
import java.awt.Component;

final class ForegroundVisitor
  extends ComponentVisitor
{
  private Color foreground;
  
  ForegroundVisitor(Color foreground)
  {
    this.foreground = foreground;
  }
  
  public void visiting(Component component)
  {
    component.setForeground(this.foreground);
  }
}
