/*
 * A sweep element fixed at an x coordinate, created with a null token.
 */
package com.esri.mo.util;

class VerticalBase extends SweepBase
{
  double x;

  VerticalBase(double x)
  {
    super(null);
    this.x = x;
  }
}
