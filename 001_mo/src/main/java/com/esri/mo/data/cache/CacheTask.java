package com.esri.mo.data.cache;

/**
 * The task that fills the channel a PeekCursor reads from (in data.omc, the Cache's select task);
 * disposing the cursor stops it.
 */
interface CacheTask {
	/** Asks the task to put no more objects into the channel. */
	void stop();
}
