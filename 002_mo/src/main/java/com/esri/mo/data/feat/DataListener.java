package com.esri.mo.data.feat;

import java.util.EventListener;

/**
 * Listener interface for receiving data events from the map dataset. 
 * When a dataset is initializing, or has completed or cancelled initialization, 
 * or has received a new set of data, an event is fired and can be processed by a registered listener.
 * <p>To create the listener, extend the <code>DataAdapter</code> class or implement this interface directly.</p>
 * @see com.esri.mo.data.feat.DataEvent
 * @see com.esri.mo.data.feat.DataAdapter
 */
public interface DataListener extends EventListener
{
	/**
	 * Invoked when a dataset begins initialization.
	 */
	public void begun(DataEvent e);

	/**
	 * Invoked when a set of data has been read from the dataset.
	 */
	public void newData(DataEvent e);

	/**
	 * Invoked when dataset initialization is complete.
	 */
	public void completed(DataEvent e);

	/**
	 * Invoked when dataset initialization is cancelled.
	 */
	public void cancelled(DataEvent e);

	/**
	 * Invoked when data have been grouped. 
	 */
	public void grouped(DataEvent e);
}
