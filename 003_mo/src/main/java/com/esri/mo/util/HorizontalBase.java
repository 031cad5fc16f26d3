/*
 * A sweep element fixed at a y coordinate, created with a null token.
 */
package com.esri.mo.util;

class HorizontalBase extends SweepBase
{
  double y;

  HorizontalBase(double y)
  {
    super(null);
    this.y = y;
  }
}
