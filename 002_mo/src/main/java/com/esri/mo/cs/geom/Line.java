/*
 * Adapts Line2D.Double to the Segment contract. Start and end points are built fresh from the
 * coordinates on each call, and envelopes come from getBounds2D, either in a new Envelope or
 * copied into one the caller passes.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.Rectangle2D;

public class Line
    extends java.awt.geom.Line2D.Double
    implements com.esri.mo.cs.geom.Segment {

    public Line() {
    }

    public Line(double x1, double y1, double x2, double y2) {
        super(x1, y1, x2, y2);
    }

    public Line(Point a, Point b) {
        super(a, b);
    }

    /**
     * Closed means the start and end points are equal by Point.equals.
     */
    public final boolean isClosed() {
        if (this.getStartPoint().equals(this.getEndPoint())) {
            return true;
        }
        else {
            return false;
        }
    }

    public final Point getStartPoint() {
        return new Point(this.x1, this.y1);
    }

    public final Point getEndPoint() {
        return new Point(this.x2, this.y2);
    }

    public final Envelope getEnvelope() {
        Rectangle2D r2d = this.getBounds2D();
        return new Envelope(r2d.getX(), r2d.getY(), r2d.getWidth(), r2d.getHeight());
    }

    /**
     * Returns a fresh Envelope each call, the same as getEnvelope, not a shared one.
     */
    public Envelope getEnvelopeByRef() {
        return getEnvelope();
    }

    /**
     * A null env falls back to a new Envelope; otherwise the given one is overwritten and
     * returned.
     */
    public final Envelope getEnvelope(Envelope env) {
        if (env == null) {
            return getEnvelope();
        }
        else {
            env.setRect(this.getBounds2D());
            return env;
        }
    }
}
