/*
 * Holds a selection of items for an image layer, along with the display area, sub layer snapshot
 * and buffer flag that describe how it is drawn. Items live in a hash table keyed by each item's
 * string form, so adding, removing, testing and fetching all go through toString. BaseImageServer
 * reads the display area and snapshot to build the tile for a selection or buffer image, so both
 * must be set before the set is passed there.
 */
package com.esri.mo.map.img;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.Searchable;
import com.esri.mo.data.feat.Selectable;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.dpy.DisplayArea;

import java.util.Hashtable;
import java.util.Iterator;

public class BaseImageSelectionSet implements SelectionSet {

    /**
     * Keys are toString values, so adding a second item with the same string replaces the first:
     * two items that both print as 7 leave one entry.
     */
    Hashtable items = new Hashtable();

    DisplayArea displayArea;
    SubLayerSnapshot subLayerSnapshot;

    boolean buffer;

    public DisplayArea getDisplayArea() {
        return displayArea;
    }

    public void setDisplayArea(DisplayArea displayArea) {
        this.displayArea = displayArea;
    }

    public SubLayerSnapshot getSubLayerSnapshot() {
        return subLayerSnapshot;
    }

    public void setBuffer(boolean buffer) {
        this.buffer = buffer;
    }

    public boolean hasBuffer() {
        return buffer;
    }

    public void setSubLayerSnapshot(SubLayerSnapshot subLayerSnapshot) {
        this.subLayerSnapshot = subLayerSnapshot;
    }

    public void clear() {
        items.clear();
    }

    public int size() {
        return items.size();
    }

    /**
     * Yields the string keys, not the stored items; pass a key to get to fetch the item itself.
     */
    public Iterator iterator() {
        return items.keySet().iterator();
    }

    public Selectable getTarget() {
        return null;
    }

    public void add(Comparable comparable) {
        items.put(comparable.toString(), comparable);
    }

    public void add(SelectionSet selectionSet) {
    }

    public void subtract(Comparable comparable) {
        items.remove(comparable.toString());
    }

    public void subtract(SelectionSet selectionSet) {
    }

    public void intersect(SelectionSet selectionSet) {
    }

    /**
     * A null argument, or one whose toString throws, gives false instead of an exception.
     */
    public boolean in(Comparable comparable) {
        try {
            return items.containsKey(comparable.toString());
        } catch (Exception e) {
        }
        return false;
    }

    public Object clone() {
        return null;
    }

    public void search(Searchable searchable) {
    }

    public Cursor search(QueryFilter queryFilter) {
        return null;
    }

    public SelectionSet select(QueryFilter queryFilter) {
        return null;
    }

    public Identifiable getData(Comparable comparable) {
        return null;
    }

    /**
     * Any object whose string form matches a key returns the stored item; a null argument throws
     * NullPointerException, since nothing catches it here.
     */
    public Comparable get(Comparable comparable) {
        return (Comparable) items.get(comparable.toString());
    }

    public Cursor getSelectedData(SelectionSet selectionSet) {
        return null;
    }
}
