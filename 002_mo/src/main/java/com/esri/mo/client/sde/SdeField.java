package com.esri.mo.client.sde;

import com.esri.mo.data.feat.BaseField;

/**
 * A field that also carries the name used for it in server queries.
 */
class SdeField extends BaseField
{

	private String internalName;

	SdeField(String s, String s1, int i, int j, int k)
	{
		super(s, i, j, k);
		internalName = s1;
	}

	public String getInternalName()
	{
		return internalName;
	}

	/**
	 * The copy keeps the internal name, which a clone of the base class alone would not carry.
	 */
	public Object clone()
	{
		return new SdeField(getName(), getInternalName(), getType(), getDisplaySize(), getPrecision());
	}

}
