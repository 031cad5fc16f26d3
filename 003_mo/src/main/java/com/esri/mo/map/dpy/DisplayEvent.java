package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;

import java.util.EventObject;

/**
 * The DisplayEvent class passed to the DisplayListener contains information about the
 * event that occured, such as a starting, finishing, canceling, or a DisplayArea 
 * changing its extent.
 *
 */
public class DisplayEvent extends EventObject
{

  /**
   * Returns a string representation of this DisplayEvent.
   *
   * return
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer("DisplayEvent: "); //$NON-NLS-1$
    // Only the numeric id is printed; a FINISH event shows as "DisplayEvent: 2".
    buf.append(String.valueOf(eventId));
    return buf.toString();
  }

  /**
   * Returns the DisplayArea object that this event describes, if applicable.
   *
   * return
   */
  public DisplayArea getDisplayArea()
  {
    return displayArea;
  }

  /**
   * Returns the identifer for this event.
   *
   * @return
   */
  public int getID()
  {
    return eventId;
  }

  /**
   * Returns the Envelope of the Display associated with this DisplayEvent.
   *
   * @return
   */
  public com.esri.mo.cs.geom.Envelope getExtent()
  {
    return extent;
  }

  /**
   * Indicates that a display is starting a drawing operation.
   */
  public static final int START = 0;
  /**
   * Indicates that a display canceled an operation.
   */
  public static final int CANCEL = 1;
  /**
   * Indicates that a display completed an operation. For
   * example, this identifer can be sent when a drawing
   * process in a Display completes a draw.
   */
  public static final int FINISH = 2;
  /**
   * Indicates that a display of a DisplayArea has changed its extent.
   */
  public static final int EXTENT = 3;

  /**
   * Constructs a DisplayEvent with the associated envelope and event type.
   *
   * @param displayEnvelope
   * @param type
   */
  public DisplayEvent(com.esri.mo.cs.geom.Envelope displayEnvelope, int type)
  {
    // EventObject rejects a null source, so the envelope must not be null. This constructor leaves
    // displayArea null.
    super(displayEnvelope);
    extent = displayEnvelope;
    eventId = type;
  }

  /**
   * Constructs a DisplayEvent for a DisplayArea and Display event type.
   *
   * @param displayArea
   * @param type
   */
  public DisplayEvent(DisplayArea displayArea, int type)
  {
    // The source is the DisplayArea, which must not be null. This constructor leaves extent null,
    // so getExtent returns null for these events.
    super(displayArea);
    this.displayArea = displayArea;
    eventId = type;
  }

  /**
   * One of START, CANCEL, FINISH or EXTENT, each matching a DisplayListener method. It is stored
   * without being checked.
   */
  private int eventId;

  private Envelope extent;

  private DisplayArea displayArea;
}
