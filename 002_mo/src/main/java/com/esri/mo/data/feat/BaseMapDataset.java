package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;

/** 
 * This base class simplifies the implementation of <code>MapDataset</code>.  
 *
 *Provides base implementation 
 * of the data listener list and the event dispatching operation.
 */
public abstract class BaseMapDataset extends BaseGeoDataset implements MapDataset {
	public BaseMapDataset() {}

	/**
	 * Returns the list of <code>DataListener</code> objects that have been added to this dataset,
	 * creating it on first use.
	 *
	 * @return The list of registered <code>DataListeners</code>.
	 * @see #addDataListener
	 */
	private final DataListenerList getListeners()
	{
		 // The list is created lazily, so datasets without listeners never allocate one.
		 if (listeners == null)
			listeners = new DataListenerList();
		 return listeners;
	}

	/**
	 * Dispatches the <code>DataEvent</code> to all registered listeners.<p>
	 * This method can be used by subclasses who desire to send extra <code>DataEvents</code> to listeners beyond what is dispatched
	 * through the superclass.
	 *
	 * @param event The event object to send.
	 */
	public void dispatchEvent(DataEvent event) {
		// Not synchronized, unlike addDataListener, so events may be fired while another thread
		// registers a listener.
		getListeners().fireEvent(event);
	}

	/**
	 * Adds the listener to be notified of data events.
	 *
	 * @param listener A reference to the <code>DataListener</code> object.
	 */
	public synchronized void addDataListener(DataListener listener) {
		getListeners().add(listener);
	}

	/**
	 * Does nothing in this base implementation; listeners are not removed.
	 *
	 * @param listener A reference to the <code>DataListener</code> object to remove.
	 */
	public synchronized void removeDataListener(DataListener listener) {
	}

	/**
	 * Broadcasts an invalidate <code>DataEvent</code> to all listeners.
	 */
	public void invalidate() {
		// Event code 2 is what this class dispatches for an invalidate.
		dispatchEvent(new DataEvent(this, 2));
	}

	/**
	 * Fetches data for the given extent and level. This base implementation does nothing.
	 *
	 * @param extent    The envelope to return data for.
	 * @param minArea   The smallest area possible.
	 * @param visibleZ  The Z coordinate.
	 * @param timeout   Milliseconds until timeout.
	 */
	public void fetch(Envelope extent, double minArea, int visibleZ, int timeout){}

	/**
	 * Stays null until the first add or dispatch.
	 */
	private DataListenerList listeners = null;
}
