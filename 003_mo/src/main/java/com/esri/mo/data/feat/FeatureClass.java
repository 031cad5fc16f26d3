package com.esri.mo.data.feat;

/****************************************************************************
 * This is the container for a class of features sharing a geometry type and
 * a set of fields.
 ****************************************************************************/


public interface FeatureClass extends MapDataset, Table {


  /*****************************************************************************
   * the field that holds the geometry of the features
   ****************************************************************************/

  public Field getShapeField();


  /*****************************************************************************
   * request the type of geometry that this feature class expects
   ****************************************************************************/

  public int getFeatureType();


}
