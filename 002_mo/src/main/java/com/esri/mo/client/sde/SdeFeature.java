/*
 * Turns one fetched SDE row into a feature. The values are stored in column order, and the row id
 * column supplies the feature's DataID. Columns are read by their SDE type. The values array comes
 * from the Fields passed in, which SdeFeatureClass builds from the same columns with toBaseFields,
 * so the slot count and order have to match what this loop writes.
 */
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

class SdeFeature extends BaseFeature
{

    SdeFeature(GeometryFactory geometryFactory, SdeFeatureClass featureClass, SeRow row, SeColumnDefinition columns[], Fields fields)
    {
        setFields(fields);
        // getValues is called after setFields, so the array is sized for those fields; k advances
        // only for columns that are kept, so it can lag behind j.
        Object values[] = getValues();
        int k = 0;

        for (int j = 0; j < columns.length; j++)
        {
            SeColumnDefinition colDef = columns[j];

            if (colDef.getName().equalsIgnoreCase(featureClass.getRowIdColumn()))
            {
                // The id is the row id column read as an integer, paired with the SDE connection's
                // string form; getRowIdColumn must run before isRowIdFromRegistry, since it is
                // what sets that flag.
                setDataID(new BaseDataID(featureClass.getSde().toString(), row.getInteger(j).intValue()));
                // A generated row id column is not one of the feature's values
                if (false == featureClass.isRowIdFromRegistry())
                    continue;
            }

            Object value = null;

            // A value is read only when the column's indicator equals 2; any other indicator
            // leaves the slot null, but the slot is still consumed.
            if (row.getIndicator(j) == 2)
            {
                switch (colDef.getType())
                {
                case SeColumnDefinition.TYPE_SMALLINT:
                    value = row.getShort(j);
                    break;

                case SeColumnDefinition.TYPE_INTEGER:
                    value = row.getInteger(j);
                    break;

                case SeColumnDefinition.TYPE_FLOAT:
                    value = row.getFloat(j);
                    break;

                case SeColumnDefinition.TYPE_DOUBLE:
                    value = row.getDouble(j);
                    break;

                case SeColumnDefinition.TYPE_STRING:
                    value = row.getString(j);
                    break;

                // A failed blob read is logged and the slot stays null, so one bad column does not
                // stop the feature from being built.
                case SeColumnDefinition.TYPE_BLOB:
                    System.out.println("Fetching blob value");
                    try
                    {
                        value = row.getBlob(j);
                    }
                    catch (SeException e)
                    {
                        SeError error = e.getSeError();
                        MessageCentre.get().log(this, error.getErrDesc(), 2);
                        MessageCentre.get().log(this, e);
                    }
                    break;

                // The date is shifted from local wall-clock time to GMT, then cut to whole
                // seconds, e.g. 1234567 ms becomes 1234000 ms.
                case SeColumnDefinition.TYPE_DATE:
                    {
                        // Whole seconds only
                        long l = SdeFeatureClass.localToGmt(row.getDate(j)).getTime() / 1000L * 1000L;
                        value = new Date(l);
                        break;
                    }

                // An invalid shape value aborts construction with an unchecked
                // SdeInvalidValueError; any other SeException is only logged and leaves the slot
                // null.
                case SeColumnDefinition.TYPE_SHAPE:
                    try
                    {
                        value = row.getGeometry(geometryFactory, j);
                    }
                    catch (SeInvalidValueException e)
                    {
                        throw new SdeInvalidValueError();
                    }
                    catch (SeException e)
                    {
                        SeError error = e.getSeError();
                        MessageCentre.get().log(this, error.getErrDesc(), 2);
                        MessageCentre.get().log(this, e);
                    }
                    break;

                // Any failure reading the UUID is printed and the slot stays null.
                case SeColumnDefinition.TYPE_UUID:
                    try
                    {
                        value = row.getUuid(j);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    break;

                case SeColumnDefinition.TYPE_NSTRING:
                    value = row.getString(j);
                    break;

                // Types not handled here still take a slot, holding null.
                default:
                    break;
                }
            }

            values[k++] = value;
        }
    }
}
