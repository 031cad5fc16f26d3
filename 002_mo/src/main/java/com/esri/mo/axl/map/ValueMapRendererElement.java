package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.util.LinkedList;

/**
 * Defines an AXL valuemaprenderer tag.
 */
public class ValueMapRendererElement extends RendererElement {
	/**
	 * The XML tag name of the AXL ValueMapRendererElement: <code>"VALUEMAPRENDERER"</code>.
	 */
	public static final String TagName = "VALUEMAPRENDERER";
	private String lookUpField;
	private ExactElement[] exacts;
	private RangeElement[] ranges;
	private OtherElement other;
	
	/**
	 * Stored as the "lookupfield" attribute of this element; the lookUpField field is never
	 * written.
	 */
	public void setLookUpField(String field) {
		setAttribute( "lookupfield", field );
	}
	public String getLookUpField() {
		return getAttribute( "lookupfield" );
	}

	public void addExact(ExactElement exact) {
        Util.appendChild( this, exact );
	}
	/**
	 * Returns the EXACT children in document order, or an empty array when there are none.
	 */
	public ExactElement[] getExacts() {
        ElementNode[] elements = Util.getChildNodesByTagName( this, "EXACT" );
        ExactElement [] exacts = new ExactElement[elements.length];
        for(int i=0; i<exacts.length;i++){
            // Throws ClassCastException if a child tagged EXACT is not an ExactElement.
            exacts[i] =(ExactElement)elements[i];
        }
        return exacts;
	}
	
	public void addRange(RangeElement range) {
        Util.appendChild( this, range );
	}
	/**
	 * Returns the RANGE children in document order, or an empty array when there are none.
	 */
	public RangeElement[] getRanges() {
        ElementNode[] elements = Util.getChildNodesByTagName( this, "RANGE" );
        RangeElement [] ranges = new RangeElement[elements.length];
        for(int i=0; i<ranges.length;i++){
            ranges[i] =(RangeElement)elements[i];
        }
        return ranges;
	}

	public void setOther(OtherElement other) {
		// Swaps the current OTHER child for the new one, so at most one is kept by this setter.
		Util.replaceChild( this, other, getOther() );
	}
	public OtherElement getOther() {
		return (OtherElement)Util.getFirstChildNodeByTagNameSuffix( this, "OTHER" );
	}

	/**
	 * Returns an array containing the ValueMapElements that are child nodes of this
	 * RendererElement. 
	 * @return An array containing all ValueMapElements associated with this RendererElement. The array is empty if there are none.
	 */
	public ValueMapElement[] getValueMap() {
		ElementNode[] nodes = Util.getChildNodes(this);
		int count=0;
		LinkedList list = new LinkedList();
		for (int i=0; i<nodes.length; i++) {
			// Selection is by Java type, not tag name, so EXACT, RANGE and OTHER children all
			// count if they are ValueMapElements.
			if(nodes[i] instanceof ValueMapElement){
				count++;
				list.add(nodes[i]);
			}
		}
		// The array is sized to the matched count so toArray fills it exactly rather than
		// allocating a new one.
		ValueMapElement[] valuemaps = new ValueMapElement[count];
		list.toArray(valuemaps);
		return valuemaps;
		
	}
}
