/*
 * A JButton whose setText override does nothing, so calls to it leave the button's displayed text
 * as it was.
 */
package com.esri.mo.ui.ren;

import javax.swing.JButton;

class NoTextButton extends JButton
{
  private final UniqueValuesRendererUI owner;

  /** Ignores text changes after construction. */
  public void setText(String text)
  {
  }

  NoTextButton(UniqueValuesRendererUI owner, String text)
  {
    super(text);
    this.owner = owner;
  }
}
