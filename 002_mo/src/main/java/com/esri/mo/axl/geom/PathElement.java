package com.esri.mo.axl.geom;

/**
<pre>
<PATH>
	<COORDS>50000.0,100000.0:60000.0,100000.0:60000.0,90000.0:50000.0,90000.0:50000.0,100000.0</COORDS>
</PATH>
</pre>
*
*/
public class PathElement extends PointCollectionElement {
	/**
	 * Shares coords and point handling with PointCollectionElement.
	 */
	public static final String TagName="PATH";

}
