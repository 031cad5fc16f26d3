/*
 * Turns an envelope's origin, width and height into its four edge segments, so each side can be
 * measured on its own.
 */
package com.esri.mo.util;

import com.esri.mo.cs.geom.Envelope;

final class EnvelopeEdges
{
  HorizontalSegment bottomEdge;
  HorizontalSegment topEdge;
  VerticalSegment rightEdge;
  VerticalSegment leftEdge;

  /**
   * For x=2, y=3, width=4, height=5: left is x=2 over y 3..8, right is x=6, bottom is y=3 over x
   * 2..6, and top is y=8.
   */
  EnvelopeEdges(Envelope envelope)
  {
    this.leftEdge = new VerticalSegment(envelope.x, envelope.y, envelope.y + envelope.height);

    this.rightEdge = new VerticalSegment(envelope.x + envelope.width, envelope.y, envelope.y + envelope.height);

    this.bottomEdge = new HorizontalSegment(envelope.y, envelope.x, envelope.x + envelope.width);

    this.topEdge = new HorizontalSegment(envelope.y + envelope.height, envelope.x, envelope.x + envelope.width);
  }
}
