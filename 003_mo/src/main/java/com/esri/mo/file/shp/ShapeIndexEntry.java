package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.spatialindex.SpatialNode;

final class ShapeIndexEntry extends SpatialNode implements DataID {
    private final ShapefileReader owner;
    private int recordId;

    static int getRecordId(ShapeIndexEntry sie) {
        return sie.recordId;
    }

    public int getID() {
        return recordId;
    }

    /**
     * Returns a unique String to differentiate between ShapeIndexEntry objects
     * from the same ShapefileReader and those from other ShapefileReaders.
     */
    public String getSource() {
        return owner.getPath();
    }

    /**
     * Compares two DataID instances to determine which one is larger. This
     * method assumes that each DataID instance comes from a source that is
     * unique within the Workspace containing this feature class.
     * 
     * <HR SIZE="1" NOSHADE>
     * 
     * @param o -
     *            the other object we are comparing to
     * @return the comparison of the sources if they differ, otherwise
     *         our record ID # minus the object's record ID #
     */
    public int compareTo(Object o) {
        // A non-DataID argument throws ClassCastException. Entries order by source first, so ids
        // from different readers never compare equal.
        DataID other = (DataID)o;

        int result = getSource().compareTo(other.getSource());
        if (result == 0)
            result = recordId - other.getID();
        return result;
    }

    ShapeIndexEntry(ShapefileReader shpf, Envelope extent, int id) {
        super(extent);
        owner = shpf;
        recordId = id;
    }

    /**
     * No envelope is passed to SpatialNode, so this entry carries only a reader and a record id.
     */
    ShapeIndexEntry(ShapefileReader shpf, int id) {
        owner = shpf;
        recordId = id;
    }
}
