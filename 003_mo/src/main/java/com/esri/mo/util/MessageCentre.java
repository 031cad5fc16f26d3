package com.esri.mo.util;

/**
 * An event centre for handling messages.
 * <P>
 * A single shared instance is reached through <code>get</code>.
 */
public class MessageCentre {

	/**
	 * Levels rise with severity, from DEBUG at -1 to ERROR at 2.
	 */
	public static final int DEBUG = -1;
	public static final int INFO = 0;
	public static final int WARN = 1;
	public static final int ERROR = 2;

	private MessageMulticaster multicaster;

	private static MessageCentre instance;

	/**
	 * Log an exception.
	 *
	 * @param obj source of the message
	 * @param e exception    
	 */
	public void log(Object obj, Exception e) {
		// The source is required because EventObject rejects a null source.
		if (obj == null) {
			throw new IllegalArgumentException();
		}

		MessageEvent evt = new MessageEvent(obj, e);
		// Listeners are reached through the multicaster, asynchronously by default.
		multicaster.fireEvent(evt);

	}

	/**
	 * Log a message.
	 *
	 * @param obj source of the message
	 * @param msg message
	 * @param level message level
	 */
	public void log(Object obj, String msg, int level) {
		if (obj == null) {
			throw new IllegalArgumentException();
		}

		MessageEvent evt = new MessageEvent(obj, msg, level);
		multicaster.fireEvent(evt);

	}

	/**
	 * Does nothing; listeners are dropped automatically once
	 * they are no longer referenced.
	 *
	 * @param l listener to remove
	 */
	public void removeMessageListener(MessageListener l) {
	}

	/**
	 * Add a MessageListener to receive notification of messages.
	 * Listeners are held weakly, so the caller must keep a reference
	 * to a listener for as long as it should receive messages.
	 *
	 * @param l listener to add
	 */
	public void addMessageListener(MessageListener l) {
		// Only weakly held, so a listener created inline may stop receiving messages.
		multicaster.add(l);

	}

	/**
	 * Construct a new centre.
	 */
	private MessageCentre() {
		multicaster = new MessageMulticaster();

	}

	/**
	 * Get the message centre.
	 *
	 * @return the message centre
	 */
	public static MessageCentre get() {
		// Lazy creation is unsynchronized, so concurrent first calls may build separate centres.
		if (instance == null) {
			instance = new MessageCentre();

		}
		return instance;

	}
}
