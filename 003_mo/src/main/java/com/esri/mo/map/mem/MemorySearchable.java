/*
 * In-memory feature class that keeps each item twice, as one shared SpatialEntry: in a spatial
 * tree for envelope searches and in a map sorted by data id for lookups and iteration. Adding, and
 * removing by id, update both structures and reset the extent to the tree's envelope. getData
 * falls back to the map when the base class finds nothing. Add and remove by id are synchronized
 * on the instance.
 */
package com.esri.mo.map.mem;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseFeatureClass;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.Spatial;
import com.esri.mo.data.spx.BaseMutableTree;
import com.esri.mo.data.spx.MutableTree;

import java.util.Iterator;
import java.util.TreeMap;

public class MemorySearchable extends BaseFeatureClass {

    private MutableTree index;
    private TreeMap dataById;

    static TreeMap getDataById(MemorySearchable searchable) {
        return searchable.dataById;
    }

    /**
     * The filter argument is not applied; the cursor yields every entry the tree returns for the
     * envelope.
     */
    public Cursor searchEnvelope(Envelope envelope, QueryFilter filter) {
        Iterator iterator = index.search(envelope);

        return new MemorySpatialCursor(this, iterator);
    }

    public Identifiable getData(Comparable id) {

        Identifiable data = super.getData(id);
        if (data == null) {
            // Map lookup by id; entries are keyed by DataID, so the given id must be comparable
            // with those keys.
            SpatialEntry entry = (SpatialEntry) dataById.get(id);
            if (entry != null) {
                data = (Identifiable) entry.spatial;
            }
        }
        return data;
    }

    public synchronized void removeDataId(DataID id) {
        if (id != null) {
            // Removes from the map first, then uses the entry found to remove it from the tree. An
            // unknown id changes nothing, including the extent.
            SpatialEntry entry = (SpatialEntry) dataById.remove(id);
            if (entry != null) {
                index.remove(entry);
                Envelope envelope = index.getEnvelope();
                setExtent(envelope);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void removeData(Identifiable data) {
        if (data != null) {
            DataID id = data.getDataID();
            removeDataId(id);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public Iterator iterator() {
        Iterator i = new MemoryEntryIterator(this, null);
        return i;
    }

    public synchronized void addData(Identifiable feature) {
        if (feature != null) {
            // Every item added must implement Spatial, or this cast throws ClassCastException.
            Spatial spatial = (Spatial) feature;
            SpatialEntry entry = new SpatialEntry(this, spatial);
            index.insert(entry);
            // Keyed by the item's DataID; put replaces any map entry already stored under that id.
            dataById.put(feature.getDataID(), entry);
            Envelope envelope = index.getEnvelope();
            setExtent(envelope);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Replacing the index does not copy existing entries into it, so set it before adding data.
     */
    public void setIndex(MutableTree index) {
        if (index != null) {
            this.index = index;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Empties both structures; the extent is left as it was.
     */
    public void clear() {
        index.clear();
        dataById.clear();
    }

    public MemorySearchable() {
        index = new BaseMutableTree();
        dataById = new TreeMap();
    }
}
