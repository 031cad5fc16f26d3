/*
 * Typed view of a SEPARATORS element holding the ts and cs attributes.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class SeparatorsElement extends ElementNode {
	public static final String TagName = "SEPARATORS";

	public String getTs() {
		String ts = getAttribute("ts");
		// An empty attribute comes back as null, so callers test for null rather than for an empty
		// string.
		if (Util.isEmptyAttribute(ts))
			return null;
		else
			return ts;
	}

	public void setTs(String ts) {
		setAttribute("ts", ts);
	}

	public void setCs(String cs) {
		setAttribute("cs", cs);
	}

	public String getCs() {
		String cs = getAttribute("cs");
		if (Util.isEmptyAttribute(cs))
			return null;
		else
			return cs;
	}
}
