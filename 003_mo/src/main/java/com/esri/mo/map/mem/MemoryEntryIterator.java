/*
 * Walks a memory searchable's id-to-entry map in ascending id order and returns each entry's
 * wrapped spatial object rather than the entry itself. remove deletes the current pair from that
 * map.
 */
package com.esri.mo.map.mem;

import java.util.Iterator;
import java.util.Map;

final class MemoryEntryIterator implements Iterator {

    private final MemorySearchable searchable;
    Iterator iterator;

    public void remove() {
        iterator.remove();
    }

    public Object next() {
        Map.Entry entry = (Map.Entry) iterator.next();
        SpatialEntry spatialEntry = (SpatialEntry) entry.getValue();
        return spatialEntry.spatial;
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    /**
     * The data hint is accepted but not used.
     */
    MemoryEntryIterator(MemorySearchable searchable, DataHint hint) {
        this(searchable);
    }

    private MemoryEntryIterator(MemorySearchable searchable) {
        this.searchable = searchable;
        iterator = MemorySearchable.getDataById(this.searchable).entrySet().iterator();
    }
}
