package com.esri.mo.data.omc;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Data;
import com.esri.mo.util.Channel;

/**
 * A ChannelCursor isolates the SearchTask and Channel classes from the user.
 * 
 */
final class ChannelCursor implements Cursor {
 
	private SearchTask searchTask;
	
	private final TreeLevel tree;

	private Channel channel;

	public void dispose() {
		// Disposing counts as one close() on the search task, so the channel closes only if
		// nothing else is pending.
		searchTask.close();
	}

	public Data next() {
		// Whether this waits for the search thread depends on the Channel.
		return (Data) channel.next();
	}

	public boolean hasMore() {
		return channel.hasNext();
	}

	/**
	 * Creates a new instance of ChannelCursor.
	 * @param ch The Channel.
	 * @param st The SearchTask.
	 */
	ChannelCursor(TreeLevel tl, Channel ch, SearchTask st) {
		tree = tl;
		channel = ch;
		searchTask = st;
	}
}
