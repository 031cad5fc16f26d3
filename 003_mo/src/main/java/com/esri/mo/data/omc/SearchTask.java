package com.esri.mo.data.omc;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.Data;
import com.esri.mo.data.spx.SpatialNode;
import com.esri.mo.util.Channel;

/**
 *  SearchTask searches a TreeLevel on its own thread and puts the results
 * into a Channel:
 * 
 * <pre>
 *  start the search
 *  
 *  close the channel (pendingCount goes to 0)
 * </pre>
 * 
 */
final class SearchTask implements Runnable, DataSink {
	private Channel channel;
	private Envelope envelope;
	private final TreeLevel tree;
	private int pendingCount = 1;

	/**
	 * Each partial result calls close() once; the channel closes only when the last one does.
	 */
	public synchronized void close() {
		pendingCount--;
		if (pendingCount != 0) {
			return;
		}
		channel.close();
	}

	public synchronized void incrementPartialCounter() {
		pendingCount++;
	}

	public void addData(Data d) {
		channel.put(d);
	}

	public void run() {
		Thread t = Thread.currentThread();
		t.setName("Search" + t.getName());
		SpatialNode bb = new SpatialNode(envelope);
		tree.search(bb, this);
		// The search holds one count itself, so the channel stays open until the search and
		// every pending tile that took this sink have called close().
		close();
	}

	/**
	 * Creates a new instance of SearchTask and starts it.
	 * @param tl The TreeLevel
	 * @param env The envelope to search on.
	 * @param ch The Channel receiving the results.
	 */
	SearchTask(TreeLevel tl, Envelope env, Channel ch) {
		tree = tl;
		envelope = env;
		channel = ch;
		// The thread starts inside the constructor, so every field must be assigned before this
		// line.
		new Thread(this).start();
	}
}
