/*
 * Identifies a record by a non-null source name and an integer id, ordered by source first and
 * then by id.
 */
package com.esri.mo.data.feat;

public class BaseDataID
implements DataID {
   
    
    protected String _source;
    protected int _id;
    
    public BaseDataID(String source, int id) {
        if(source == null) throw new IllegalArgumentException();
        _source = source;
        _id = id;
    }
    
    public BaseDataID(DataID id) {
        // Copies only the source and the id, so the new object is a plain BaseDataID whatever type
        // the argument has.
        this(id.getSource(), id.getID());
    }
    
    public String getSource() {
        return _source;
    }
    
    public int getID() {
        return _id;
    }
    
    public int compareTo(Object obj) {
        
        if(obj == null) throw new IllegalArgumentException();
        DataID id = (DataID)obj;
        int result = _source.compareTo(id.getSource());
        // Example: same source with ids 7 and 3 gives 4, so this sorts after; different sources
        // are ordered by String.compareTo alone.
        return (result == 0) ? _id - id.getID() : result;

    }
    
    public String toString() {

        final StringBuffer sb = new StringBuffer(64);
        sb.append(getClass().getName()).append('[');
        sb.append(_source).append(',').append(_id).append(']');
        return sb.toString();

    }

}
