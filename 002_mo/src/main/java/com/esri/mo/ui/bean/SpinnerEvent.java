package com.esri.mo.ui.bean;

import java.util.EventObject;

/**
 * The change of a Spinner's value.
 */
public class SpinnerEvent extends EventObject {

	/**
	 * The value when the event was made; it stays fixed if the spinner changes later.
	 */
	private final int value;

	public SpinnerEvent(Spinner source, int value) {
		super(source);
		this.value = value;
	}

	public Spinner getSpinner() {
		return (Spinner) getSource();
	}

	/**
	 * The new value.
	 */
	public int getValue() {
		return value;
	}
}
