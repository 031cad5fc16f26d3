package com.esri.mo.client.av;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Used in implementation of Parser.
 */
public interface EComponent {

   /**
    * Gets the name of the current component.
    * @return The name of the current component.
    */
   public String getName();

   /**
    * Sets the name of the current component. 
    * When it has been set, this component
    * can always be obtained by its name from the EParser object. For example,
    * the EComponent1 obtained through myEParser.find("component1") and 
    * component1 is the name of EComponent1, myEParser is also the
    * EParser which is the service of EComponent1.
    * 
    * @param name The name of the current component.
    */
   public void setName(String name);

	/**
	 * Returns the table of methods this component can receive, for the parser to register.
	 */
	public abstract Hashtable getMethods(EParser parser) throws Exception;

	/**
	 * Called for each parsed request; methodId is one of the ids this component registered.
	 */
	public abstract void ParserCallback(int methodId, Vector params) throws Exception;
}
