package com.esri.mo.data.feat;

/**
 * A <code>BaseFilterCursor</code> iterates a <code>Cursor</code>, 
 * optionally applying a filter criterion through the <i>accept()</i> method.
 */
public abstract class BaseFilterCursor extends BaseCursor {

	/**
	 * Constructs an empty <code>BaseFilterCursor</code>.
	 */
	public BaseFilterCursor() {
	}

	/**
	 * The filter criterion that is applied to <i>next()</i> in order
	 * to decide whether the element should be considered part of the cursor.
	 *
	 * @param data  The Data under consideration of the cursor
	 * @return <i>true</i> if the Data is accepted as part of the cursor, 
	 * 		<i>false</i> otherwise.
	 */
	protected abstract boolean accept(Data data);
	
	/**
	 * Reads <i>_cursor.next()</i> until either the end of <i>_cursor</i> is reached, 
	 * or accept(data) is satisfied.
	 *
	 * @see #accept(Data)
	 */
	protected void peek() {
		// The previous candidate is discarded first, so a null _next after this call means the
		// underlying cursor is exhausted.
		_next = null;
		for(;;) {
			if(!_cursor.hasMore()) {
				_next = null;
				return;
			} else {
				_next = _cursor.next();
			}
			// Rejected elements are skipped silently; the loop only ends on an accepted element or
			// the end of _cursor.
			if(accept(_next)) break;
		}
	}

	/**
	 * Subclasses must assign this before calling peek() or dispose(), since neither checks it for
	 * null.
	 */
	protected Cursor _cursor;
	
	/**
	 * Closes the underlying Cursor.
	 */
	public void dispose() {
		_cursor.dispose();
	}
}
