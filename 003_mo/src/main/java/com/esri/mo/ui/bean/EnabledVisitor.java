package com.esri.mo.ui.bean;

import java.awt.Component;

/**
 * Enables or disables every component visited with one fixed flag.
 */
final class EnabledVisitor
  extends ComponentVisitor
{
  private boolean enabled;
  
  EnabledVisitor(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
  }
  
  public void visiting(Component paramComponent)
  {
    paramComponent.setEnabled(this.enabled);
  }
}
