package com.esri.mo.data.feat;

import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.QueryElement;
import com.esri.mo.axl.map.SpatialFilterElement;
import com.esri.mo.axl.map.SpatialQueryElement;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
 * An implementation of the {@link com.esri.mo.data.feat.SpatialFilter} interface.
 * @see com.esri.mo.data.feat.SpatialFilter
 * @see com.esri.mo.data.feat.FeatureClass
 */
public class BaseSpatialFilter extends BaseQueryFilter implements SpatialFilter
{

	private FeatureGeometry geometry;
	/**
	 * toString uses this value as an index into SpatialRelationNames, and it also needs a non-null
	 * geometry.
	 */
	private int spatialRelation = 0;
	private Envelope searchEnvelope;
	private boolean useEnvelope;
	private double scale = 0;

	public String toString()
	{
		StringBuffer buf = new StringBuffer("[");
		buf.append(" relation=");
		buf.append(SpatialRelationNames[spatialRelation]);
		buf.append(" scale=");
		buf.append(String.valueOf(scale));
		buf.append(" geometry=");
		buf.append(this.geometry.toString());
		buf.append("]");
		return buf.toString();
	}

	/**
	 * Returns the scale.
	 * @return scale
	 */
	public double getScale()
	{
		return scale;
	}

	/* see SpatialFilter */
	public void setScale(double scale)
	{
		this.scale = scale;
	}

	/* see SpatialFilter */
	public void setGeometry(FeatureGeometry geometry)
	{
		// The search envelope follows the geometry only while the current relation uses it;
		// otherwise it is cleared. With such a relation the geometry must not be null.
		this.geometry = geometry;
		if (useEnvelope)
		{
			this.searchEnvelope = geometry.getEnvelopeByRef();
			if (!BaseDataset.loopGuard)
			{
				return;
			}
		}
		this.searchEnvelope = null;
	}

	/**
	 * Returns the search geometry.
	 * @return FeatureGeometry
	 */
	public FeatureGeometry getGeometry()
	{
		return geometry;
	}

	/* see SpatialFilter */
	public void setSpatialRelation(int spatialRelation)
	{
		// A value not listed below leaves useEnvelope as it was before the call.
		this.spatialRelation = spatialRelation;
		// relations whose search is narrowed by the envelope of the search geometry
		switch (spatialRelation)
		{
			case -1 :
			case 0 :
			case 1 :
			case 4 :
			case 6 :
			case 8 :
			case 9 :
			case 10 :
			case 14 :
			case 18 :
			case 19 :
			case 21 :
			case 23 :
			case 30 :
				useEnvelope = true;
				if (BaseDataset.loopGuard)
				{
					useEnvelope = false;
				}
				break;
			case 2 :
			case 3 :
			case 5 :
			case 7 :
			case 11 :
			case 12 :
			case 13 :
			case 15 :
			case 16 :
			case 17 :
			case 20 :
			case 22 :
			case 24 :
			case 25 :
			case 26 :
			case 27 :
			case 28 :
			case 29 :
			case 31 :
			case 32 :
				useEnvelope = false;
				break;
		}
		// The envelope is recomputed here so that setGeometry and setSpatialRelation may be called
		// in either order.
		if (useEnvelope && geometry != null)
		{
			this.searchEnvelope = geometry.getEnvelopeByRef();
			if (!BaseDataset.loopGuard)
			{
				return;
			}
		}
		this.searchEnvelope = null;
	}

	/* see SpatialFiler */
	public Envelope getSearchEnvelopeByRef()
	{
		return this.searchEnvelope;
	}

	/**
	 * Returns the search relation that defines the spatial relationship between the search geometry and the results of the search.
	 * One of the relations defined in {@link com.esri.mo.data.feat.SpatialFilter}.
	 * @return ints
	 */
	public int getSpatialRelation()
	{
		return spatialRelation;
	}

	/* see QueryFilter */
	public void fromAXL(QueryElement axl, Fields fields) throws IOException
	{
		if (axl == null || fields == null)
		{
			throw new IllegalArgumentException();
		}
		if (!(axl instanceof SpatialQueryElement))
		{
			throw new IllegalArgumentException();
		}
		super.fromAXL(axl, fields);

		// Only the first spatial filter is read, for both its relation and its geometry.
		SpatialFilterElement[] sfe = ((SpatialQueryElement)axl).getSpatialFilters();
		if (sfe.length > 0)
		{
			this.setSpatialRelation(sfe[0].getSpatialRelation());
			GeometryElement ge = sfe[0].getGeometry();
			if (ge != null)
			{
				this.setGeometry(ge.createGeometryFromAXL());
			}
		}
	}

	/* see QueryFilter */
	public QueryElement toAXL(XmlDocument axl) throws IOException
	{
		if (axl == null)
		{
			throw new IllegalArgumentException();
		}
		SpatialQueryElement e = (SpatialQueryElement)axl.createElement("SPATIALQUERY");
		// A tag the document cannot create is reported as IncompleteDictionaryException.
		if (e == null)
		{
			throw new IncompleteDictionaryException();
		}
		populateAXL(e);
		// Without a geometry, the query is written with no spatial filter.
		if (getGeometry() != null)
		{
			writeSpatialFilter(axl, e);
		}
		return e;
	}

	private final void writeSpatialFilter(XmlDocument axl, SpatialQueryElement e) throws IOException
	{
		FeatureGeometry g = getGeometry();
		SpatialFilterElement sfe = (SpatialFilterElement)axl.createElement("SPATIALFILTER");
		e.addSpatialFilter(sfe);
		sfe.setSpatialRelation(getSpatialRelation());
		sfe.setGeometry(g.toAXL(axl));
	}
}
