package com.esri.mo.util;

import java.util.EventListener;

/**
 * The listener interface for receiving message events.
 *
 * @see com.esri.mo.util.MessageEvent
 */
public interface MessageListener extends EventListener {

	/**
	 * Called for events whose id is MESSAGE.
	 */
	public void message(MessageEvent evt);

	/**
	 * Called for events whose id is EXCEPTION.
	 */
	public void exception(MessageEvent evt);

}
