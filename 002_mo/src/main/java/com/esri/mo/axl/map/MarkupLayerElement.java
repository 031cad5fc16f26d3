package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * 
 * represents the MARKUPLAYER element, which contains the added, modified
 * and deleted features of a layer.
 * 
 */
public class MarkupLayerElement extends ElementNode {

	public static final String TagName = "MARKUPLAYER";

	/**
	 * 
	 *Creates a new instance of the MarkupLayerElement
	 * 
	 */
	public MarkupLayerElement() {
	}

	/**
	 * 
	 * Sets the workspace attribute of the layer.
	 * 
	 */
	public void setWorkspace(String workspace) {
		setAttribute("workspace", workspace);
	}

	/**
	 * 
	 * Returns the workspace attribute of the layer.
	 * 
	 */
	public String getWorkspace() {
		return getAttribute("workspace");
	}

	/**
	 * 
	 * Sets the name of the layer.
	 * 
	 */
	public void setLayerName(String LayerName) {
		// Stored under the lowercase attribute name layername.
		setAttribute("layername", LayerName);
	}

	/**
	 * 
	 * Returns the name of the layer.
	 * 
	 */
	public String getLayerName() {
		return getAttribute("layername");
	}

	/**
	 * 
	 * Sets the DeletedFeatures element containing the deleted features.
	 * 
	 */
	public void setDeletedFeatures(DeletedFeaturesElement deletedFeatures) {
		// Each feature set is held as a single child; setting one replaces the old one instead of
		// adding another.
		Util.replaceChild(this, deletedFeatures, getDeletedFeatures());
	}

	/**
	 * 
	 * Returns the DeletedFeatures element containing the deleted features.
	 * 
	 */
	public DeletedFeaturesElement getDeletedFeatures() {
		return (DeletedFeaturesElement) Util.getFirstChildNodeByTagName(this, "DELETEDFEATURES");
	}

	/**
	 * 
	 * sets the AddedFeaturesElement containing the added features.
	 * 
	 */
	public void setAddedFeatures(AddedFeaturesElement addedFeatures) {
		Util.replaceChild(this, addedFeatures, getAddedFeatures());
	}

	/**
	 * 
	 * returns the AddedFeaturesElement containing the added features.
	 * 
	 */
	public AddedFeaturesElement getAddedFeatures() {
		return (AddedFeaturesElement) Util.getFirstChildNodeByTagName(this, "ADDEDFEATURES");
	}

	/**
	 * 
	 * sets the ModifiedFeaturesElement containing the modified features.
	 * 
	 */
	public void setModifiedFeatures(ModifiedFeaturesElement modifiedFeatures) {
		Util.replaceChild(this, modifiedFeatures, getModifiedFeatures());
	}

	/**
	 * 
	 * returns the ModifiedFeaturesElement containing the modified features.
	 * 
	 */
	public ModifiedFeaturesElement getModifiedFeatures() {
		// Looked up through the TagName constant, while the other two getters use literal tag
		// names; both must stay equal to the child's tag.
		return (ModifiedFeaturesElement) Util.getFirstChildNodeByTagName(this, ModifiedFeaturesElement.TagName);
	}

}
