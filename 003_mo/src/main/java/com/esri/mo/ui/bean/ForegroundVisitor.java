package com.esri.mo.ui.bean;

import java.awt.Color;
import java.awt.Component;

/**
 * Applies one fixed foreground colour to every component visited.
 */
final class ForegroundVisitor
  extends ComponentVisitor
{
  private Color foreground;
  
  ForegroundVisitor(Color paramColor)
  {
    this.foreground = paramColor;
  }
  
  public void visiting(Component paramComponent)
  {
    paramComponent.setForeground(this.foreground);
  }
}
