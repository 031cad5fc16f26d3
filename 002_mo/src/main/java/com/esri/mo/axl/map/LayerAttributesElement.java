package com.esri.mo.axl.map;

import com.esri.mo.axl.ui.MapTipFieldsElement;
import com.esri.mo.axl.ui.QueryFieldsElement;
import com.sun.xml.tree.ElementNode;

/**
 * LayerAttributes is the base class for Layer classes.
 */
public class LayerAttributesElement extends ElementNode {
	private ExtensionElement[] extensions;
	private RendererElement renderer;
	private MapTipFieldsElement mapTipFields;
	private QueryFieldsElement queryFields;
	
	private boolean selectable;
	private int type;
	
	private String minScale;
	private String maxScale;
	
	/**
	 * Indexes match the FEATURECLASS, ACETATE and IMAGE constants; reorder both together, or
	 * setType and getType will map types wrongly.
	 */
	public static final String[] TypeNames = { "featureclass","acetate","image" };	
	public static final int FEATURECLASS = 0;
	public static final int ACETATE = 1;
	public static final int IMAGE = 2;

	/**
	 * set a Layer's Alias
	 *
	 * @param value Layer Alias
	 */
	public void setAlias(String value) {
		this.setAttribute("alias", value);
	}	
	/**
	 * get a Layer's Alias
	 *
	 * @return Layer Alias
	 */	
	public String getAlias() {
		return this.getAttribute("alias");
	}

	public void setSelectable(boolean selectable) {
		this.setAttribute("selectable",new Boolean(selectable).toString());
	}
	
	public boolean getSelectable() {
		// Only "true", in any case, reads as true; a missing attribute reads as false.
		return (new Boolean(this.getAttribute("selectable"))).booleanValue();
	}

	public void setEditable(boolean editable) {
		this.setAttribute("editable",new Boolean(editable).toString());
	}
	
	public boolean getEditable() {
		return (new Boolean(this.getAttribute("editable"))).booleanValue();
	}
	
	public void setType(int type){
		// Writes the lower-case type name; any value other than 0, 1 or 2 throws
		// IllegalArgumentException.
		switch(type){
			case FEATURECLASS:
			case ACETATE:
			case IMAGE:
				this.setAttribute("type",TypeNames[type]);
				break;
			default:
				throw new IllegalArgumentException();
		}
	}
	public int getType(){
		// Matching ignores case, so "Image" gives IMAGE; a missing or unknown type string throws
		// IllegalArgumentException.
		String typeString = this.getAttribute("type");
		for (int i=0;i<TypeNames.length;i++){
			if (typeString.equalsIgnoreCase(TypeNames[i])) return i;
		}
		throw new IllegalArgumentException();
	}	
	
	/**
	 * set a Layer's Name
	 *
	 * @param value Layer Name
	 */
	public void setName(String value) {
		this.setAttribute("name", value);
	}
	/**
	 * get a Layer's Name
	 *
	 * @return Layer Name
	 */
	public String getName() {
		return this.getAttribute("name");
	}		
	/**
	 * set a Layer's ID
	 *
	 * @param value Layer ID
	 */
	public void setId(String value) {
		this.setAttribute("id", value);	
	}
	/**
	 * get a Layer's ID
	 *
	 * @return Layer ID
	 */
	public String getId() {
		return this.getAttribute("id");
	}
	/**
	 * set a Layer's Visible status
	 *
	 * @param value Layer Visible status
	 */
	public void setVisible(boolean value) {
		this.setAttribute("visible", new Boolean(value).toString());
	}
	/**
	 * get a Layer's Visible status
	 *
	 * @return Layer Visible status
	 */
	public boolean getVisible() {
		return (new Boolean(this.getAttribute("visible"))).booleanValue();
	}		
	
	/**
	 * set a Layer's Minimum Scale.
	 * The long is written in the scale format 1:<scaledenominator>
	 * @param value Layer Minimum Scale
	 */	
	public void setMinScale(long value) {
		// For example, 25000 is stored as "1:25000"; getMinScale returns that string unparsed.
		this.setAttribute("minscale", new String("1:"+String.valueOf(value)));
	}
	/**
	 * get a Layer's Minimum Scale.
	 *
	 * @return Layer Minimum Scale.
	 */		
	public String getMinScale() {
		return this.getAttribute("minscale");
	}	
	
	/**
	 * set a Layer's Maximum Scale.
	 * The long is written in the scale format 1:<scaledenominator>
	 * @param value Layer Maximum Scale
	 */		
	public void setMaxScale(long value) {
		// Same 1:<denominator> form as minscale, so 5000 is stored as "1:5000".
		this.setAttribute("maxscale", new String("1:"+String.valueOf(value)));
	}
	/**
	 * get a Layer's Maximum Scale.
	 *
	 * @return Layer Maximum Scale.
	 */		
	public String getMaxScale() {
		return this.getAttribute("maxscale");
	}	
		
	/**
	 * Append an Extension Element to the Layer definition
	 *
	 * @param extension An extension element
	 */	
	public void addExtension(ExtensionElement extension) {
		Util.appendChild(this, extension);
	}
	/**
	 * get a Layer's Extension Elements, if any.
	 *
	 * @return Extension elements
	 */		
	public ExtensionElement[] getExtensions() {
		// Matches tags ending in EXTENSION; each must be an ExtensionElement or the cast throws
		// ClassCastException.
		ElementNode[] nodes = Util.getChildNodesByTagNameSuffix(this, "EXTENSION");
		ExtensionElement[] extensions = new ExtensionElement[nodes.length];
		for (int i = 0; i < extensions.length; i++)
			extensions[i] = (ExtensionElement)nodes[i];
		
		return extensions;
	}
	
	/**
	 * Set a Renderer for a Layer
	 *
	 * @param renderer the renderer
	 */	
	public void setRenderer(RendererElement renderer) {
		// The child replaced is the one getRenderer finds, the first whose tag ends in RENDERER.
		Util.replaceChild(this, renderer, getRenderer());
	}
	
	/**
	 * Return a Renderer for a Layer, if any
	 *
	 * @return RendererElement the renderer
	 */
	public RendererElement getRenderer() {
		// Matches by suffix, so a GROUPRENDERER child is found as well as plain renderers.
		return (RendererElement)Util.getFirstChildNodeByTagNameSuffix(this, "RENDERER");
	}
	/**
	 * set MapTip Fields Element for a Layer.	 
	 *
	 * @param mapTipFields MapTip Fields Element
	 */
	public void setMapTipFields(MapTipFieldsElement mapTipFields) {
		Util.replaceChild(this, mapTipFields, getMapTipFields());
	}
	/**
	 * Return a MapTip Fields Element for a Layer, if any.	 
	 *
	 * @return MapTipFieldsElement MapTip Fields Element
	 */	
	public MapTipFieldsElement getMapTipFields() {
		// Like the renderer, found by tag suffix; only the first match is returned.
		return (MapTipFieldsElement)Util.getFirstChildNodeByTagNameSuffix(this, "MAPTIPFIELDS");
	}
	
	public void setQueryFields(QueryFieldsElement queryFields) {
		Util.replaceChild(this, queryFields, getQueryFields());
	}
	public QueryFieldsElement getQueryFields() {
		return (QueryFieldsElement)Util.getFirstChildNodeByTagNameSuffix(this, "QUERYFIELDS");
	}		
	
}
