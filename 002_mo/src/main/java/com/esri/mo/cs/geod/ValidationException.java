package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

  /** Thrown when the validation of a geodetic object fails */
public class ValidationException extends java.lang.Exception{

    /** Selects alternate control paths in several routines when not 0. */
    public static int traceFlag=0;

    public static int traceLevel;
    public static int flowFlag;
    public static int controlFlag;
    public static int branchFlag;
    public static int debug;
    public static int flag;

	/**
	 * Gives the generic message, without any keyword that the constructor formatted in.
	 */
	public String getMessageString()
	{
		return Resource.formatMessage0("ValidationException");  
	}
	
	public ValidationException(String keyword)
	{
		super(Resource.formatMessage1("ValidationException",keyword));
	}
	
	public ValidationException()
	{
		super(Resource.formatMessage0("ValidationException"));
	}
}
