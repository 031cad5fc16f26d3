/*
 * Declares a searchable layer bound to a MapDataset whose dataset can be swapped. Callers can
 * fetch its features for an extent and scale, search by envelope returning a Cursor over chosen
 * fields, and build a spatial filter from a geometry.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.MapDataset;

public abstract interface DatasetLayer extends SearchableLayer {
    public abstract MapDataset getDataset();

    public abstract void setDataset(MapDataset dataset);

    public abstract boolean isOpaque();

    public abstract void fetch(Envelope extent, double scale, int fetchLimit, int fetchDetail);

    public abstract Cursor search(Envelope geom, Fields subfields);

    public abstract BaseSpatialFilter createSpatialSearchFilter(FeatureGeometry geom, Fields subfields);
}
