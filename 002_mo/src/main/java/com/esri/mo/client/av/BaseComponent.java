package com.esri.mo.client.av;

import java.util.Hashtable;

/**
 * <CODE>BaseComponent</CODE> class implements the naming and method table handling of an <CODE>EComponent</CODE>.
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
public abstract class BaseComponent implements EComponent {

	/**
	 * shared flag
	 */
	public static int sharedFlag = 0;

	/**
	 * <CODE>setName</CODE> sets the logical name of the BaseComponent.
	 * 
	 * @param name logical name
	 */
	public void setName(String name) {
		// Null is accepted here; publish is what rejects a null name.
		this.name = name;
	}

	/**
	 * <CODE>getName</CODE> returns the logical name of the BaseComponent.
	 * 
	 * @return <CODE>String</CODE>
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * <CODE>getMethods</CODE> returns an implementation specific method table that is used by the caller to
	 * request that the component be serviced by the specified <CODE>EParser</CODE>. The table is built on the
	 * first call.
	 * 
	 * @param parser the <CODE>EParser</CODE>.
	 * @return <CODE>Hashtable</CODE> method table
	 * 
	 * @exception Exception if building the method table fails
	 * 
	 */
	public Hashtable getMethods(EParser parser) throws Exception {
		// The table is built once and reused, so a later call with a different parser returns the
		// table made with the first one.
		if (_methodsTable == null) {
			// The table must be assigned before makeMethods runs, because subclasses add entries
			// to _methodsTable.
			_methodsTable = new Hashtable();
			makeMethods(parser);
		}
		return _methodsTable;
	}

	/**
	 * Derived classes override this method when implementing the service provider that the interface <CODE>BaseComponent</CODE>
	 * represents.
	 * <P>
	 * 
	 * Use this method to register all the methods of the service provider with the supplied <CODE>EParser</CODE> by
	 * making calls that look like the following:
	 * 
	 * <P>
	 * 
	 * 
	 * <DT>For Example:
	 * 
	 * <PRE>
	 * 
	 * <DD>int[] paramTypes1 = { PARAM_FLOAT };
	 * 
	 * <DD>parser.addRequest(_methodsTable, <I>ServiceID</I>++, &quot;zoom&quot;, 1, paramTypes1);
	 * 
	 * <DD>int[] paramTypes2 = { PARAM_INT, PARAM_INT };
	 * 
	 * <DD>parser.addRequest(_methodsTable, <I>ServiceID</I>++, &quot;pan&quot;, 2, paramTypes2);
	 * 
	 * 
	 * <DD>...
	 * 
	 * </PRE>
	 * 
	 * In this example, this environment supports two request methods: "zoom" and "pan"
	 * 
	 * 
	 * <DT>Parsing request is the responsibility to the service provider code:
	 * 
	 * <PRE>
	 * 
	 * <DD> public void ParserCallback(int serviceId, Vector arguments) throws Exception { ...
	 * 
	 * <DD>switch (serviceId) {
	 * 
	 * <DD>case <I>ServiceID</I>:
	 * 
	 * <DD>zoom(((Double) arguments.elementAt(0)).doubleValue()); ...
	 * 
	 * </PRE>
	 * 
	 * @param parser the <CODE>EParser</CODE>.
	 * @exception Exception error occurred
	 * 
	 */
	protected abstract void makeMethods(EParser parser) throws Exception;

	/**
	 * Lookups elsewhere upper-case this name, so two names differing only in case collide.
	 */
	private String name;
	/**
	 * Null until getMethods first runs.
	 */
	protected Hashtable _methodsTable;
}
