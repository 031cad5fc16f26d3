package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * A MarkupLayerElement object implements a specification for AxlClient to persist MarkupLayer objects. 
 * MarkupLayer objects have spatial and attribute structural information and associated symbology 
 * applied to each markup element within that Layer.
 *
 */
public class MarkupLayerElement extends ElementNode 
{

	public static final String TagName = "MARKUPLAYER";

	/**
	 * getModifiedFeatures
	 * 
	 * Retrieves the modified features of the markup Layer from this Element.
	 * @return Returns the modified features as ModifiedFeaturesElment.
	 * @see #setModifiedFeatures
	 */
	public ModifiedFeaturesElement getModifiedFeatures()
	{
		// The modified features are the first MODIFIEDFEATURES child; the cast assumes a
		// ModifiedFeaturesElement.
		return (ModifiedFeaturesElement)Util.getFirstChildNodeByTagName(this, "MODIFIEDFEATURES");
	}

	/**
	 * setModifiedFeatures
	 * 
	 * Sets the modified features of the markup Layer from the value passed into this Element (optional).
	 * @param newChild ModifiedFeaturesElement object with modified features.
	 * @see #getModifiedFeatures
	 */
	public void setModifiedFeatures(ModifiedFeaturesElement newChild)
	{
		// The existing MODIFIEDFEATURES child, if any, is the one replaced. Null when the layer
		// has none yet.
		ModifiedFeaturesElement oldChild = getModifiedFeatures();     
		Util.replaceChild(this, newChild, oldChild);
	} 

	/**
	 * getAddedFeatures
	 * 
	 * Retrieves the added features of the markup Layer from this Element.
	 * @return Returns the added features as AddedFeaturesElement.
	 * @see #setAddedFeatures
	 */
	public AddedFeaturesElement getAddedFeatures()
	{
		// The added features are the first ADDEDFEATURES child; the cast assumes an
		// AddedFeaturesElement.
		return (AddedFeaturesElement)Util.getFirstChildNodeByTagName(this, "ADDEDFEATURES");
	}

	/**
	 * setAddedFeatures
	 * 
	 * Sets the added features of the markup Layer from the value passed into this Element.
	 * @param newChild AddedFeaturesElement object.
	 * @see #getAddedFeatures
	 */
	public void setAddedFeatures(AddedFeaturesElement newChild)
	{
		// The existing ADDEDFEATURES child, if any, is the one replaced. Null when none exists
		// yet.
		AddedFeaturesElement oldChild = getAddedFeatures();     
		Util.replaceChild(this, newChild, oldChild);
	} 

	/**
	 * getDeletedFeatures
	 * 
	 * Retrieves the deleted features of the markup Layer from this Element.
	 * @return Returns the deleted features from this Element.
	 * @see #setDeletedFeatures
	 */
	public DeletedFeaturesElement getDeletedFeatures()
	{
		// The deleted features are the first DELETEDFEATURES child; the cast assumes a
		// DeletedFeaturesElement.
		return (DeletedFeaturesElement)Util.getFirstChildNodeByTagName(this, "DELETEDFEATURES");
	}

	/**
	 * setDeletedFeatures
	 * 
	 * Sets the deleted features of the markup Layer from the value passed into this Element.
	 * @param newChild DeletedFeaturesElement object.
	 * @see #getDeletedFeatures
	 */
	public void setDeletedFeatures(DeletedFeaturesElement newChild)
	{
		// The existing DELETEDFEATURES child, if any, is the one replaced. Null when none exists
		// yet.
		DeletedFeaturesElement oldChild = getDeletedFeatures();     
		Util.replaceChild(this, newChild, oldChild);
	} 

	/**
	 * getLayerName
	 * 
	 * Retrieves name of the markup Layer from this Element.
	 * @return Returns the name of the markup Layer from this Element as a string.
	 * @see #setLayerName
	 */
	public String getLayerName()
	{
		// Read from the layername attribute, all lowercase, which setLayerName writes.
		return getAttribute("layername");
	}

	/**
	 * setLayerName
	 * 
	 * Sets name of the markup Layer from the value passed into this Element.
	 * @param layername Name of the markup Layer as a string (required).
	 * @see #getLayerName
	 */
	public void setLayerName(String layername)
	{
		setAttribute("layername", layername);    
	}      

	/**
	 * getWorkspace
	 * 
	 * Retrieves name of the workspace of the markup Layer from this Element.
	 * @return Returns the name of the workspace of the markup Layer as a string.
	 * @see #setWorkspace
	 */
	public String getWorkspace()
	{
		// The workspace is held by name as a string attribute, not as a WorkspaceElement child.
		return getAttribute("workspace");
	}

	/**
	 * setWorkspace
	 * 
	 * Sets name of the workspace of the markup Layer from the value passed into this Element.
	 * @param workspace Name of the workspace as a string (required).
	 * @see #getWorkspace
	 */
	public void setWorkspace(String workspace)
	{
		setAttribute("workspace", workspace);    
	}    
}
