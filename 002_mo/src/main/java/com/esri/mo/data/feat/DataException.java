package com.esri.mo.data.feat;

import com.esri.mo.util.Resource;

/**
 * Thrown to indicate an error in a data operation.
 */
public class DataException extends Exception
{

	public DataException(String msg)
	{
		// msg is passed as the argument of the "DataException" resource message.
		super(Resource.formatMessage1("DataException", msg));
	}

	public DataException()
	{
		super(Resource.formatMessage0("DataException"));
	}

}
