package com.esri.mo.client.aims;

import com.esri.mo.cs.geom.Envelope;

/**
 * Holder for an <code>Envelope</code>, used as a map key.
 */
class EnvelopeHolder {

	/**
	 * Holds the envelope by reference; equality is by holder identity, so each holder is a
	 * separate map key.
	 */
	private Envelope envelope = null;

	public EnvelopeHolder(Envelope envelope) {
		this.envelope = envelope;
	}

	public Envelope getEnvelope() {
		return this.envelope;
	}
}
