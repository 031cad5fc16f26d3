package com.esri.mo.client.sde;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.FeatureDataset;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.util.MessageCentre;
import com.esri.sde.sdk.client.SeExtent;
import com.esri.sde.sdk.client.SeLayer;

/**
 * Represents one dataset in an SDE data source.
 */
class SdeDataset implements FeatureDataset
{
	/**
	 * Every feature class built by this dataset shares this layer.
	 */
	private SeLayer layer;

	private SdeWorkspace workspace;

	private String[] coordSysInfo = null;

	/**
	 * Construct an SDEDataset object given the workspace and layer to use
	 * @param workspace SdeWorkspace 
	 * @param layer SeLayer 
	 */
	SdeDataset( SdeWorkspace workspace,
			SeLayer layer ) {
		this.workspace = workspace;
		this.layer = layer;
	}

	public String[] getCoordSysInfo()
	{
		return coordSysInfo;
	}

	/**
	 * Stores the array reference given, without copying it.
	 */
	public void setCoordSysInfo( String[] coorSysinfo )
	{
		coordSysInfo = coorSysinfo;
	}

	/**
	 * Access the workspace of this dataset.
	 * @return
	 *workspace
	 */
	public Workspace getWorkspace()
	{
		return workspace;
	}

	/**
	 * Access the name of this dataset.
	 * @return
	 *dataset name
	 */
	public String getName()
	{
		try
		{
			// If the qualified name cannot be read, the error is logged and the unqualified name
			// is returned.
			return layer.getQualifiedName();
		}
		catch (Exception e)
		{
			MessageCentre.get().log( this, e );
			return layer.getName();
		}
	}

	/**
	 * Return the footprint of all the spatial features in this dataset.
	 * @return
	 *extent
	 */
	public Envelope getExtent()
	{
		// Envelope takes an origin plus width and height. Min (10, 20) and max (30, 50) give (10,
		// 20, 20, 30). An empty SDE extent gives an empty Envelope.
		SeExtent ext = layer.getExtent();
		if ( ext.isEmpty() )
		{
			return new Envelope();
		}
		else
		{
			return new Envelope( ext.getMinX(),
					ext.getMinY(),
					(ext.getMaxX() - ext.getMinX()),
					(ext.getMaxY() - ext.getMinY()));
		}
	}

	/**
	 * Return a feature class object that is capable of containing
	 * features of a particular type.
	 * @param ft
	 *type of features in feature class (0 point, 1 line, 2 polygon)
	 */
	public FeatureClass getFeatureClass( int ft ) throws Exception
	{
		// Only 0, 1 and 2 are valid. Any other type yields null, not an exception.
		switch ( ft )
		{
			case 0:
			case 1:
			case 2:
				return new SdeFeatureClass( this, layer, ft );
			default:
				return null;
		}
	}

	/**
	 * Return every feature class in this dataset.
	 * @return all feature classes in this dataset
	 */
	public FeatureClass[] getFeatureClasses() throws Exception
	{
		// One class per geometry kind the layer allows, always in the order point, line, polygon.
		// A layer allowing none gives an empty array.
		boolean pt = layer.isPoint();
		boolean ln = layer.isLine();
		boolean pl = layer.isPoly();
		if ( pt )
		{
			if ( ln )
			{
				if ( pl )
				{
					return new SdeFeatureClass[] {
							new SdeFeatureClass( this, layer, 0 ),
							new SdeFeatureClass( this, layer, 1 ),
							new SdeFeatureClass( this, layer, 2 )
					};
				}
				return new SdeFeatureClass[] {
						new SdeFeatureClass( this, layer, 0 ),
						new SdeFeatureClass( this, layer, 1 )
				};
			}
			if ( pl )
			{
				return new SdeFeatureClass[] {
						new SdeFeatureClass( this, layer, 0 ),
						new SdeFeatureClass( this, layer, 2 )
				};
			}
			return new SdeFeatureClass[] {
				new SdeFeatureClass( this, layer, 0 )
			};
		}
		if ( ln )
		{
			if ( pl )
			{
				return new SdeFeatureClass[] {
						new SdeFeatureClass( this, layer, 1 ),
						new SdeFeatureClass( this, layer, 2 )
				};
			}
			return new SdeFeatureClass[] {
				new SdeFeatureClass( this, layer, 1 )
			};
		}
		if ( pl )
		{
			return new SdeFeatureClass[] {
				new SdeFeatureClass( this, layer, 2 )
			};
		}
		return new SdeFeatureClass[] {};
	}
}
