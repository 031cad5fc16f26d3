package com.esri.mo.map.ext;

/**
 * This class is a simple struct that holds the name of a field and associates an alias to it.
 * 
 */
public class OutputField {
	/**
	 * Plain public fields; the constructor accepts null for either value.
	 */
	public String _name = null;
	public String _alias = null;
	public OutputField(String name, String alias) {
		_name = name;
		_alias = alias;
	}
}
