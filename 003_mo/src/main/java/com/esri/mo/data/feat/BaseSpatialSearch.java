package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;

public class BaseSpatialSearch {

  private BaseFeatureClass featureClass;

  /*****************************************************************************
   ** search for records matching the requested spatial filter
   ** @param filter the spatial filter
   ** @return a record cursor
   ** @exception Exception
   *****************************************************************************/

  public Cursor search(SpatialFilter filter) throws Exception {

    // The spatial search is a two-step pass: an envelope search narrows the candidates, then the
    // query filter cursor applies the exact relation and the where clause.
    if (filter == null) throw new IllegalArgumentException();

    Cursor cursor = searchEnvelope(filter.getSearchEnvelopeByRef(), filter);
    // A null result from the envelope search is passed on as null, not as an empty cursor.
    if (cursor == null) return null;
    return new BaseQueryFilterCursor(cursor, filter);
  }

  /*****************************************************************************
   ** search for records within the boundry of the specified envelope
   ** @param env the envelope bounds to which search
   ** @param filter the query filter
   ** @return a record cursor
   ** @exception Exception
   *****************************************************************************/

  public Cursor searchEnvelope(Envelope env, QueryFilter filter) throws Exception {

    // A null search envelope, as set for relations that cannot be narrowed, means the whole extent
    // of the feature class is searched.
    if (env == null) env = this.featureClass.getExtent();
    // An envelope copy is passed, so the feature class never receives the filter geometry's own
    // envelope.
    return this.featureClass.searchEnvelope(env.getEnvelope(), filter);
  }

  public BaseSpatialSearch(BaseFeatureClass featureClass) {

    if (featureClass == null) {
      throw new IllegalArgumentException();
    }
    this.featureClass = featureClass;

  }
}
