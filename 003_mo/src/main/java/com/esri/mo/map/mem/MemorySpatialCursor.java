/*
 * Cursor over spatial-index search results that reads one entry ahead. peek stores the next
 * entry's spatial object in the base cursor's _next, or null once the iterator is exhausted. The
 * constructor primes the first item, so a null iterator is rejected up front.
 */
package com.esri.mo.map.mem;

import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.Spatial;

import java.util.Iterator;

final class MemorySpatialCursor extends BaseCursor {

    private final MemorySearchable searchable;
    private Iterator iterator;

    protected void peek() {
        _next = null;
        if (!iterator.hasNext()) {
            return;
        } else {
            SpatialEntry entry = (SpatialEntry) iterator.next();
            _next = entry.spatial;
        }
    }

    MemorySpatialCursor(MemorySearchable searchable, Iterator iterator) {
        this.searchable = searchable;
        if (iterator == null) {
            throw new IllegalArgumentException();
        }
        this.iterator = iterator;
        peek();
    }
}
