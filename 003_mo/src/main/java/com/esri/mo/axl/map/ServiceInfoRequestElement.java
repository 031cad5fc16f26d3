/*
 * Typed view of the GET_SERVICE_INFO request, with toctype, toc and dpi attributes.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class ServiceInfoRequestElement extends ElementNode {
	public static final String TagName = "GET_SERVICE_INFO";

	public String getToctype() {
		return getAttribute("toctype");
	}

	public void setToctype(String value) {
		setAttribute("toctype", value);
	}

	public boolean getToc() {
		String toc = getAttribute("toc");
		if (toc == null)
			toc = "false";
		// A missing toc reads as false; the Boolean constructor yields true only for "true" in any
		// case, so "yes" is false.
		return new Boolean(toc).booleanValue();
	}

	public void setToc(boolean toc) {
		setAttribute("toc", toc ? "true" : "false");
	}

	public int getDpi() {
		int dpi = Util.getInteger(getAttribute("dpi"), 96);
		// Values that are not positive, such as 0 or -5, also fall back to 96.
		if (dpi <= 0)
			dpi = 96;
		return dpi;
	}

	public void setDpi(int dpi) {
		setAttribute("dpi", new Integer(dpi).toString());
	}
}
