package com.esri.mo.data.feat;

/*****************************************************************************
 ** This is the basic Dataset interface for lists of information organized in
 ** some form of characteristics, whether it be spatial, temporal or other.
 ****************************************************************************/

public interface Dataset {


  /****************************************************************************
   ** the workspace contains information on how to find this information, but
   ** is managed from a Workspace set of options
   ** @return the workspace
   ****************************************************************************/

  public Workspace getWorkspace();

  /***************************************************************************
   ** this is that user identification information for the Dataset
   ** @return the name of the dataset
   ***************************************************************************/

  public String getName();


}
