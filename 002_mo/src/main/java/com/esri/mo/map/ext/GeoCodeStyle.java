package com.esri.mo.map.ext;

/**
 * 
 * Interface for a geocode style. A style has a name, a list of input tags
 * (each with a label, description, width, type and required flag) and a list of
 * definition tags (each with a description, a required flag and preferred fields).
 */

public interface GeoCodeStyle{
	public int getInputTagsCount();
	public String getInputTag(int idx);
	public String getInputTagLabel(int idx);
	public String getInputTagDescription(int idx);
	public int getInputTagWidth(int idx);
	public String getInputTagType(int idx);
	public boolean isInputTagRequired(int idx);
	/**
	 * Tags are addressed by index; the find methods map a field name back to such an index.
	 */
	public int findInputTag(String field);
	public int getDefinitionTagsCount();
	public String getDefinitionTag(int idx);
	public String getDefinitionTagDescription(int idx);
	public int findDefinitionTag(String field);
	public boolean isDefinitionTagRequired(int idx);
	public String[] getPreferredDefinitionFields(int idx);
	public String getName();
}
