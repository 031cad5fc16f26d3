package com.esri.mo.data.query.clause;

import java.util.EventObject;

/**
 * Event notifying whether the selected field is of a numeric type.
 *
 */
public class NumericFieldEvent extends EventObject {
	/**
	 * This flag cannot change after the event is built.
	 */
	private boolean numericField = false;
	
	/**
	 * Event constructor
	 * @param source is the object which is notifying the change
	 * @param field is true if the field is numeric
	 * 
	 */
	public NumericFieldEvent( Object source , boolean field) {
		super( source);
		this.numericField = field;
	}
	/**
	 * 
	 * @return true if the event contains a numeric field.
	 */
	public boolean hasNumericField(){
		return numericField;
	}
		

}
