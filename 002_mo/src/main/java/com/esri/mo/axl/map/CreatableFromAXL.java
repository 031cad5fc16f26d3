/*
 * Contract for objects that build a map display Element from AXL.
 */
package com.esri.mo.axl.map;

import com.esri.mo.map.dpy.Element;

public interface CreatableFromAXL {
	Element createFromAXL();
}
