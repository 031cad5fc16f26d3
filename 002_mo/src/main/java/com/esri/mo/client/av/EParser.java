package com.esri.mo.client.av;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * <CODE>EParser</CODE> interface is implemented by command parsers. It interacts with <CODE>EComponent</CODE> Objects.
 * 
 * <P>
 * 
 * <DT>see also:
 * 
 * <DD><A HREF="EComponent.html"><CODE>com.esri.mo.client.av.EComponent</CODE></A>
 * 
 * <P>
 * 
 */
public interface EParser {

	/**
	 * <CODE>PARAM_STRING</CODE> parameter as string.
	 */
	public static final int PARAM_STRING = 0;

	/**
	 * <CODE>PARAM_INT</CODE> parameter as integer.
	 */
	public static final int PARAM_INT = 1;

	/**
	 * <CODE>PARAM_FLOAT</CODE> parameter as float.
	 */
	public static final int PARAM_FLOAT = 2;

	/**
	 * <CODE>PARAM_BOOLEAN</CODE> parameter as Boolean.
	 */
	public static final int PARAM_BOOLEAN = 3;

	/**
	 * <CODE>process</CODE> method reads the InputStream to be parsed and invokes the specified methods from the
	 * objects.
	 * 
	 * @param is Input Stream
	 * 
	 * @throws Exception if stream is compromised
	 */
	public void process(InputStream is) throws Exception;

	/**
	 * <CODE>setDebug</CODE> method unset/set debug mode.
	 * 
	 * @param arg <CODE>boolean</CODE>
	 */
	public void setDebug(boolean arg);

	/**
	 * <CODE>getDebug</CODE> method returns the debug mode.
	 * 
	 * @return <CODE>boolean</CODE>
	 */
	public boolean getDebug();

	/**
	 * <CODE>setParseErrorMessage</CODE> sets the error message when fails to parse command string.
	 * 
	 * 
	 * @param msg error message string
	 */
	public abstract void setParseErrorMessage(String msg);

	/**
	 * <CODE>publish</CODE> method adds a component to the parser.
	 * 
	 * @param component is added to the parser
	 * 
	 * @throws an <CODE>Exception</CODE> if name is null string.
	 */
	public abstract void publish(EComponent component) throws Exception;

	/**
	 * <CODE>kill</CODE> method removes a component using the logical name from the parser.
	 * 
	 * @param name <CODE>String</CODE> logical name of the Component to be removed from the parser.
	 * 
	 * @throws Exception
	 */
	public abstract void kill(String name) throws Exception;

	/**
	 * <CODE>kill</CODE> method removes all components from the parser.
	 */
	public abstract void kill();

	/**
	 * <CODE>find</CODE> method finds a component in the parser using the logical name of the component.
	 * 
	 * @param name <CODE>String</CODE> logical name of the Component to be found.
	 */

	public abstract EComponent find(String name);

	/**
	 * <CODE>addRequest</CODE> method adds the presence of a request into an <CODE>EComponent</CODE> Hashtable.
	 * 
	 * @throws Exception
	 */
	public abstract void addRequest(Hashtable methods, int index, String name, int minParams, int[] paramTypes)
			throws Exception;

}
