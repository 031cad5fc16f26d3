package com.esri.mo.cs.geom;

/**
 * Parent interface for all kinds of geometries.
 */
public interface Geometry extends Cloneable {
  /**
   * Get the envelope of this geometry by reference.
   * 
   * @return an envelope instance that may be shared and should not be changed.
   */
  Envelope getEnvelopeByRef();

  /**
   * Get this geometry's envelope into a passed in Envelope object.
   * <p>
   * 
   * @param mbr the envelope to be updated.
   * @return the envelope with the geometry's bounds.
   */
  Envelope getEnvelope(final Envelope mbr);
  
  /**
   * Get a new envelope with a copy of this geometry's envelope bounds.
   */
  Envelope getEnvelope();
  
  /**
   * Copy the entire geometry.
   */
  Object clone();
}
