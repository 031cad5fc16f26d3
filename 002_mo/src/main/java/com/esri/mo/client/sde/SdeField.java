/*
 * Field that also carries the internal name built by SdeFeatureClass.toInternalName; clone copies
 * all five values into a new SdeField.
 */
package com.esri.mo.client.sde;

import com.esri.mo.data.feat.BaseField;

class SdeField extends BaseField
{

	private String internalName;

	SdeField(String name, String internalName, int type, int displaySize, int precision)
	{
		super(name, type, displaySize, precision);
		this.internalName = internalName;
	}

	public String getInternalName()
	{
		return internalName;
	}

	public Object clone()
	{
		return new SdeField(getName(), getInternalName(), getType(), getDisplaySize(), getPrecision());
	}

}
