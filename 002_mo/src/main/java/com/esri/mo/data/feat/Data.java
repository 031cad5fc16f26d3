package com.esri.mo.data.feat;

/**
 * An empty interface used as base type for all data items (features, table rows, etc.).
 * @see com.esri.mo.data.feat.Identifiable
 * @see com.esri.mo.data.feat.Spatial
 * @see com.esri.mo.data.feat.Feature
 * @see com.esri.mo.data.feat.Row
 */
public interface Data
{
}
