package com.esri.mo.client.av;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <CODE>EComponent</CODE> interface is implemented by a Component to interact with an <CODE>EParser</CODE>.
 * 
 * <P>
 * 
 * <DT>see also:
 * 
 * <DD><A HREF="EParser.html"><CODE>com.esri.mo.client.av.EParser</CODE></A>
 * 
 * <P>
 * 
 */
public interface EComponent {

	/**
	 * <CODE>ParserCallback</CODE> method to be implemented by a component. It is called by <CODE>EParser</CODE> Objects
	 * with a parsed request.
	 * 
	 * @param serviceID id of the requested method
	 * @param params converted arguments
	 */
	public abstract void ParserCallback(int serviceID, Vector params) throws Exception;

	/**
	 * <CODE>getMethods</CODE> returns an implementation specific method table that is used by the caller to
	 * request that the component be serviced by the specified EParser.
	 * 
	 * <P>
	 * 
	 * 
	 * @return Hashtable method table
	 * 
	 * @exception Exception if building the method table fails.
	 */
	abstract public Hashtable getMethods(EParser parser) throws Exception;

	/**
	 * <CODE>setName</CODE> sets the logical name of the Component.
	 * 
	 */
	public abstract void setName(String name);

	/**
	 * <CODE>getName</CODE> returns the logical name of the Component.
	 * 
	 */
	public abstract String getName();

}
