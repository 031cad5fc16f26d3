package com.esri.mo.client.sde;

import com.esri.mo.data.feat.Dataset;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.util.MessageCentre;
import com.esri.sde.sdk.client.SeException;
import com.esri.sde.sdk.client.SeLayer;

import java.util.LinkedList;
import java.util.Vector;

/**
 * Represents one data source; the layers reachable through one SDE
 * connection.
 *
 */
class SdeWorkspace implements Workspace
{
	private SDE sde;

	/**
	 * Construct an SdeWorkspace given the layer source to use
	 * @param sde SDE layer source holding the connection to an SDE server 
	 */
	SdeWorkspace( SDE sde )
	{
		this.sde = sde;
	}

	/**
	 * Access the SDE object for this workspace
	 * @return SDE object
	 */
	SDE getSde()
	{
		return sde;
	}

	protected void finalize() throws Throwable
	{
		// The connection is closed when this workspace is finalized. Exceptions thrown from
		// finalize are ignored by the JVM.
		getSde().disconnect();
	}

	/**
	 * Access the name of this workspace.
	 * @return
	 *workspace name
	 */
	public String getName()
	{
		return getSde().getHost() + ":" + getSde().getInstance();
	}

	/**
	 * Return the name of every layer in this workspace.
	 * @return
	 *all layer names in workspace
	 */
	public String[] getDatasetNames()
	{
		// Returns null when the layer list cannot be fetched.
		Vector layers = null;
		String[] datasetNames = null;
		try
		{
			// The SeLayer class is loaded on first use and cached in sdeLayerClass.
			layers = getSde().getSeConnection().getList( (sdeLayerClass == null) ? (sdeLayerClass = loadClass( "com.esri.sde.sdk.client.SeLayer" )) : sdeLayerClass );
		}
		catch (SeException e)
		{
			handleException( e );
		}
		if ( layers != null )
		{
			datasetNames = new String[layers.size()];
			for ( int i = 0; i < layers.size(); i++ )
			{
				SeLayer layer = (SeLayer)layers.elementAt( i );
				datasetNames[i] = layer.getName();
			}
		}
		return datasetNames;
	}

	// each member is of the form: { layer name, spatial column }
	private String[][] getLayerNamesAndColumns()
	{
		Vector layers = null;
		String[][] layerNamesAndColumns = null;
		try
		{
			layers = getSde().getSeConnection().getList( (sdeLayerClass == null) ? (sdeLayerClass = loadClass( "com.esri.sde.sdk.client.SeLayer" )) : sdeLayerClass );
		}
		catch (SeException e)
		{
			handleException( e );
		}
		if ( layers != null )
		{
			layerNamesAndColumns = new String[layers.size()][2];
			for ( int i = 0; i < layers.size(); i++ )
			{
				SeLayer layer = (SeLayer)layers.elementAt( i );
				layerNamesAndColumns[i][0] = layer.getName();
				layerNamesAndColumns[i][1] = layer.getSpatialColumn();
			}
		}
		return layerNamesAndColumns;
	}

	/**
	 * Return one datset in this workspace.
	 * @param dsName
	 *workspace-relative dataset name
	 * @return
	 *dataset
	 */
	public Dataset getDataset( String dsName )
	{
		try
		{
			Vector layers = getSde().getSeConnection().getList( (sdeLayerClass == null) ? (sdeLayerClass = loadClass( "com.esri.sde.sdk.client.SeLayer" )) : sdeLayerClass );
			if ( layers != null )
			{
				for ( int i = 0; i < layers.size(); i++ )
				{
					SeLayer layer = (SeLayer)layers.elementAt( i );
					// Names match case-insensitively and the first match wins. The result is that
					// layer's first feature class, so points come before lines and polygons.
					if ( dsName.equalsIgnoreCase( layer.getName() ) )
					{
						return (new SdeDataset( this, layer )).getFeatureClasses()[0];
					}
				}
			}
		} catch (SeException e) {
			handleException(e);
		} catch (Exception e) {
			MessageCentre.get().log( this, e );
		}
		// Null when nothing matches or the lookup fails.
		return null;
	}

	private void handleException( SeException e )
	{
		System.out.println( "SDE getDatasets: " + e );
		// Errors -25 and -37 are only printed unless SDE.verbose is set. When it is set, they fall
		// through and are logged as well.
		switch ( e.getSeError().getSdeError() )
		{
			case (-37):
			case (-25):
				System.out.println( "SDE getDatasets: " + e );
				if (SDE.verbose == false) {
					return;
				}
			default:
				MessageCentre.get().log( this, e );
		}
	}

	/**
	 * Return every dataset in this workspace.
	 * @return
	 *all datasets in workspace
	 */
	public Dataset[] getDatasets()
	{
		Vector layers = null;
		try {
			layers = getSde().getSeConnection().getList( (sdeLayerClass == null) ? (sdeLayerClass = loadClass( "com.esri.sde.sdk.client.SeLayer" )) : sdeLayerClass );
		} catch (SeException e) {
			handleException(e);
		} catch (Exception e) {
			MessageCentre.get().log( this, e );
		}
		LinkedList datasets = new LinkedList();
		if ( layers != null )
		{
			// Walks the layers in reverse listing order. Each layer adds one entry per feature
			// class, and a layer that fails is logged and skipped.
			for ( int i = layers.size() - 1; i >= 0; i-- ) {
				SeLayer layer = (SeLayer)layers.elementAt( i );
				try {
					FeatureClass[] fcs = new SdeDataset(this, layer).getFeatureClasses();
					for (int k = 0; k < fcs.length; k++) {
						datasets.add(fcs[k]);
					}
				} catch (SeException e) {
					handleException(e);
				} catch (Exception e) {
					MessageCentre.get().log( this, e );
				}
			}
		}
		Dataset[] answer = new Dataset[datasets.size()];
		datasets.toArray( answer );
		return answer;
	}
	
	static Class sdeLayerClass = null;
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException e) { 
			// Rethrown unchecked, so callers need no ClassNotFoundException handling.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
