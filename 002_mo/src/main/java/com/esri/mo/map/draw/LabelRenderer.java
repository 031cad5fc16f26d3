package com.esri.mo.map.draw;

import com.esri.mo.data.feat.Fields;

/**
 * Interface to be implemented by <code>Renderer</code> instances that can define
 * labels on the map.
 */
public interface LabelRenderer {
	
	/**
	 * Sets a private cache for the fields contributing to the label
	 * that is generated for a feature contained in a map.
	 * Using this method puts the <code>LabelRenderer</code> 
	 * instance in charge of determining a label for a feature based on
	 * values contained on the Table that is used by the Layer associated
	 * with the map.
	 * @param labelFields Fields instance associated with the fields contributing to the label.
     * @see #getLabelFields()
	 * @see com.esri.mo.map.draw.LabelRenderer#getLabelFields()
	 */
	public void setLabelFields(Fields labelFields);
	
	/**
	 * Gets the private cache of fields contributing to the label
	 * that is generated for a particular value of a feature contained on a map.
	 * @return labelFields Fields instance associated with the fields contributing to the label.
     * @see #setLabelFields(Fields)
	 * @see com.esri.mo.map.draw.LabelRenderer#setLabelFields(Fields)
	 */
	public Fields getLabelFields();
	
	/**
	 * Defines the separator used to distinguish an attribute field value from other attributes when
	 * constructing a label.  The value is used to separate the labels of two different features.
	 * @param separator String instance used to separate an attribute field value from other attributes.
	 */
	public void setSeparator(String separator);
	
	/**
	 * Gets the separator used to distinguish an attribute field value from other attributes when
	 * constructing a label.  The value is used to separate the labels of two different features.
	 * @return separator String instance used to separate an attribute field value from other attributes.
	 */
	public String getSeparator();
	
}
