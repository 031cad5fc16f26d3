package com.esri.mo.client.sde;

import com.esri.mo.data.feat.BaseDataID;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.util.Date;
import com.esri.mo.util.MessageCentre;
import com.esri.sde.sdk.client.SeColumnDefinition;
import com.esri.sde.sdk.client.SeError;
import com.esri.sde.sdk.client.SeException;
import com.esri.sde.sdk.client.SeInvalidValueException;
import com.esri.sde.sdk.client.SeRow;
import com.esri.sde.sdk.geom.GeometryFactory;

/**
 * A feature built from one fetched row; values are stored in column order, skipping the generated
 * row id column.
 */
class SdeFeature extends BaseFeature
{

    /**
     * The fields passed in must have one entry for each column kept here, or the writes into the
     * value array will not line up.
     */
    SdeFeature(GeometryFactory geometryfactory, SdeFeatureClass sdefeatureclass, SeRow serow, SeColumnDefinition aseColumnDefinition[], Fields basefields)
    {
        setFields(basefields);
        Object aobj[] = getValues();
        int k = 0;

        for (int j = 0; j < aseColumnDefinition.length; j++)
        {
            SeColumnDefinition colDef = aseColumnDefinition[j];

            if (colDef.getName().equalsIgnoreCase(sdefeatureclass.getRowIdColumn()))
            {
                // The row id becomes the feature's data id, tagged with the connection settings
                // text.
                setDataID(new BaseDataID(sdefeatureclass.getSde().toString(), serow.getInteger(j).intValue()));
                // A generated row id column is not one of the feature's values
                if (false == sdefeatureclass.isRowIdFromRegistry())
                    continue;
            }

            Object obj = null;

            // Only indicator 2 reads a value; any other indicator leaves the slot null.
            if (serow.getIndicator(j) == 2)
            {
                switch (colDef.getType())
                {
                case SeColumnDefinition.TYPE_SMALLINT:
                    obj = serow.getShort(j);
                    break;

                case SeColumnDefinition.TYPE_INTEGER:
                    obj = serow.getInteger(j);
                    break;

                case SeColumnDefinition.TYPE_FLOAT:
                    obj = serow.getFloat(j);
                    break;

                case SeColumnDefinition.TYPE_DOUBLE:
                    obj = serow.getDouble(j);
                    break;

                case SeColumnDefinition.TYPE_STRING:
                    obj = serow.getString(j);
                    break;

                case SeColumnDefinition.TYPE_BLOB:
                    System.out.println("Fetching blob value");
                    try
                    {
                        obj = serow.getBlob(j);
                    }
                    catch (SeException seexception)
                    {
                        SeError seerror = seexception.getSeError();
                        MessageCentre.get().log(this, seerror.getErrDesc(), 2);
                        MessageCentre.get().log(this, seexception);
                    }
                    break;

                case SeColumnDefinition.TYPE_DATE:
                    {
                        // Whole seconds only
                        long l = SdeFeatureClass.localToGmt(serow.getDate(j)).getTime() / 1000L * 1000L;
                        obj = new Date(l);
                        break;
                    }

                case SeColumnDefinition.TYPE_SHAPE:
                    try
                    {
                        obj = serow.getGeometry(geometryfactory, j);
                    }
                    catch (SeInvalidValueException seinvalidvalueexception)
                    {
                        // An invalid shape aborts the whole feature, while other shape errors are
                        // only logged and leave a null geometry.
                        throw new SdeInvalidValueError();
                    }
                    catch (SeException seexception1)
                    {
                        SeError seerror1 = seexception1.getSeError();
                        MessageCentre.get().log(this, seerror1.getErrDesc(), 2);
                        MessageCentre.get().log(this, seexception1);
                    }
                    break;

                case SeColumnDefinition.TYPE_UUID:
                    try
                    {
                        obj = serow.getUuid(j);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    break;

                case SeColumnDefinition.TYPE_NSTRING:
                    obj = serow.getString(j);
                    break;

                default:
                    break;
                }
            }

            aobj[k++] = obj;
        }
    }
}
