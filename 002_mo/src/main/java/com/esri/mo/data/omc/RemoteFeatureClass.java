package com.esri.mo.data.omc;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.FeatureClass;

/**
 * Extends a regular FeatureClass with a retrieve method that fetches the
 * required data from a remote resource by a RemoteQuery.
 *
 * @see RemoteQuery
 */
public interface RemoteFeatureClass extends FeatureClass {

  /**
   * Retrieve data from the feature class.
   * <p>
   * All data required to produce the result to a query must be specified in the
   * query object.
   * @param query the query structure for the current request
   */
  Cursor retrieve(RemoteQuery query);

  /**
   * Return the scale that this RemoteFeatureClass models.
   */
  double getScaleBase();

  /**
   * Return the scaleFactor by which the size of a feature is changed for the next
   * lower quality level.
   */
  double getScaleFactor();

  /**
   * Return an identifier string for the FeatureClass.
   */
  String getIdentifier();

  /**
   * Enable/disable geometry generalising for all subsequent retrieve() calls.
   * @param enabled true for geometry simplification
   */
  void setGeneralizing(boolean enabled);

  /**
   * Reports the value last given to setGeneralizing.
   */
  boolean isGeneralizing();

  /**
   * Set if geometry retrieval is enabled.
   * @param enabled true for geometry data retrieval
   */
  void setGeometryEnabled(boolean enabled);

  /**
   * The field name under which the feature id of the remote service from
   * which the data was fetched is stored on the client side, or
   * <code>null</code> if no feature id is fetched.
   *
   * @return feature id field name (string), or null.
   */
  public String getRemoteFeatureIDField();
}
