/*
 * A 300 ms Swing timer shared by legend listeners that runs only while listeners are attached:
 * attaching the first starts it, and detaching the last stops it.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ActionListener;

import javax.swing.Timer;

final class LegendTimer extends Timer {
	private final Legend legend;
	
	synchronized void detachListener(ActionListener listener) {
		removeActionListener( listener );
		if (listenerList.getListenerCount() == 0) {
			stop();
		}
	} 

	synchronized void attachListener( ActionListener listener) {
		if ( listenerList.getListenerCount() == 0) {
			start();
		}
		addActionListener(listener);
	}

	LegendTimer(Legend legend, ActionListener listener) {
		super(300, listener);
		this.legend = legend;
		// The Timer constructor has already registered a non-null listener, so a count of one
		// means one was supplied and the timer starts.
		if ( listenerList.getListenerCount() == 1 )
			start();
	}
}
