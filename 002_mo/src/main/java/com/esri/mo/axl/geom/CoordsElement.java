package com.esri.mo.axl.geom;

/**
For both the attribute "coords", or the child element, "COORDS".
*   <COORDS>456480.8949614114,5062664.9391971855:466994.33195780996,5062664.9391970877:466994.33195772178,5052153.502339986:456480.89496131373,5052153.502339884:456480.8949614114,5062664.9391971855</COORDS>
*
*
*/
public class CoordsElement extends com.sun.xml.tree.ElementNode {
	/**
	 * Has no accessors of its own; the coordinate text is read by the classes that hold it as a
	 * child.
	 */
	public static final String TagName="COORDS";
}
