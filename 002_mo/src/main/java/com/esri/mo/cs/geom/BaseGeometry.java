package com.esri.mo.cs.geom;

import java.util.Comparator;

/**
 * Keeps a cached bounding envelope that subclasses fill in. getEnvelope returns what
 * _envelope.getEnvelope returns.
 */
public abstract class BaseGeometry implements Geometry {
	protected Envelope _envelope;

	public Envelope getEnvelope() {
		return this._envelope.getEnvelope();
	}

	/**
	 * Copies the bounds into the given envelope so callers can reuse one object; with null it
	 * returns the envelope from getEnvelope.
	 */
	public Envelope getEnvelope(Envelope paramEnvelope) {
		if (paramEnvelope != null) {
			if (this._envelope == null)
				paramEnvelope.setRect(getEnvelope());
			else
				paramEnvelope.setRect(this._envelope);
			return paramEnvelope;
		}
		return getEnvelope();
	}

	/**
	 * Gives the clone its own envelope object rather than sharing this one.
	 */
	public Object clone() {
		BaseGeometry localBaseGeometry = null;
		try {
			localBaseGeometry = (BaseGeometry) super.clone();
		} catch (CloneNotSupportedException localCloneNotSupportedException) {
		}
		localBaseGeometry._envelope = getEnvelope();
		return localBaseGeometry;
	}

	public Envelope getEnvelopeByRef() {
		return getEnvelope();
	}

	/**
	 * Orders geometries by minimum x, then minimum y, then width. It reuses two scratch envelopes,
	 * so one instance must not be used by two threads at once.
	 */
	public static final class GeometryComparator implements Comparator {
		private Envelope firstEnvelope = new Envelope();
		private Envelope secondEnvelope = new Envelope();

		public int compare(Object paramObject1, Object paramObject2) {
			Geometry localGeometry1 = (Geometry) paramObject1;
			Geometry localGeometry2 = (Geometry) paramObject2;
			localGeometry1.getEnvelope(this.firstEnvelope);
			localGeometry2.getEnvelope(this.secondEnvelope);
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

		/**
		 * Treats every comparator as equal to this one.
		 */
		public boolean equals(Object paramObject) {
			return true;
		}
	}
}
