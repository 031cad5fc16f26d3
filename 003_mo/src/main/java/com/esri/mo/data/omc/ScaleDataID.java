package com.esri.mo.data.omc;

import com.esri.mo.data.feat.BaseDataID;
import com.esri.mo.data.feat.DataID;

/**
 * Used to distinguish a global ID within a spatial source and scale level. This
 * is used as the key in the cache so that features from two different scales
 * cannot conflict.
 * 
 */
public class ScaleDataID extends BaseDataID {

	private double scale;
	
	public String toString() {
		return "[" + super.toString() + "scale=" + scale
				+ " hash=" + hashCode() + "]"; 
	}
	
	public final boolean equals(Object o) {
		boolean ret = false;
		
		if (o instanceof ScaleDataID) {
			ScaleDataID sdi = (ScaleDataID)o;
			// Two IDs are equal only when id, scale and source all match, so one feature cached at
			// two scales gives two distinct keys.
			ret = _id == sdi._id && sdi.scale == scale && sdi._source.equals(_source);
		}
		
		return ret;
	}
	
	public final int hashCode() {
		// Keeps the high 16 bits of the source hash and the low 16 bits of the id; equal IDs
		// always hash equal since scale is left out.
		return (_source.hashCode() & 0xffff0000) | (_id & 0xffff);
	}
	
	public final int compareTo(Object o) {
		int cmp = super.compareTo(o);
		// The scale breaks ties only after the base comparison finds the same ID.
		if (cmp ==0 && o instanceof ScaleDataID) {
			double d = scale - ((ScaleDataID)o).getScale();
			
			if (d < 0)
				cmp = -1;
			else if (d > 0)
				cmp = 1;
			else
				cmp = 0;	
		}
		
		return cmp;
	}
	
	final void setId(int id) {
		_id = id;
	}
	
	/**
	 * Get the scale.
	 * @return Get the scale.
	 */
	public double getScale() {
		return scale;
	}
	
	public void setScale(double scale) {
		this.scale = scale;
	}
	
	public ScaleDataID(String source, int value, double value2) {
		super(source, value);
		scale = value2;
	}
	
	/**
	 * Creates a new instance of ScaleDataID.
	 * @param dataID The DataID.
	 * @param value The scale.
	 */
	public ScaleDataID(DataID dataID, double value) {
		super(dataID);
		scale = value;
	}

}
