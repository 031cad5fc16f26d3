/*
 * Read-ahead cursor base: _next holds what next() returns, and the subclass's peek() must load the
 * following item or null.
 */
package com.esri.mo.data.feat;

public abstract class BaseCursor
implements Cursor {

	protected Data _next;
	
	protected abstract void peek();
	
	public boolean hasMore() {
		return _next != null;
	}
	
	public Data next() {

		Data f = _next;
		peek();
		return f;
	}

	@SuppressWarnings("deprecation")
	protected void finalize() {
		dispose();
	}

	public void dispose() {
	}

}
