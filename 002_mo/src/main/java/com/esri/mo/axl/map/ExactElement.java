/*
 * Represents one EXACT value-map entry: a value and a label kept as attributes, plus one symbol
 * child.
 */
package com.esri.mo.axl.map;

public class ExactElement extends ValueMapElement {
	public static final String TagName = "EXACT"; 
	private java.lang.String value;
	private java.lang.String label;
	private SymbolElement symbol;
	
	

	public ExactElement() {
		super();
	}


	public void setValue(java.lang.String value) {
		this.setAttribute("value",value);
		return;
	}
	

	public java.lang.String getValue() {
		return this.getAttribute("value");
	}


	public void setLabel(java.lang.String label) {
		this.setAttribute("label",label);
		return;
	}
	

	public java.lang.String getLabel() {
		return this.getAttribute("label");
	}


	public void setSymbol(SymbolElement symbol) {
		Util.replaceChild(this,symbol,getSymbol());
		return;
	}


	/**
	 * Matches by tag suffix, so any child whose tag ends in SYMBOL, such as FONTSYMBOL, is
	 * returned. setSymbol relies on this to find the child it replaces.
	 */
	public SymbolElement getSymbol() {
		return (SymbolElement)Util.getFirstChildNodeByTagNameSuffix(this,"SYMBOL");
	}
	
	

}
