package com.esri.mo.util;

import java.util.EventListener;

/** The MessageListener is an interface which must be implemented by classes which require
  * to receive callbacks on messages and exceptions from the MessageCentre.
  * @see com.esri.mo.util.MessageCentre
  * @see com.esri.mo.util.MessageEvent
  */
public interface MessageListener extends EventListener
{
  /** Receives notifications of exceptions raised by objects
   * which supply their callbacks to the MessageCentre instance
   * which has received the exception.
   * @param ev The event encapsulating the exception.
   */
  public void exception( MessageEvent ev );

  /** Receives notifications of messages raised by objects
   * which supply their callbacks to the MessageCentre instance
   * which has received the message.
   * @param ev The event encapsulating the message.
   */
  public void message( MessageEvent ev );
}
