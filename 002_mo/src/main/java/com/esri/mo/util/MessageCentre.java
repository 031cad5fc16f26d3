package com.esri.mo.util;

/**
  * The MessageCentre is a central message memechanism. The instance of this class can be used
  * to send/receive messages. The main principle of the instance is that any object which
  * registers a callback with the instance (using addMessageListener()) will receive any
  * exceptions or messages which are passed to the instance by this or another object.
  * The global instance is obtained using the get() method, which will instantiate
  * the global instance if it has not already been used.
  *
  * @see com.esri.mo.util.MessageListener
  */
public class MessageCentre
{
  /**
   * Created on the first call to get(); every later call returns the same instance.
   */
  private static MessageCentre instance;
  public static boolean loopFlag;
  /**
   * Every registered listener receives each event logged through this instance.
   */
  private MessageEventMulticaster listeners = new MessageEventMulticaster();

  /** Debug message level - not used for exceptions. */
  public static final int DEBUG = -1;
  /** Information message level - not used for exceptions. */
  public static final int INFO  = 0;
  /** Warning message level - not used for exceptions. */
  public static final int WARN  = 1;
  /** Error message level - used for both messages and exceptions. */
  public static final int ERROR = 2;

  /** Gets the single global instance.
   * @return The global instance.
   */
  public static MessageCentre get()
  {
    if( instance == null ) 
      instance = new MessageCentre();

    return instance;
  }

  /** Constructor for the MessageCentre. Use get() to obtain the global instance.
   */
  private MessageCentre()
  {
  }

  /** Adds an instance of MessageListener to the listeners to this message centre.
   * The listener will be used to receive messages and exceptions logged to this message centre.
   * @param l The listener to add.
   * @see com.esri.mo.util.MessageListener
   */
  public void addMessageListener( MessageListener l )
  {
    this.listeners.add( l );
  }

  /** Intended to remove an instance of MessageListener from the listeners
   * to this message centre. Currently does nothing.
   * @param l The listener to remove.
   */
  public void removeMessageListener( MessageListener l )
  {
  }

  /** Logs a message to the message centre. This will notify any listeners of the message.
   * @param source The object sending the message.
   * @param message The message to be sent.
   * @param level The message level. MessageCentre provided valid levels as static constants.
   * The user can also use their own levels.
   */
  public void log( Object source, String message, int level )
  {
    // A null source is rejected here with the same exception type EventObject would raise while
    // constructing the event.
    if( source == null )
      throw new java.lang.IllegalArgumentException();

    // message may be null and level is not checked, so any int reaches listeners unchanged.
    MessageEvent evt = new MessageEvent( source, message, level );
    listeners.fireEvent( evt );
  }

  /** Logs an exception to the message centre. This will notify any listeners of the message.
   * @param source The object sending the message.
   * @param exception The exception to be sent.
   */
  public void log( Object source, Exception exception )
  {
    if( source == null )
      throw new java.lang.IllegalArgumentException();

    // The exception itself is not checked for null and reaches listeners as given.
    MessageEvent evt = new MessageEvent( source, exception );
    listeners.fireEvent( evt );
  }
}
