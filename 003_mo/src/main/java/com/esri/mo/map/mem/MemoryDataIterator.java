/*
 * Iterates a memory selectable's selection map by key and returns, for each key, the data the
 * selectable looks up for it. remove deletes the current key from the map through its key-set
 * view.
 */
package com.esri.mo.map.mem;

import java.util.Iterator;

final class MemoryDataIterator implements Iterator {

    private final MemorySelectable selectable;
    Iterator iterator;

    public void remove() {
        iterator.remove();
    }

    public Object next() {
        return selectable.get((Comparable) iterator.next());
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    /**
     * The search hint is accepted but not used.
     */
    MemoryDataIterator(MemorySelectable selectable, SearchHint hint) {
        this(selectable);
    }

    private MemoryDataIterator(MemorySelectable selectable) {
        this.selectable = selectable;
        iterator = MemorySelectable.getSelectionMap(this.selectable).keySet().iterator();
    }
}
