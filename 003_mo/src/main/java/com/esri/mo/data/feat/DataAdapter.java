package com.esri.mo.data.feat;

/******************************************************************************
 ** This is a adapter for handling data events.  This is normally used when it
 ** is necessary to implement the data listener interface but only interested
 ** in a single event.
 *****************************************************************************/


public class DataAdapter implements DataListener {

  /****************************************************************************
   ** message sent when the drawing of a layer has completed to the draw cache
   *****************************************************************************/

  public void grouped(DataEvent event) {
  }

  /*****************************************************************************
   ** a message sent when a dataset has decided to cancel from further processing
   ****************************************************************************/

  public void cancelled(DataEvent event) {
  }

  /****************************************************************************
   ** a message sent when a dataset has completed processing data
   *****************************************************************************/

  public void completed(DataEvent event) {
  }

  /*****************************************************************************
   ** message sent when a new batch of data has arrived
   *****************************************************************************/

  public void newData(DataEvent event) {
  }

  /*****************************************************************************
   ** a message sent when the processing of a dataset has begun
   *****************************************************************************/

  public void begun(DataEvent event) {
  }
}
