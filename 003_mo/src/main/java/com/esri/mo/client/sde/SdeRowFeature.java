/*
 * Copies one fetched SDE row into a feature's value array, column by column, converting each
 * column type to the value the feature holds. The row-id column always sets the feature's data id.
 * It is copied as a value only when the feature class takes row ids from the registry, so offset
 * lags index whenever that column is skipped. An invalid shape throws InvalidRowException so the
 * cursor can drop the row.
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

class SdeRowFeature extends BaseFeature
{
	SdeRowFeature(GeometryFactory geomFactory, SdeFeatureClass featureClass, SeRow row, SeColumnDefinition[] columnDefinitions, Fields flds)
	{
		setFields( flds );
		// getValues depends on the fields set just above, so setFields must come first, and the
		// array must have room for every copied column.
		Object[] values = getValues();
		
		int offset = 0;
		for (int index = 0; index < columnDefinitions.length; ++index)
		{
			SeColumnDefinition definition = columnDefinitions[index];
			String name = definition.getName();
			// Column names match case-insensitively. The data id pairs the class name with this
			// column's integer value.
			if (name.equalsIgnoreCase(featureClass.getRowIdColumn()))
			{
				setDataID( new BaseDataID(featureClass.getName().toString(), row.getInteger(index).intValue()));
				if (false == featureClass.isRowIdFromRegistry())
					continue;
			}

			// Stays null for a null column, for a type code not handled below, and after a logged
			// blob or shape read failure.
			Object value = null;
			// indicator 2: the column holds a value
			if (row.getIndicator(index) == 2)
			{
				switch (definition.getType())
				{
					case SeColumnDefinition.TYPE_SMALLINT:
						value = row.getShort(index);
						break;

					case SeColumnDefinition.TYPE_INTEGER:
						value = row.getInteger(index);
						break;

					case SeColumnDefinition.TYPE_FLOAT:
						value = row.getFloat(index);
						break;

					case SeColumnDefinition.TYPE_DOUBLE:
						value = row.getDouble(index);
						break;

					case SeColumnDefinition.TYPE_STRING:
						value = row.getString(index);
						break;

					case SeColumnDefinition.TYPE_BLOB:
						System.out.println("Fetching blob value");
						// A blob read failure is logged and the value left null, so the row is
						// still kept.
						try {value = row.getBlob(index);}
						catch (SeException seException)
						{
							SeError error = seException.getSeError();
							MessageCentre.get().log(this, error.getErrDesc(),MessageCentre.ERROR);
							MessageCentre.get().log(this, seException);
						}
						break;

					case SeColumnDefinition.TYPE_DATE:
						java.util.Date tempSdeDate = row.getDate(index) ;
						// The stored time is treated as local and converted to GMT for the
						// application.
						java.util.Date tempAppDate = SdeFeatureClass.localToGmt( tempSdeDate );
						
						// truncate to whole seconds
						long dateMS = tempAppDate.getTime();
						// For 1234567 ms, 1234567 / 1000 is 1234, and times 1000 gives 1234000,
						// dropping the 567 ms. Before 1970 the division truncates toward zero, so
						// -1500 becomes -1000.
						dateMS = (dateMS / 1000) * 1000;
						
						Date sdeDate =  new com.esri.mo.util.Date(dateMS);
						value = sdeDate;
						break;

					case SeColumnDefinition.TYPE_SHAPE:
						try {value = row.getGeometry(geomFactory,index);}
						catch (SeInvalidValueException seException)
						{
							// Only an invalid shape value rejects the whole row; other geometry
							// errors are logged and leave the value null.
							throw new InvalidRowException();
						}
						catch (SeException seException)
						{
							SeError error = seException.getSeError();
							MessageCentre.get().log(this, error.getErrDesc(),MessageCentre.ERROR);
							MessageCentre.get().log(this, seException);
						}
						break;
				} //end switch
			}
			// offset advances for every column not skipped above, whether its value is null or
			// not.
			values[offset++] = value;
		}
	}
}
