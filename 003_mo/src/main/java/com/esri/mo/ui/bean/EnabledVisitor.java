/*
 * ComponentVisitor that enables or disables each visited component according to the flag fixed at
 * construction.
 */
package com.esri.mo.ui.bean;

import java.awt.Component;

final class EnabledVisitor
  extends ComponentVisitor
{
  private boolean enabled;
  
  EnabledVisitor(boolean enabled)
  {
    this.enabled = enabled;
  }
  
  public void visiting(Component component)
  {
    component.setEnabled(this.enabled);
  }
}
