package com.esri.mo.util;

import java.util.EventObject;

/**
 * An event describing a MessageCentre message.
 */
public class MessageEvent extends EventObject {

	public static final int EXCEPTION = 0;
	public static final int MESSAGE = 1;

	/**
	 * For an EXCEPTION event level stays 0, the same as INFO.
	 */
	private int id, level;
	private String message;
	private Exception exception;

	/**
	 * Get the message level.
	 *
	 * @return message level
	 */
	public int getLevel() {
		return level;

	}

	/**
	 * Get the message.
	 *
	 * @return message
	 */
	public String getMessage() {
		return message;

	}

	/**
	 * Get the exception.
	 *
	 * @return exception
	 */
	public Exception getException() {
		return exception;

	}

	/**
	 * Get the type of event that occurred.
	 *
	 * @return event type, MESSAGE or EXCEPTION
	 */
	public int getId() {
		return id;

	}

	/**
	 * Construct a message event.
	 *
	 * @param source event source
	 * @param msg event message
	 * @param level message level
	 */
	public MessageEvent(Object source, String msg, int level) {
		super(source);
		this.id = MESSAGE;
		this.message = msg;
		this.level = level;

	}

	/**
	 * Construct an exception event.
	 *
	 * @param source event source
	 * @param e event exception
	 */
	public MessageEvent(Object source, Exception e) {
		super(source);
		this.id = EXCEPTION;
		// message stays null for an exception event.
		this.exception = e;

	}
}
