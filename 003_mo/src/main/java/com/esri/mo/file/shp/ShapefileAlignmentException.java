package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

/**
 * IOException whose text is looked up by key through Resource. The one-argument form embeds the
 * given detail message.
 */
public class ShapefileAlignmentException extends IOException {
	
	/**
	* Create a new <CODE>ShapefileAlignmentException</code> with a detailed 
	* error message. 
	* 
	* @param msg The detailed error message.
	*/
	public ShapefileAlignmentException(String msg) {
		super(Resource.formatMessage1("ShapefileAlignmentException2", msg));
	}
	
	/**
	* Create a new <CODE>ShapefileAlignmentException</code>.
	*/
	public ShapefileAlignmentException() {
		super(Resource.formatMessage0("ShapefileAlignmentException1"));
	}
}
