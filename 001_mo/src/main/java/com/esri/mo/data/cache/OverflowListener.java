/*
 * When the disk cache reports an overflow, adds a new OverflowTask to the tile cache's pending
 * list and asks the thread pool to run it after the task that was last in that list.
 */
package com.esri.mo.data.cache;

import com.esri.mo.data.odb.DiskCacheListener;
import com.esri.mo.sys.tp.ThreadPool;

import java.util.LinkedList;

/* Listener that schedules an overflow task after the pending ones. */
final class OverflowListener implements DiskCacheListener {
	private final TileCache tileCache;

	OverflowListener(TileCache tileCache_, CacheArgMarker marker) {
		this(tileCache_);
	}

	private OverflowListener(TileCache tileCache_) {
		tileCache = tileCache_;
	}

	public final synchronized void overflow() {
		OverflowTask task = new OverflowTask(tileCache, null);
		OverflowTask lastTask = null;

		LinkedList queue = tileCache.getPendingTasks();
		// With no pending task, lastTask stays null.
		if (tileCache.getPendingTasks().size() > 0) {
			lastTask = (OverflowTask)queue.getLast();
		}
		queue.add(task);
		ThreadPool.get().executeAfter(task, lastTask);
	}
}
