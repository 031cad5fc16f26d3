/*
 * Defines a closed set of dataset kinds as shared instances: each public constant is a distinct
 * object with no state, so callers tell kinds apart by reference identity (==) rather than by any
 * value, and only these four kinds exist.
 */
package com.esri.mo.data.feat;

/*****************************************************************************
 ** Names of the different types of datasets that are supported
 ******************************************************************************/


public class DatasetType {

  /*****************************************************************************
   ** feature class
   *****************************************************************************/
  public static final DatasetType FEATURECLASS = new DatasetType();

  /*****************************************************************************
   ** tabular data set
   *****************************************************************************/
  public static final DatasetType TABLE = new DatasetType();

  /*****************************************************************************
   ** feature dataset that groups feature classes
   *****************************************************************************/
  public static final DatasetType FEATUREDATASET = new DatasetType();

  /*****************************************************************************
   ** an image server
   *****************************************************************************/
  public static final DatasetType IMAGESERVER = new DatasetType();

  /**
   * Private so no code outside this class can create more instances; the four constants stay the
   * only DatasetType objects, which keeps identity comparison reliable.
   */
  private DatasetType() {
  }

}
