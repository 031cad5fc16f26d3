package com.esri.mo.ui.bean;

import java.util.EventListener;

/**
 * The generic Java bean Listener.
 */
public interface PickListener extends EventListener
{
	/**
	 * Call order follows the ids: BEGIN, then DATA per layer result, then END.
	 */
	public void beginPick(PickEvent e);
	public void foundData(PickEvent e);
	public void endPick(PickEvent e);
}
