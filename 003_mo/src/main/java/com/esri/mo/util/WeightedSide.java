/*
 * Ties a sweep line to a weight and a side code, and prints all three for inspection.
 */
package com.esri.mo.util;

final class WeightedSide
{
  int side;
  SweepBase line;
  double weight;

  public String toString()
  {
    StringBuffer buffer = new StringBuffer("wt=" + this.weight);

    // Side codes are 0 left, 1 right and 2 above; any other value prints as below.
    buffer.append(", side=" + (this.side == 0 ? "left" : this.side == 1 ? "right" : this.side == 2 ? "above" : "below"));

    buffer.append(", ln=" + this.line.toString());

    return buffer.toString();
  }

  WeightedSide(SweepBase line, double weight, int side)
  {
    this.line = line;
    this.weight = weight;
    this.side = side;
  }
}
