/*
 * A field that keeps an internal name alongside the external name, type, display size and
 * precision held by the base class.
 */
package com.esri.mo.client.sde;

import com.esri.mo.data.feat.BaseField;

class SdeField extends BaseField
{
    private String internalName;

    public Object   clone()
    {
       // Builds a new SdeField from the getters instead of calling super.clone.
       return new SdeField( getName(), getInternalName(), getType(), getDisplaySize(), getPrecision() );
    }

   
    public String  getInternalName()
    {
         return internalName;
    }

    SdeField( String externalName, String internalName, int type, int dispSize, int precision )
    {
        super( externalName, type, dispSize, precision );
        this.internalName = internalName;
    }


}
