package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;

import java.util.EventObject;

/**
  **********************************************************************************
  *This is the event object that is sent from data that needs to interface with
  *the map display.  It contains one of several cause IDs, a reference to the
  *data source and possibly an envelope for the target of the message.
  **********************************************************************************
**/

public class DataEvent extends EventObject {

  /*****************************************************************************
  *a message sent when the processing of a new dataset has begun and something needs
  *to be presented on the screen that it started processing
  *****************************************************************************/
  public static final int BEGUN = 1;

  /*****************************************************************************
  *a message sent when a new batch of data has arrived to be added to the drawing
  *queues
  *****************************************************************************/
  public static final int NEWDATA = 2;

  /*****************************************************************************
  *a message sent when a dataset has completed processing data to the draw cache
  *****************************************************************************/
  public static final int COMPLETED = 3;

  /*****************************************************************************
  *a message sent when a dataset has decided to cancel from further processing
  *****************************************************************************/
  public static final int CANCELLED = 4;

  /*****************************************************************************
  *a message sent when a dataset has been poured into a single queue for draw
  *order management
  *****************************************************************************/
  public static final int GROUPED = 5;

  /**
   * The id is one of the constants above, but no check is made, so other values are accepted.
   */
  private int id;
  private Envelope envelope;
  private MapDataset dataset;

  /*****************************************************************************
  *this string version is just for debug information
  *@return string text
  *****************************************************************************/
  public String toString() {

    StringBuffer buff = new StringBuffer("[");
    buff.append(getDataset().getName()).append(": ");
    // Ids outside BEGUN to GROUPED add no name here, and a dataset without a name still needs
    // getDataset to be non-null.
    switch (getID()) {

      case BEGUN:

        buff.append("BEGUN");
        break;

      case NEWDATA:

        buff.append("NEWDATA");
        break;

      case COMPLETED:

        buff.append("COMPLETED");
        break;

      case CANCELLED:

        buff.append("CANCELLED");
        break;

      case GROUPED:

        buff.append("GROUPED");
        break;

    }
    if (getEnvelope() != null) {
      buff.append(", ").append(getEnvelope().toString());
    }
    buff.append("]");
    return buff.toString();
  }

  /*****************************************************************************
  *a data event about a source that may have an envelope around it of informal
  *@param dataset the target dataset
  *@param id the type of the data event
  *@param envelope the envelope for the event
  *****************************************************************************/
  public DataEvent(MapDataset dataset, int id, Envelope envelope) {
    // The envelope is optional and stays null when the two-argument constructor is used.
    this(dataset, id);
    this.envelope = envelope;
  }

  /*****************************************************************************
  *a new data event about a source that may indicate a data event
  *****************************************************************************/
  public DataEvent(MapDataset dataset, int id) {
    // The source of the event and the dataset are always the same object.
    super(dataset);
    this.dataset = dataset;
    this.id = id;
  }

  /*****************************************************************************
  *if there was an envelope, then there will be one here that was sent for reference
  *@return the envelope value
  *****************************************************************************/
  public Envelope getEnvelope() {
    return envelope;
  }

  /*****************************************************************************
  *the id that was sent for this particular event
  *@return the id
  *****************************************************************************/
  public int getID() {
    return id;
  }

  /*****************************************************************************
  *get the dataset that sent this event for verification
  *@return the dataset that sent the message
  *****************************************************************************/
  public MapDataset getDataset() {
    return dataset;
  }

};
