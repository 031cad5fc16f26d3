package com.esri.mo.data.feat;

import java.util.EventListener;

/**
  **********************************************************************************
  *This is the basic interface for receiving data event information from the
  *MapDisplay through the system.  The data is usually coming from the generic
  *Layer information being contained and does not refer to the map display directly.
  **********************************************************************************
**/

public interface DataListener extends EventListener {

  /*****************************************************************************
  *message sent when the drawing of a data set has completed into the layer image
  *@param event the specific data that triggered the event
  *****************************************************************************/
  public void grouped(DataEvent event);

  /*****************************************************************************
  *a message sent when the object holding the data has cancelled its processing
  *which may be a result of a fetch on another extent
  *@param event the specific data that triggered the event
  *****************************************************************************/
  public void cancelled(DataEvent event);

  /*****************************************************************************
  *a message sent when the data set has completed its fetch of information form
  *the external source.  This would be sent more for polling or ad-hoc fetching
  *@param event the specific data that triggered the event
  *****************************************************************************/
  public void completed(DataEvent event);

  /*****************************************************************************
  *a message sent when the object holding the data has flushed its contents and
  *is restarting to see new information
  *@param event the specific data that triggered the event
  *****************************************************************************/
  public void newData(DataEvent event);

  /*****************************************************************************
  *message sent when an object containing data has been initiated and is beginning
  *to provide some information
  *@param event the specific data that triggered the event
  *****************************************************************************/
  public void begun(DataEvent event);

}
