/*
 * Cursor over a selection set that reads its iterator of EmbeddedDataID entries one step ahead,
 * staging the next entry's data in _next.
 */
package com.esri.mo.data.feat;

import java.util.Iterator;

final class SelectionCursor extends BaseCursor
{
    private final DataSelectionSet selectionSet;
    private Iterator iterator;

    protected void peek()
    {
        // Cleared first, so an exhausted iterator leaves _next null, which marks the end.
        this._next = null;

        if (!this.iterator.hasNext()) {
            return;
        }

        this._next = ((EmbeddedDataID)this.iterator.next()).getData();
    }

    SelectionCursor(DataSelectionSet selectionSet, Iterator iterator)
    {
        this.selectionSet = selectionSet;
        this.iterator = iterator;
        peek();
    }
}
