/*
 * Turns a "ts" key in a query into a date literal for one SDE connection. The value is parsed as
 * an application date, shifted from GMT to local time, and written out by SeDate for that
 * connection. Any other key returns null.
 */
package com.esri.mo.client.sde;

import com.esri.mo.data.qb.BasePreParser;
import com.esri.mo.data.query.clause.QueryEnvironment;
import com.esri.sde.sdk.client.SeConnection;
import com.esri.sde.sdk.client.SeDate;

import java.text.ParseException;
import java.util.Date;

final class TimestampPreParser extends BasePreParser
{
	SeConnection connection;
	
	public String substitute(String key, String value) throws ParseException
	{
		String whereClause = null;
		if (key.equalsIgnoreCase("ts")) {

			Date tempAppDate = QueryEnvironment.parseDate( value );
			
			Date tempSdeDate = SdeFeatureClass.gmtToLocal( tempAppDate );
				
			try {
				SeDate sdeDate = new SeDate (tempSdeDate);
				whereClause = sdeDate.toWhereStr(connection);
			}
			catch (Exception e)
			{
				// Any library failure is reported as a ParseException at offset 0.
				throw new ParseException(e.toString(),0);
			}
		}
		return whereClause;
	}
	
	TimestampPreParser(SeConnection con)
	{
		connection = con;
	}
	
}
