package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * 
 * Represents the OUTPUTFILE element in the AXL structure. It holds the
 * path of a file in its file attribute and OUTPUTFIELD elements.
 * 
 */
public class OutputFileElement extends ElementNode {

	public static final String TagName = "OUTPUTFILE";
	private String file;
	private OutputFieldElement[] outputFields;

	public OutputFileElement() {
	}

	/**
	 * 
	 * Sets the file attribute of OutputFileElement and stores
	 * it in the xml structure
	 * 
	 */
	public void setFile(String file) {
		setAttribute("file", file);
	}

	/**
	 * 
	 * Returns the file attribute value of OutputFileElement
	 * 
	 */
	public String getFile() {
		return getAttribute("file");
	}

	/**
	 * 
	 * Adds an OutputFieldElement to the OutputFileElement
	 * 
	 */
	public void addOutputField(OutputFieldElement outputField) {
		Util.appendChild(this, outputField);
	}

	/**
	 * 
	 * Returns all the OutputFieldElements inside the OutputFileElement
	 * 
	 */
	public OutputFieldElement[] getOutputFields() {
		// Suffix match on OUTPUTFIELD; every matching child must be an OutputFieldElement for the
		// cast.
		ElementNode[] childNodes = Util.getChildNodesByTagNameSuffix(this, OutputFieldElement.TagName);
		int size = childNodes.length;
		OutputFieldElement[] result = new OutputFieldElement[size];
		for (int i = 0; i < result.length; i++) {
			result[i] = (OutputFieldElement) childNodes[i];
		}
		return result;
	}

}
