/*
 * Wraps an SDE query as a cursor that reads one feature ahead. Construction and each peek fetch
 * the next row, build an SdeFeature from it with a geometry builder chosen by the feature class's
 * type, and store it in _next, where null marks the end.
 */
package com.esri.mo.client.sde;

import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.util.MessageCentre;
import com.esri.sde.sdk.client.SeColumnDefinition;
import com.esri.sde.sdk.client.SeQuery;
import com.esri.sde.sdk.client.SeRow;
import com.esri.sde.sdk.geom.GeometryFactory;

/**
 * Cursor over the features fetched by an SDE query.
 */
class SdeCursor extends BaseCursor
{
	private SeQuery query;

	private BaseFields fields;

	private SeColumnDefinition[] columns;

	private SdeFeatureClass featureClass;

	private GeometryFactory geometryFactory;

	SdeCursor( SdeFeatureClass featureClass,
			SeQuery query,
			SeColumnDefinition[] columns,
			BaseFields fields) {
		this.featureClass = featureClass;
		this.query = query;
		this.columns = columns;
		this.fields = fields;
		this.geometryFactory = SdeGeometryFactories.createBuilder( featureClass.getFeatureType() );
		// Prefetches so that _next holds the first feature before any caller reads from the
		// cursor.
		peek();
	}

	public void dispose()
	{
		if ( query != null )
		{
			try
			{
				query.close();
			}
			catch (Exception e)
			{
				logError( e );
			}
			// Nulling the query makes a second dispose do nothing.
			query = null;
		}
	}

	private void logError( Exception e )
	{
		MessageCentre.get().log( this, e );
	}

	protected void peek()
	{
		SdeFeature f = null;
		boolean retry = true;
		while ( retry )
		{
			retry = false;
			try {
				SeRow row = query.fetch();
				if ( row != null )
				{
					try {
						f = new SdeFeature( geometryFactory, featureClass, row, columns, fields );
					} catch (SdeInvalidValueError e) {
						// skip rows whose shape type the builder rejects
						retry = true;
					}
				}
			} catch (Exception e) {
				logError( e );
				// Any fetch or build failure ends the cursor: the query is closed and _next
				// becomes null.
				dispose();
				f = null;
			}
		}
		this._next = f;
	}
}
