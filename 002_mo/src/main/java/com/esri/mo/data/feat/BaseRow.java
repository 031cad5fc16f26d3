package com.esri.mo.data.feat;

import com.esri.mo.data.odb.CacheInputStream;
import com.esri.mo.data.odb.CacheOutputStream;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A <code>BaseRow</code> is a row in a table that has a defined set of fields with a set of field values.
 *
 * @see com.esri.mo.data.feat.BaseTable
 * @see com.esri.mo.data.feat.BaseFeatureClass
 */
public class BaseRow implements Row {

	protected Fields _fields;
	protected Object[] _values;
	private DataID dataID;

	/**
	 * Writes the fields and values of this row to the stream.
	 */
	protected void writeEx(ObjectOutput s)
		throws IOException
	{
		// Cache streams store the Fields once as a shared object, so many rows sharing one Fields
		// avoid repeated copies.
		if(s instanceof CacheOutputStream)
			((CacheOutputStream)s).writeSharedObject(_fields);
		else
			s.writeObject(_fields);
		s.writeInt(_values.length);
		for(int i = 0; i < _values.length; i++) {
			// Each value is preceded by a marker byte, 0 for null and 1 for present; readEx must
			// read the same layout.
			if(_values[i] == null)
				s.writeByte(0);
			else {
				s.writeByte(1);
				// Typed writes keep primitives compact; the field-type switch here must match the
				// one in readEx case for case.
				switch(_fields.getField(i).getType())	
				{
					case 4: // integer
						s.writeInt(((Integer)_values[i]).intValue());
						break;

					case 8: // double
						s.writeDouble(((Double)_values[i]).doubleValue());
						break;

					case 1: // string
					case 12:
						s.writeUTF((String)_values[i]);
						break;

					case 5: // short integer
						s.writeShort(((Short)_values[i]).shortValue());
						break;

					case -6: // byte
						s.writeByte(((Byte)_values[i]).byteValue());
						break;
							
					case 6: // float
						s.writeFloat(((Float)_values[i]).floatValue());
						break;

					default:
						// Other types fall back to object serialization and must be serializable.
						s.writeObject(_values[i]);
				}
			}
		}
	}

	public boolean readEx(ObjectInput s)
		throws IOException, ClassNotFoundException
	{
		if(s instanceof CacheInputStream) {
			CacheInputStream cs = (CacheInputStream)s;
			// A cache stream in removing mode only drops the shared Fields reference and reports
			// false without reading values.
			if(cs.isRemoving()) {
				cs.removeSharedObject();
				return false;
			}
			_fields = (Fields)cs.readSharedObject();
		} else
			_fields = (Fields)s.readObject();
		int nn = s.readInt();
		// A stored count of zero leaves _values null, so getValues on such a row throws
		// IllegalStateException.
		if(nn > 0) {
			_values = new Object[nn];
			for(int i = 0; i < nn; i++) {
				// Absent values stay null in the new array.
				if(s.readByte() == 1) {
					switch(_fields.getField(i).getType())	
					{
						case 4: // integer
							_values[i] = new Integer(s.readInt());
							break;

						case 8: // double
							_values[i] = new Double(s.readDouble());
							break;

						case 1: // string
						case 12:
							_values[i] = s.readUTF();
							break;

						case 5: // short integer
							_values[i] = new Short(s.readShort());
							break;

						case -6: // byte
							_values[i] = new Byte(s.readByte());
							break;
							
						case 6: // float
							_values[i] = new Float(s.readFloat());
							break;

						default:
							_values[i] = s.readObject();
					}
				}
			}
		} else
			_values = null;
		return true;
	}

	//attribute methods

	public Object clone() {
		BaseRow baseRow = new BaseRow();
		cloneData(baseRow);
		return baseRow;
	}

	protected void cloneData(BaseRow baseRow) {

		// clone the fields
		baseRow.setFields((Fields)getFields().clone());

		int nn = getFields().getNumFields();
		for(int i = 0; i < nn; i++) {
			Object value = getValue(i);
			Object cloneV = null;
			// the field provides the type info that informs value cloning
			if(value != null) {
				// Cloning is delegated to the field so each type copies its own value; null stays
				// null.
				cloneV = getFields().getField(i).cloneData(value);
			}
			baseRow.setValue(i, cloneV);
		}
		// The DataID is shared, not copied, so the clone still links to the same source row.
		baseRow.setDataID(getDataID());
	}

	/**
	 * Returns a reference to the fields associated with the row values for this
	 * row.
	 * @return the fields of this row.
	 **/
	public Fields getFields() {
		return _fields;
	}

	/**
	 * Sets the fields associated with the row values for this row.
	 * Values of fields that are also found in the new fields are kept.
	 * @param fields the new fields for this row.
	 **/
	public void setFields(Fields fields)
	{
		if(fields == null) throw new IllegalArgumentException();
		Object[] newValues = new Object[fields.getNumFields()];
		if(_fields != null) {
			int nn = _fields.getNumFields();
			for(int i = 0; i < nn; i++) {
				// Values move by field match, not position, so reordered fields keep their values
				// and fields absent from the new set lose theirs.
				int idx = fields.findField(_fields.getField(i));
				if(idx >= 0)
				try {
					newValues[idx] = _values[i];
				} catch(IndexOutOfBoundsException e) {
				}
			}
		}
		_fields = fields;
		_values = newValues;
	}

	/**
	 * Returns a reference to the values for this row.
	 *
	 * @return A reference to the array of objects containing the data values.
	 *
	 * @see #setValues
	 */
	public Object[] getValues() {
		// Calls before any fields are set fail here rather than returning null.
		if(_values == null) throw new IllegalStateException();
		return _values;
	}

	/**
	 * Returns a reference to the value corresponding to the index for this row.
	 *
	 * @param index  The index (0-based) of the value to return.
	 *
	 * @return The value of the field at the specified index.
	 */
	public Object getValue(int index) throws ArrayIndexOutOfBoundsException{
		return _values[index];
	}

	/**
	 * Returns a String that is formatted from the underlying value that corresponds with the given index into the Fields array.
	 * @param index  The index (0-based) of the field associated with the value to display
	 *
	 * @return A String that contains the formatted display value.
	 */
	public String getDisplayValue(int index) {
		Object value = getValue(index);
		return getFields().getField(index).format(value);
	}

	/**
	 * Sets a value at the specified index of this row.
	 *
	 * @param index  The index (0-based) of the value to set.
	 * @param value The object value to be set at this index.
	 *
	 * @see #getValue
	 * @see #setValues
	 */
	public void setValue(int index, Object value) 
		throws ArrayIndexOutOfBoundsException
	{
		_values[index] = value;
	}

	/**
	 * Sets the values of this row by copying the given array.
	 *
	 * @param values The set of BaseRow values.
	 *
	 * @see #getValues
	 * @see #getValue
	 */
	public void setValues(Object[] values) {
		Object[] dstVals = getValues();
		// The lengths must match exactly; values are copied into the existing array, which
		// getValues callers keep seeing.
		if(dstVals.length != values.length) throw new ArrayIndexOutOfBoundsException();
		System.arraycopy(values, 0, dstVals, 0, dstVals.length);
	}

	/** 
	 * A unique identifier applied to a row or a feature to maintain the link to the
	 * originating dataset.
	 *
	 * @see com.esri.mo.data.feat.DataID
	 */
	public DataID getDataID() {
		return dataID;
	}

	public void setDataID(DataID dataID) {
		this.dataID = dataID;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("[");
		sb.append(getDataID());
		// getValues throws when no values exist, so the null check below never applies.
		Object[] vals = getValues();
		if(vals != null) {
			sb.append(":");
			for(int i = 0; i < vals.length; i++) {
				sb.append(" [");
				sb.append(vals[i]);
				sb.append("]");
			}
		}
		sb.append("]");
		return sb.toString();
	}
}
