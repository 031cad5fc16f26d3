package com.esri.mo.data.cache;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Data;
import com.esri.mo.util.Channel;

/**
 * Cursor that gets data off of a channel as it is available.
 */
final class ChannelCursor implements Cursor {
	private final ScaleCache owner;
	private SearchTask search;

	private Channel channel;

	/**
	 * Leaves the search thread and channel untouched.
	 */
	public void dispose() {

	}

	/**
	 * Items arrive as the SearchTask puts them. The end comes when that task or the last feeder
	 * closes the channel.
	 */
	public Data next() {
		return (Data)channel.next();
	}

	public boolean hasMore() {
		return channel.hasNext();
	}

	ChannelCursor(ScaleCache owner_, Channel channel_, SearchTask search_) {
		owner = owner_;
		channel = channel_;
		search = search_;
	}
}
