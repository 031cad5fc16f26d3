/*
 * Base for geometries that cache their bounding box in _envelope and hand it out through
 * getEnvelope. A caller gets it either as a returned envelope or written into an envelope the
 * caller supplies. The nested comparator uses the second form with reusable envelopes.
 */
package com.esri.mo.cs.geom;

import java.util.Comparator;

public abstract class BaseGeometry implements Geometry {
	protected Envelope _envelope;

	public Envelope getEnvelope() {
		return this._envelope.getEnvelope();
	}

	/**
	 * Writes the bounds into env with setRect and returns env. When _envelope is null it falls
	 * back to the overridable getEnvelope(). A null env makes the method return getEnvelope()
	 * instead.
	 */
	public Envelope getEnvelope(Envelope env) {
		if (env != null) {
			if (this._envelope == null)
				env.setRect(getEnvelope());
			else
				env.setRect(this._envelope);
			return env;
		}
		return getEnvelope();
	}

	public Object clone() {
		BaseGeometry copy = null;
		try {
			copy = (BaseGeometry) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		copy._envelope = getEnvelope();
		return copy;
	}

	public Envelope getEnvelopeByRef() {
		return getEnvelope();
	}

	public static final class GeometryComparator implements Comparator {
		/**
		 * These scratch envelopes are reused by every compare call, so one comparator instance
		 * must not serve two sorts running at the same time.
		 */
		private Envelope firstEnvelope = new Envelope();
		private Envelope secondEnvelope = new Envelope();

		public int compare(Object o1, Object o2) {
			Geometry first = (Geometry) o1;
			Geometry second = (Geometry) o2;
			first.getEnvelope(this.firstEnvelope);
			second.getEnvelope(this.secondEnvelope);
			// Orders by minimum x, then minimum y, then width. Height is never compared, so two
			// boxes that differ only in height compare as 0.
			if (this.firstEnvelope.getXMin() < this.secondEnvelope.getXMin())
				return -1;
			if (this.firstEnvelope.getXMin() > this.secondEnvelope.getXMin())
				return 1;
			if (this.firstEnvelope.getYMin() < this.secondEnvelope.getYMin())
				return -1;
			if (this.firstEnvelope.getYMin() > this.secondEnvelope.getYMin())
				return 1;
			if (this.firstEnvelope.getWidth() < this.secondEnvelope.getWidth())
				return -1;
			if (this.firstEnvelope.getWidth() > this.secondEnvelope.getWidth())
				return 1;
			return 0;
		}

		public boolean equals(Object o) {
			return true;
		}
	}
}
