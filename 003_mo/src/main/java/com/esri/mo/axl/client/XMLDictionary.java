/*
 * Builds a Properties table that maps AXL tag names to the element classes that parsed tags should
 * become. The constructor fills in eight entries. Each class is loaded by name the first time it
 * is needed and then kept in a static field, so later dictionaries reuse the loaded Class instead
 * of looking it up again.
 */
package com.esri.mo.axl.client;

import java.util.Properties;

/**
 * Maps AXL tag names to their element classes.
 */
public class XMLDictionary extends Properties {

	static Class errorElementClass;	
	static Class dataElementClass;
	static Class summaryElementClass;	
	static Class categoryElementClass;	
	static Class categoryInfoDocElementClass;
	static Class cookieDataElementClass;	
	static Class cookieElementClass;	
	static Class cookieInfoDocElementClass;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
	 * so a class that cannot be found makes the constructor fail with an error.
	 */
	static Class loadClass(String className) {
		String mms;
		try {
			return Class.forName(className);
			} catch (ClassNotFoundException e) {
				mms = e.getMessage();
				}
		throw new NoClassDefFoundError(mms);
		}

	public XMLDictionary() {
		// The ternary loads and stores the class only when the static field is still null;
		// otherwise it reuses the stored value.
		put("COOKIEINFO", cookieInfoDocElementClass == null ? cookieInfoDocElementClass = loadClass("com.esri.mo.axl.client.CookieInfoDocElement") : cookieInfoDocElementClass);
		put("COOKIE", cookieElementClass == null ? cookieElementClass = loadClass("com.esri.mo.axl.client.CookieElement") : cookieElementClass);
		put("CATEGORYINFO", categoryInfoDocElementClass == null ? categoryInfoDocElementClass = loadClass("com.esri.mo.axl.client.CategoryInfoDocElement") : categoryInfoDocElementClass);
		put("CATEGORY", categoryElementClass == null ? categoryElementClass = loadClass("com.esri.mo.axl.client.CategoryElement") : categoryElementClass);
		put("DATA", dataElementClass == null ? dataElementClass = loadClass("com.esri.mo.axl.client.DataElement") : dataElementClass);
		put("SUMMARY", summaryElementClass == null ? summaryElementClass = loadClass("com.esri.mo.axl.client.SummaryElement") : summaryElementClass);
		put("COOKIEDATA", cookieDataElementClass == null ? cookieDataElementClass = loadClass("com.esri.mo.axl.client.CookieDataElement") : cookieDataElementClass);
		put("ERROR", errorElementClass == null ? errorElementClass = loadClass("com.esri.mo.axl.client.ErrorElement") : errorElementClass);
		}

	}
