package com.esri.mo.util;

import java.util.EventObject;

/** The MessageEvent encapsulates a message sent to the MessageCentre.
 * @see com.esri.mo.util.MessageCentre
 * @see com.esri.mo.util.MessageListener
 */
public class MessageEvent extends EventObject
{
  /**
   * Each constructor fills only one side: exception events leave message null and level 0, and
   * message events leave exception null.
   */
  private Exception exception;
  private int eventId;
  private String message;
  private int level;
  /** Exception type event. */
  static final public int EXCEPTION = 0;
  /** Message type event. */
  static final public int MESSAGE = 1;

  /** Constructs a new exception MessageEvent.
   * @param src The source provided by MessageCentre.
   * @param ex The exception to encapsulate.
   */
  public MessageEvent( Object src, Exception ex )
  {
    super( src );
    // Listeners should test getId before reading the level, because an exception event reports
    // level 0, the same value as MessageCentre.INFO.
    eventId = EXCEPTION;
    this.exception = ex;
  }

  /** Constructs a new message MessageEvent.
   * @param src The source provided by MessageCentre.
   * @param msg The message to encapsulate.
   * @param level The level of the message provided by MessageCentre.
   */
  public MessageEvent( Object src, String msg, int level )
  {
    super( src );
    eventId = MESSAGE;
    this.message = msg;
    this.level = level;
  }

  /** Retrieves the id for this event. Ids can either be MESSAGE or EXCEPTION.
  * @return the id
  */
  public int getId()
  {
    return eventId;
  }

  /** Get the exception associated with this event. This will return null
   * if the id for this event is not EXCEPTION.
   * @return The exception associated with this event.
   */
  public Exception getException()
  {
    return exception;
  }

  /** Gets the message associated with this event. This will return null
   * if the id for this event is not MESSAGE.
   * @return The message associated with this event.
   */
  public String getMessage()
  {
    return message;
  }

  /** Gets the message level associated with this event. This will return 0
   * if the id for this event is not MESSAGE.
   * @return the message level of this event.
   */
  public int getLevel()
  {
    return level;
  }
}
