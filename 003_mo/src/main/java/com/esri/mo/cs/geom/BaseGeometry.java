/*
 * Base geometry holding a cached envelope in _envelope, with accessors and clone built on it.
 */
package com.esri.mo.cs.geom;

public abstract class BaseGeometry
	implements Geometry
{

	public Envelope getEnvelopeByRef()
	{
		return getEnvelope();
	}


	public Object clone()
	{
		BaseGeometry basegeometry = null;
		try
		{
			basegeometry = (BaseGeometry)super.clone();
		}
		catch(CloneNotSupportedException clonenotsupportedexception) { }

		basegeometry._envelope = getEnvelope();
		return basegeometry;
	}


	/**
	 * A null argument returns getEnvelope()'s result instead of filling anything. When _envelope
	 * is null the value comes from getEnvelope(), which a subclass must override for that path to
	 * succeed.
	 */
	public Envelope getEnvelope(Envelope envelope)
	{
		if(envelope == null)
			return getEnvelope();
		if(_envelope == null)
			envelope.setRect(getEnvelope());
		else
			envelope.setRect(_envelope);
		return envelope;
	}


	public Envelope getEnvelope()
	{
		return _envelope.getEnvelope();
	}

	protected Envelope _envelope;
}
