package com.esri.mo.data.omc;

import com.esri.mo.data.feat.QueryFilter;

/**
 * The RemoteQuery interface is implemented by a single query to a RemoteFeatureClass.
 * It defines the parameters to a remote query.
 *
 * @see RemoteFeatureClass
 */
public interface RemoteQuery {

  /**
   * Return the scale that applies for this query.
   */
  double getScale();

  /**
   * Return the query filter that must be applied to the RemoteFeatureClass.
   */
  QueryFilter getQueryFilter();

  /**
   * Abort the operation.
   */
  void cancel();

  /**
   * Return the user object attached to this query.
   */
  Object getUserObject();
}
