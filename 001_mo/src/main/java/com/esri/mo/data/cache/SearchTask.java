package com.esri.mo.data.cache;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.Data;
import com.esri.mo.data.spatialindex.SpatialNode;
import com.esri.mo.util.Channel;

/**
 * Task for finding data and keeping a reference count.
 */
final class SearchTask implements Runnable, DataSink {
	private final ScaleCache owner;
	/**
	 * One for the search itself plus the number of partial areas still feeding this sink. The
	 * channel closes when the count returns to zero.
	 */
	private int partialCounter = 1;

	private Channel channel;

	private Envelope envelope;

	public synchronized void close() {
		partialCounter--;
		if (partialCounter == 0) {
			channel.close();
		}
	}

	public synchronized void incrementPartialCounter() {
		partialCounter++;
	}

	public void addData(Data data) {
		channel.put(data);
	}

	public void run() {
		SpatialNode node = new SpatialNode(envelope);
		owner.search(node, this);
		// The search gives up its own count; with no partial areas left, the channel closes here.
		// Otherwise the last feeder's close() closes it.
		close();
	}

	SearchTask(ScaleCache owner_, Envelope envelope_, Channel channel_) {
		owner = owner_;
		envelope = envelope_;
		channel = channel_;
		// Starts the search thread, so all fields must be assigned before this line.
		new Thread(this, "SearchThread").start();
	}
}
