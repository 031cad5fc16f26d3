package com.esri.mo.data.feat;

/** 
*This interface is used to describe a set of feature classes
*
**/

public interface FeatureDataset extends GeoDataset {
  /**
   * The index range is defined by the implementation.
   */
  FeatureClass getFeatureClass(int index) throws Exception;
  FeatureClass[] getFeatureClasses() throws Exception;
}
