package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * 
 * A LayerListElement holds the LAYERDEF elements and an optional boolean
 * attribute, order.
 */
public class LayerListElement extends ElementNode {

	public static final String TagName = "LAYERLIST";
	private LayerDefElement[] layerDefs;
	private boolean order;

	public LayerListElement() {
	}

	/**
	 * 
	 * Sets the order attribute.
	 * 
	 */
	public void setOrder(boolean order) {
		// The value is stored as the text "true" or "false"; the layerDefs and order fields are
		// never read or written here.
		setAttribute("order", new Boolean(order).toString());
	}

	/**
	 * 
	 * Returns the order attribute.
	 * 
	 */
	public boolean getOrder() {
		// Boolean parsing is case-insensitive and yields false for a missing attribute or any text
		// other than "true".
		return new Boolean(getAttribute("order")).booleanValue();
	}

	/**
	 * 
	 * Adds the LayerDef element to the LayerList.
	 * 
	 */
	public void addLayerDef(LayerDefElement layerDef) {
		Util.appendChild(this, layerDef);
	}

	/**
	 * 
	 * Returns LayerDefElements inside the LayerList element.
	 * 
	 */
	public LayerDefElement[] getLayerDefs() {
		// Reads live children on each call, so the array reflects appends made since the last
		// call.
		ElementNode[] childNodes = Util.getChildNodesByTagName(this, "LAYERDEF");
		int size = childNodes.length;
		LayerDefElement[] result = new LayerDefElement[size];
		for (int i = 0; i < result.length; i++) {
			result[i] = (LayerDefElement) childNodes[i];
		}
		return result;
	}

	/**
	 * 
	 * Returns the LayerDef element with the requested name. If no layerDef
	 * element is found returns null.
	 * 
	 */
	public LayerDefElement getLayerDefElement(String name) {
		LayerDefElement[] array = getLayerDefs();
		for (int i = 0; i < array.length; i++) {
			// Compares with equals on the child's name, so a LAYERDEF whose name is null throws
			// here; a null argument matches nothing. The first match in document order wins when
			// names repeat.
			if (array[i].getName().equals(name)) {
				return array[i];
			}
		}
		return null;
	}

}
