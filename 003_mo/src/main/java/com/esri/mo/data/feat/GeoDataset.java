package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;

/*****************************************************************************
 ** This the basic interface for a geographic data set.  That is to say that
 ** the data set is in some form of coordinate system and has an extent that is
 ** numerically and logically determinable from a list of members.
 ****************************************************************************/

public interface GeoDataset extends Dataset {

  /*****************************************************************************
   ** if the coordinate system has a different way to have parameters associated with it
   ** any undetermined information can be set by the dataset as a collection of name/value
   ** pairs answers
   ** @param coord the coordinate system information
   *****************************************************************************/

  public void setCoordSysInfo(String[] coord);

  /*****************************************************************************
   ** if the coordinate system has a different way to have parameters associated with it
   ** any undetermined information can be retrieved from this dataset by requesting it
   ** as a collection of name/value pairs
   **
   ** @return the coordinate system information
   *****************************************************************************/

  public String[] getCoordSysInfo();


  /*****************************************************************************
   ** request the geographic extent for all declared features
   ** @return the extent, or the largest envelope of all features
   *****************************************************************************/

  public Envelope getExtent();

}
