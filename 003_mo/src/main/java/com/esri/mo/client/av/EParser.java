package com.esri.mo.client.av;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Loads AXL files and converts them into method calls.
 */
public interface EParser {
	/**
	 * Type codes for the paramTypes arrays given to addRequest; they decide how each parsed
	 * parameter is typed.
	 */
	public static final int PARAM_STRING = 0,
													PARAM_INT = 1,
													PARAM_FLOAT = 2,
													PARAM_BOOLEAN = 3;

	/**
	 * Adds a method to the list of known methods.
	 * @param publisherTable an EComponent instance's hash table of known methods.
	 * @param methodId The unique id of the method being added.
	 * @param name The name of the method being added.
	 * @param minParams The minimum number of parameters the method may have.
	 * @param paramTypes The type of each parameter.
	 * @exception Exception when any problem occurs.
	 */
	public void addRequest(Hashtable publisherTable, int methodId, String name, int minParams, int[] paramTypes) throws Exception;

   /**
    * Gets the current component by the name of it.
    * @return The current component.
    */
   public EComponent find(String name);

	/**
	 * Unplugs all the components from the parser and stops processing any further XML.
	 */
	public void kill();

	/**
	 * Unplugs a specific component from the parser and stops processing any further XML for that component.
	 * @param name The name of the component being removed.
	 * @exception Exception when any problem occurs.
	 */
	public void kill(String name) throws Exception;

	/**
	 * Publishes the specified EComponent so that it can be addressed via AXL messages.
	 * @param component The component being published.
	 * @exception Exception when any problem occurs.
	 */
	public void publish(EComponent component) throws Exception;

	/**
	 * Sets the current parser's error message.
	 * @param errm The current parser's error message.
	 */
	public void setParseErrorMessage(String errm);
	/**
	 * Controls whether the parser runs in debug mode; DebugComponent switches it from AXL.
	 */
	public boolean getDebug();
	public void setDebug(boolean debug);
	/**
	 * Reads AXL from the stream and sends each request to the published component's
	 * ParserCallback.
	 */
	public void process(InputStream in) throws Exception;

}
