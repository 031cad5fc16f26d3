/*
 * Wraps a LAYER element, adding to the shared layer attributes a coordinate system, dataset, image
 * properties, query, projection and OBJECT children, each found by tag. Each setter replaces the
 * first child returned by the matching getter. getWorkspaceElement walks from the owner document's
 * root to the map's workspaces to resolve the dataset's workspace name into an element.
 */
package com.esri.mo.axl.map;

import com.esri.mo.axl.geod.CoordSysElement;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

/**
 * The LAYER element describes a layer of a map.
 */
public class LayerElement extends LayerAttributesElement {
	public static final String TagName = "LAYER";
	private DatasetElement dataset;
	private QueryElement query; 
	private ProjectionElement projection;
	
	public void setCoordSys(CoordSysElement cs) {
		Util.replaceChild(this, cs, getCoordSys());
	}
	public CoordSysElement getCoordSys() {
		return (CoordSysElement)Util.getFirstChildNodeByTagName(this,"COORDSYS");
	}	
	public void setDataset(DatasetElement dataset) {
		Util.replaceChild(this, dataset, getDataset());
	}
	public DatasetElement getDataset() {
		return (DatasetElement)Util.getFirstChildNodeByTagName(this,"DATASET");
	}				
	public void setImageProperties(ImagePropertiesElement imageProperties) {
		Util.replaceChild(this, imageProperties, getImageProperites());
	}
	public ImagePropertiesElement getImageProperites() {
		return (ImagePropertiesElement)Util.getFirstChildNodeByTagName(this, ImagePropertiesElement.TagName);
	}
	
	public void setQuery(QueryElement query) {
		// Spatial queries are checked first because getQuery finds only QUERY tags. A
		// SpatialQueryElement therefore replaces the SPATIALQUERY child, and any other query
		// replaces the QUERY child.
		if (query instanceof SpatialQueryElement) {
			Util.replaceChild(this, query, getSpatialQuery());
			return;
		}
		Util.replaceChild(this, query, getQuery());
	}
	public QueryElement getQuery() {
		return (QueryElement)Util.getFirstChildNodeByTagName(this, "QUERY");
	}	
	public QueryElement getSpatialQuery() {
		return (QueryElement)Util.getFirstChildNodeByTagName(this, "SPATIALQUERY");
	}	
	public void setProjection(ProjectionElement projection) {
		Util.replaceChild(this, projection, getProjection());
	}
	public ProjectionElement getProjection() {
		return (ProjectionElement)Util.getFirstChildNodeByTagName(this, ProjectionElement.TagName);				
	}
	
	/**
	 * Returns the workspace of the document's map whose name matches
	 * this layer's dataset workspace.
	 * 
	 * @return a WorkspaceElement, or null if none matches
	 */
	public WorkspaceElement getWorkspaceElement() {
		// Throws NullPointerException when the layer has no DATASET child.
		String workspace = this.getDataset().getWorkspace();
		
		// The casts require the owner document to be an XmlDocument whose root is an
		// ArcXMLElement. Every workspace child whose tag ends in WORKSPACE becomes a candidate.
		ElementNode[] workspaceNodes = Util.getChildNodesByTagNameSuffix((
				(ArcXMLElement)((XmlDocument)this.getOwnerDocument()).getDocumentElement()).getConfig().getMap().getWorkspaces(), "WORKSPACE");
				
		WorkspaceElement[] workspaceElements = new WorkspaceElement[workspaceNodes.length];
		for (int i = 0; i < workspaceElements.length; i++) {
			workspaceElements[i] = (WorkspaceElement)workspaceNodes[i];
			// The first name equal to the dataset's workspace wins. With workspaces named w1, w2
			// and w2 and dataset workspace w2, the second is returned and the third is never
			// examined.
			if (workspaceElements[i].getName().equals(workspace))
				return workspaceElements[i];
		}	
		
		return null;
	}
	public void addObjectElement(ObjectElement object) {
		Util.appendChild(this,object);
	}
	public ObjectElement[] getObjects() {
		// Any child whose tag ends in OBJECT is cast to ObjectElement.
		ElementNode[] nodes = Util.getChildNodesByTagNameSuffix(this, "OBJECT");
		ObjectElement[] objects = new ObjectElement[nodes.length];
		for (int i = 0; i < objects.length; i++)
			objects[i] = (ObjectElement)nodes[i];
		
		return objects;
	}	

}
