package com.esri.mo.data.omc;

import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.QueryFilter;

/**
 * The query for retrieving a tile: a spatial filter on the tile polygon with
 * the fields of the tree level.
 *  
 */

final class RetrieveQuery implements RemoteQuery {
  
  private final RetrieveTask retrieval;
  private BaseSpatialFilter filter;

  public Object getUserObject() {
      return RetrieveTask.getUserObject(retrieval);
  }
  
  /**
   * Cancel the RetrieveQuery.
   */
  public void cancel() {
    // Cancelling only sets a flag, which the retrieval loop checks between features.
    RetrieveTask.setCancelled(retrieval,true);
  }
  
  /**
   * Get the  QueryFilter.
   */
  public QueryFilter getQueryFilter() {
    return filter;
  }
  
  /**
   * get the scale.
   */
  public double getScale() {
    return RetrieveTask.getTree(retrieval).getScale();
  }
  
  /**
   * Creates a new instance of RetrieveQuery.
   * @param ra The RetrieveTask.
   */
  RetrieveQuery(RetrieveTask ra) {
    retrieval = ra;

    filter = new BaseSpatialFilter();
    filter.setSubFields(RetrieveTask.getTree(retrieval).getFields());
    filter.setGeometry(RetrieveTask.getTile(retrieval).toPolygon());
    // The spatial relation code is passed through as the literal 1.
    filter.setSpatialRelation(1);
  }
}
