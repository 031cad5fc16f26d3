package com.esri.mo.ui.bean;

import java.util.EventListener;

/**
 * Receives the changes of a Spinner's value.
 */
public interface SpinnerListener extends EventListener {

	/**
	 * Called when the value was changed by the spinner's arrows or text field.
	 */
	public void SpinnerEvent(SpinnerEvent e);

	/**
	 * Called when the value was set by the program (setValue).
	 */
	public void dataChanged(SpinnerEvent e);
}
