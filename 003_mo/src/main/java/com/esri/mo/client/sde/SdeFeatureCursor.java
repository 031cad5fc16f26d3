/*
 * Reads features from an SDE query one row ahead. The constructor and each peek fetch a row, turn
 * it into an SdeRowFeature and store it in the inherited _next field. Rows whose shape is invalid
 * are skipped. When the query runs out, _next becomes null. On any other failure the error is
 * logged, the stream is closed and _next becomes null.
 */
package com.esri.mo.client.sde;

import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.util.MessageCentre;
import com.esri.sde.sdk.client.SeColumnDefinition;
import com.esri.sde.sdk.client.SeQuery;
import com.esri.sde.sdk.client.SeRow;
import com.esri.sde.sdk.client.SeStreamOp;
import com.esri.sde.sdk.geom.GeometryFactory;

class SdeFeatureCursor extends BaseCursor
{
	protected void peek()
	{
		SdeRowFeature feature = null;
		boolean tryAgain = true; // Skips rows whose shape is invalid.
		SeRow row = null;
		while (tryAgain)
		{
			tryAgain = false;
			try
			{
				row = query.fetch();
				if (row != null)
				{
					// InvalidRowException marks an invalid shape, so the loop fetches the next row
					// instead of stopping.
					try {feature = new SdeRowFeature(geometryFactory, featureClass, row, columnDefinitions, fields);}
					catch (InvalidRowException invalidRowException) {tryAgain = true;}
				}
			}
			catch (Exception exception)
			{
				logException(exception);
				// After this, query is null, so a later peek fails inside this same catch and sets
				// _next to null again.
				dispose();
				feature = null;
			}
		}
		_next = feature;
	}

	private void logException(Exception exception)
	{
		MessageCentre.get().log(this, exception);
	}

	public void dispose()
	{
		// Makes repeated calls harmless, including a call after a failed fetch has already closed
		// the stream.
		if (query == null)
			return;
		try {((SeStreamOp) query).close();}
		catch (Exception exception) {logException(exception);}
		query = null;
	}

	SdeFeatureCursor(SdeFeatureClass fls, SeQuery sQuery, SeColumnDefinition[] defs, BaseFields flds)
	{
		featureClass = fls;
		query = sQuery;
		columnDefinitions = defs;
		fields = flds;
		// One geometry factory, chosen from the feature type, serves every row. peek then loads
		// the first feature before any read.
		geometryFactory = GeometryFactoryProvider.createBuilder(featureClass.getFeatureType());
		peek();
	}

	private SdeFeatureClass featureClass;

	private SeQuery query;

	private SeColumnDefinition[] columnDefinitions;

	private GeometryFactory geometryFactory;

	private BaseFields fields;
}
