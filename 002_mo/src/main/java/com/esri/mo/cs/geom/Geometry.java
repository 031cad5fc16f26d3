package com.esri.mo.cs.geom;

 /** A Geometry represents a locus in space and time with respect to a coordinate reference system. 
  * It is composed of points and directed interpolations between them.
  * A geometry can be specified either using coordinate geometry or implicitly
  * as the set of points between known points along a curve defined by a function. 
  * The geometry's coordinate reference system may either be defined in the same way as a geometric object
  * or inherited from a containing geometry.
  */  
public interface Geometry extends Cloneable
{
	/** Returns a true copy of this geometry.
	 */
	public Object clone();
	
	/** Returns the smallest rectangle in space that contains this geometry. 
	 */
	public Envelope getEnvelope();
	
	/** Returns the smallest rectangle in space that contains this geometry. 
	 * It stores the envelope in a supplied Envelope object.
	 */
	public Envelope getEnvelope(Envelope env);

	/** Returns the smallest rectangle in space that contains this geometry. 
	 * It passes reference to the internal instance.
	 */
	public Envelope getEnvelopeByRef();
	
}
