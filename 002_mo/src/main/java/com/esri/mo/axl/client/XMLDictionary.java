package com.esri.mo.axl.client;

import java.util.Properties;

/** 
* The <CODE>XMLDictionary</CODE> class acts as element factory for AXL response 
* document. It provides mapping between an XML element, and a Java element class. 
* The element factory is used by the XML document builder to lookup up java 
* counterpart of an element. 
*/
public class XMLDictionary extends Properties {
	/**
	 * These class references are cached statically, so each class is loaded at most once across
	 * instances, though the check is not synchronized.
	 */
	static Class	cookieInfoClass;
	static Class	cookieClass;
	static Class	categoryInfoClass;
	static Class	categoryClass;
	static Class	dataClass;
	static Class	summaryClass;
	static Class	cookieDataClass;
	static Class	errorClass;

	public XMLDictionary() {
		super();

		// As Properties object is used here, key values are handled in
		// uppercase.
		this.put(CookieInfoDocElement.TagName, (cookieInfoClass = (cookieInfoClass == null) ? loadClass("com.esri.mo.axl.client.CookieInfoDocElement")
				: cookieInfoClass));
		this.put(CookieElement.TagName, (cookieClass = (cookieClass == null) ? loadClass("com.esri.mo.axl.client.CookieElement")
				: cookieClass));
		this.put(CategoryInfoDocElement.TagName, (categoryInfoClass = (categoryInfoClass == null) ? loadClass("com.esri.mo.axl.client.CategoryInfoDocElement")
				: categoryInfoClass));
		this.put(CategoryElement.TagName, (categoryClass = (categoryClass == null) ? loadClass("com.esri.mo.axl.client.CategoryElement")
				: categoryClass));
		this.put(DataElement.TagName, (dataClass = (dataClass == null) ? loadClass("com.esri.mo.axl.client.DataElement")
				: dataClass));
		this.put(SummaryElement.TagName, (summaryClass = (summaryClass == null) ? loadClass("com.esri.mo.axl.client.SummaryElement")
				: summaryClass));
		this.put(CookieDataElement.TagName, (cookieDataClass = (cookieDataClass == null) ? loadClass("com.esri.mo.axl.client.CookieDataElement")
				: cookieDataClass));
		this.put(ErrorElement.TagName, (errorClass = (errorClass == null) ? loadClass("com.esri.mo.axl.client.ErrorElement")
				: errorClass));
	}

	/**
	 * A missing class turns into NoClassDefFoundError, an Error that the constructor does not
	 * catch.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
