/*
 * Cursor over a memory selectable that walks an iterator of keys and looks up each key through the
 * selectable to produce the next data item. Disposal has nothing to release.
 */
package com.esri.mo.map.mem;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Data;

import java.util.Iterator;

final class MemoryCursor implements Cursor {

    private final MemorySelectable selectable;
    private Iterator iterator;

    public void dispose() {
        //no need to cleanup in this case		
    }

    public Data next() {
        return selectable.get((Comparable) iterator.next());
    }

    public boolean hasMore() {
        return iterator.hasNext();
    }

    MemoryCursor(MemorySelectable selectable, Iterator iterator) {
        this.selectable = selectable;
        this.iterator = iterator;
    }
}
