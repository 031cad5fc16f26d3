package com.esri.mo.data.cache;

import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.Data;
import com.esri.mo.data.omc.Cache;
import com.esri.mo.util.Channel;

/**
 * A cursor that reads ahead one item from a channel.
 */
final class PeekCursor extends BaseCursor {
	private final Cache owner;
	private CacheTask task;
	private Channel channel;

	/**
	 * Reads one item ahead. _next is null once the channel has no more items, and that null marks
	 * the end.
	 */
	protected void peek() {
		_next = null;
		if (channel.hasNext()) {
			_next = (Data)channel.next();
		}
	}

	/**
	 * Disposes of the cursor and stops its task.
	 */
	public void dispose() {
		// Repeated calls do nothing once the task has been stopped.
		if (task == null) {
			return;
		}
		task.stop();
		task = null;
	}

	PeekCursor(Cache owner_, Channel channel_, CacheTask task_) {
		owner = owner_;
		channel = channel_;
		task = task_;
		// Read ahead now so the first item is ready before the first call.
		peek();
	}
}
