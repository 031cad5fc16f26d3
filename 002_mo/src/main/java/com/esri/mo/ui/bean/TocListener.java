package com.esri.mo.ui.bean;

import java.util.EventListener;

/**
 * Receives the events of a Toc (see Toc.addTocListener).
 */
public interface TocListener extends EventListener {

	/**
	 * Called for every event of the Toc: a layer shown or hidden through its check box, a legend
	 * clicked (and selected or deselected).
	 */
	public void tocChanged(TocEvent e);
}
