/*
 * Presents one layer of an AEWeb service as a feature class whose only query is an identify at a
 * point. The field list comes from the record set passed to the constructor. search takes the
 * center of a spatial filter's envelope, turns it into a pixel on the client's current map image,
 * and asks the server to identify the layer's feature at that pixel.
 */
package com.esri.mo.client.mo;

import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.map.img.BaseFeatureClassProxy;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.IteratorCursor;
import com.esri.mo.util.MessageCentre;

import java.awt.geom.RectangularShape;
import java.io.IOException;
import java.util.LinkedList;

final class AEWebFeatureClass extends BaseFeatureClassProxy {
	private final AEWeb aeWeb;

	AEWebFeatureClass(AEWeb aeWeb,String name,int type,AERecordSet result) throws IOException {
		super(name,type);
		this.aeWeb = aeWeb;

		setFields(AEWeb.toFields(this.aeWeb,result));
	}

	public Cursor search(QueryFilter filter) {
		Cursor cursor = new EmptyCursor();

		// Attribute queries are not supported: a filter that is not a SpatialFilter, or one with a
		// where clause, gets an empty cursor.
		if (!(filter instanceof SpatialFilter) || filter.getWhereClause()!=null) return cursor;

		SpatialFilter spatialFilter = (SpatialFilter)filter;

		// Turning world coordinates into screen coordinates needs both the client's extent and its
		// image size, so a missing one means nothing is searched.
		if (AEWeb.client(aeWeb).getExtent()==null) return cursor;
		if (AEWeb.client(aeWeb).getImageSize()==null) return cursor;

		RectangularShape rs = spatialFilter.getGeometry().getEnvelope();

		// Only the envelope's center is used. For example, an envelope from (0,0) to (10,4) is
		// identified at (5,2).
		double centerX = rs.getCenterX();
		double centerY = rs.getCenterY();

		Point worldPoint = new Point(centerX,centerY);

		Transform transform = BaseDisplayTransform.create(AEWeb.toExtent(aeWeb, AEWeb.client(aeWeb).getExtent()),
				AEWeb.client(aeWeb).getImageSize());

		java.awt.Point screenPoint = new java.awt.Point();
		// setLocation rounds the transformed double coordinates to whole pixels.
		screenPoint.setLocation(transform.transform(worldPoint,null));

		try {
			AERecordSet result = 
					AEWeb.client(aeWeb).AEIdentify(getName(), screenPoint.x, screenPoint.y);

			// At most one feature is returned, built from the whole record set. Any failure is
			// logged and the empty cursor is returned.
			if (result.getCount()>0) {
				BaseFeature feature = AEWeb.toFeature(aeWeb,result);
				LinkedList features = new LinkedList();
				features.add(feature);

				cursor = new IteratorCursor(features.iterator());
			}
		} catch (Exception ex) {
			MessageCentre.get().log(this,ex);
		}

		return cursor;
	}
}
