/*
 * Base for the AXL components: a subclass registers its requests in makeMethods, and the parser
 * then reaches the subclass's ParserCallback with the id it gave each request.
 */
package com.esri.mo.client.av;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Base implementation of <CODE>EComponent</CODE> interface.
 */
public abstract class BaseComponent implements EComponent {

	protected Hashtable _methodsTable;

   private String name;

	public abstract void ParserCallback(int methodId, Vector params) throws Exception;
	protected abstract void makeMethods(EParser parser) throws Exception;

	// ---------------------------------------------------- 
	// -----------------  Dynamic methods ----------------- 
	// ---------------------------------------------------- 

	public Hashtable getMethods(EParser parser) throws Exception {
		// The table is built on the first call only; later calls return the same table and ignore
		// the parser they are given.
		if (_methodsTable == null) {
			_methodsTable = new Hashtable();
			makeMethods(parser);
		}
		return _methodsTable;
	}

   /**
    * @see com.esri.mo.client.av.EComponent#getName()
    */
   public String getName() {
      return name;
   }

   /**
    * @see com.esri.mo.client.av.EComponent#setName(java.lang.String)
    */
   public void setName(String n) {
      name = n;
   }
}
