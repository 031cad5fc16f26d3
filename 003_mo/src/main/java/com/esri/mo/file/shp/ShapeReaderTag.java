/*
 * Carries no state or behaviour of its own; it is an empty marker type.
 */
package com.esri.mo.file.shp;

class ShapeReaderTag {

	ShapeReaderTag() {
		super();
	}
}
