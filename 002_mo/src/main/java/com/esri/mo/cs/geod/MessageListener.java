/*
 * Callback taking a sender, a message string and one data object or an array.
 */
package com.esri.mo.cs.geod;

public interface MessageListener {
	void receiveMessage(Object sender, String message, Object data);

	void receiveMessage(Object sender, String message, Object[] data);
}
